// Stand-in for an unserved lunar-calendar library: today's date.
package lib.calendar.core.core.almanac.util;

import java.util.Calendar;

public final class CalendarDateUtils {
    private CalendarDateUtils() {
    }

    /** Today as {year, month (1-based), day}. */
    public static int[] getTodayDate() {
        Calendar today = Calendar.getInstance();
        return new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
    }
}
