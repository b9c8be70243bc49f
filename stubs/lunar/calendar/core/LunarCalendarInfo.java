// Stand-in for an unserved lunar-calendar library: a day's lunar date and 宜/忌, handed on to cn.6tail:lunar.
package lunar.calendar.core;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class LunarCalendarInfo {
    private final Lunar lunar;

    public LunarCalendarInfo(Date date) {
        // The day's fields in the device's zone (Lunar.fromDate would read them in China's).
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        lunar = Solar.fromCalendar(calendar).getLunar();
    }

    public static LunarCalendarInfo fromDate(Date date) {
        return new LunarCalendarInfo(date);
    }

    /** The lunar month without 月, e.g. 正. */
    public String getLunarMonth() {
        return lunar.getMonthInChinese();
    }

    /** E.g. 初一. */
    public String getLunarDay() {
        return lunar.getDayInChinese();
    }

    /** 0 is Sunday. */
    public int getWeekIndex() {
        return lunar.getWeek();
    }

    public List<String> getYiList() {
        return lunar.getDayYi();
    }

    public List<String> getJiList() {
        return lunar.getDayJi();
    }
}
