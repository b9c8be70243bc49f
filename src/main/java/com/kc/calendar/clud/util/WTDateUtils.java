package com.kc.calendar.clud.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Date texts for the pages. */
public final class WTDateUtils {
    private WTDateUtils() {
    }

    /** The date and time of a moment, e.g. 2024-02-10 08:30. */
    public static String getStandardDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** The date [text] written in [pattern], or null when it is missing or does not fit. */
    public static Date strToDate(String text, String pattern) {
        return text == null ? null : WTDateUtil.strToDate(text, pattern);
    }

    /** [date] written in [pattern]; empty for no date. */
    public static String dateToStr(Date date, String pattern) {
        return date == null ? "" : WTDateUtil.toLocaleString(date, pattern);
    }

    /** {year, month (1-based), day} of [date]. */
    public static int[] getCurrentDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /** 周一 to 周日 of a date that starts with yyyy-MM-dd. */
    public static String getWeek(String date) {
        // Only the first 10 characters are read; a shorter text throws.
        int[] day = getCurrentDate(strToDate(date.substring(0, 10), "yyyy-MM-dd"));
        // 周 replaces 星期: 星期三 becomes 周三.
        return getWeek(day[0], day[1], day[2]).replace("星期", "周");
    }

    /** 星期一 to 星期日 of a date that starts with yyyy-MM-dd. */
    public static String getWeekDay(String date) {
        int[] day = getCurrentDate(strToDate(date.substring(0, 10), "yyyy-MM-dd"));
        return getWeek(day[0], day[1], day[2]);
    }

    /** 星期一 to 星期日 of a date (1-based month). */
    public static String getWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Index 0 of the table is Sunday, as DAY_OF_WEEK runs 1 Sunday to 7 Saturday.
        calendar.set(year, month - 1, day);
        return "星期" + "日一二三四五六".charAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** The local day of [date] as a day count, so that days order and subtract. */
    public static int getDayInt(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Shifts UTC time to local wall time before dividing, so the day turns at local midnight:
        // in UTC+8, 20:00 UTC is already the next day.
        long local = date.getTime() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // floorDiv keeps moments before 1970 on the right day.
        return (int) Math.floorDiv(local, TimeUnit.DAYS.toMillis(1));
    }
}
