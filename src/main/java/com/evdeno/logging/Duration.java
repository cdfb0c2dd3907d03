/*
 * Splits a millisecond count into whole days, hours, minutes and seconds; for example, 90,061,000
 * ms gives 1 day, 1 hour, 1 minute and 1 second.
 */
package com.evdeno.logging;

/**
 * 持续时间
 */
public final class Duration {

    private long millis;
    private double totalSeconds;
    private double totalMinutes;
    private double totalHours;
    private double totalDays;

    public final int days;
    public final int hours;
    public final int minutes;
    public final int seconds;

    public Duration(long mils) {

        this.millis = mils;

        //计算
        this.totalSeconds = this.millis / 1000;
        // totalSeconds came from integer division, so leftover milliseconds are dropped first:
        // 1,999 ms counts as 1 second.
        this.totalMinutes = this.totalSeconds / 60;
        this.totalHours = this.totalMinutes / 60;
        this.totalDays = this.totalHours / 24;

        //初始化
        this.days = (int) Math.floor(this.totalDays);
        this.hours = (int) (this.totalHours % 24);
        this.minutes = (int) (this.totalMinutes % 60);
        this.seconds = (int) (this.totalSeconds % 60);
    }

}
