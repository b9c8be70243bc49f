package com.kc.calendar.clud.util;

import java.util.Calendar;

public final class WTCalendarUtils {
    private WTCalendarUtils() {
    }

    /** The week of the year of a date (1-based month), weeks starting on Monday. */
    public static int getNumberWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Only the first weekday is fixed; how many days week 1 needs stays the locale's default.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }
}
