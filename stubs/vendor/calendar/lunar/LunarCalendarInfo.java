// Stand-in for an unserved lunar-calendar library: a day's 宜 and 忌, handed on to cn.6tail:lunar.
package vendor.calendar.lunar;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class LunarCalendarInfo {
    private final Lunar lunar;

    private LunarCalendarInfo(Date date) {
        // The day's fields in the device's zone (Lunar.fromDate would read them in China's).
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        lunar = Solar.fromCalendar(calendar).getLunar();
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
