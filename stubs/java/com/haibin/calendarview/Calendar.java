// Stand-in for the CalendarView library: one calendar day (month is 1-12).
package com.haibin.calendarview;

public class Calendar {

    private final int year, month, day;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
