// Stand-in for an unserved lunar-calendar library: a day's lunar texts, handed on to cn.6tail:lunar.
package lib.calendar.core.core.almanac.util;

public final class LunarTextHelper {
    private LunarTextHelper() {
    }

    /** The lunar month and day of a Gregorian date (1-based month), e.g. {正月, 初一}. */
    public static String[] getLunarDayText(int year, int month, int day) {
        return app.shared.core.common.lunar.util.LunarTextHelper.getLunarMonthDay(year, month, day);
    }
}
