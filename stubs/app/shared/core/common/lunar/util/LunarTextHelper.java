// Stand-in for an unserved lunar-calendar library: a day's lunar texts, handed on to cn.6tail:lunar.
package app.shared.core.common.lunar.util;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

public final class LunarTextHelper {
    private LunarTextHelper() {
    }

    /** The lunar month and day of a Gregorian date (1-based month), e.g. {正月, 初一}. */
    public static String[] getLunarMonthDay(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return new String[]{lunar.getMonthInChinese() + "月", lunar.getDayInChinese()};
    }
}
