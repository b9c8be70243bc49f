// Stand-in for an unserved lunar-calendar library: a day's 宜 and 忌, handed on to cn.6tail:lunar.
package vendor.calendar.lunar;

import com.nlf.calendar.Lunar;

import java.util.Date;
import java.util.List;

public final class LunarCalendarInfo {
    private final Lunar lunar;

    private LunarCalendarInfo(Date date) {
        lunar = Lunar.fromDate(date);
    }

    public static LunarCalendarInfo fromDate(Date date) {
        return new LunarCalendarInfo(date);
    }

    /** 宜. */
    public List<String> getSuitable() {
        return lunar.getDayYi();
    }

    /** 忌. */
    public List<String> getAvoid() {
        return lunar.getDayJi();
    }
}
