/*
 * Names six display size choices as enum constants; no behavior attached.
 */
package com.evdeno.AUtility;

public enum DisplaySize {
	Small,
	Medium,
	Big,
	LED_Medium,
	
	Nomal_Small,
	Nomal_Medium
}
