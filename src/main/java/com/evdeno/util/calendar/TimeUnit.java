package com.evdeno.util.calendar;

/**
 * Units of Util.addTime.
 */
public enum TimeUnit {
	Millisecond, Second, Minute, Hour, Day, Week, Month, Year
}
