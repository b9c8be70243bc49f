package com.kc.calendar.clud.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class WTDateUtil {
    private WTDateUtil() {
    }

    /** The date written in [text] by [pattern] (single-digit fields allowed), or null. */
    public static Date strToDate(String text, String pattern) {
        try {
            // Lenient by default: an out-of-range day rolls into the next month, and text after
            // the date is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            // Null also for text that does not start with a date in pattern.
            return null;
        }
    }

    public static String toLocaleString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The day of the week of [date]: 1 Sunday to 7 Saturday. */
    public static int getDayOfWeek(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(java.util.Calendar.DAY_OF_WEEK);
    }

    /** Whole days from the day of [from] to the day of [to]; negative when [to] is earlier. */
    public static int getIntervalDaysByDate(Date from, Date to) {
        // Counts local calendar days, so 23:00 to 01:00 the next day is 1.
        return WTDateUtils.getDayInt(to) - WTDateUtils.getDayInt(from);
    }
}
