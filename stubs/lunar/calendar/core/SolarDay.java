// Stand-in for an unserved lunar-calendar library: a Gregorian day with its week day, handed on to cn.6tail:lunar.
package lunar.calendar.core;

import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.Date;

public final class SolarDay {
    private final Solar solar;

    public SolarDay(Date date) {
        // The day's fields in the device's zone (Solar.fromDate would read them in China's).
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        solar = Solar.fromCalendar(calendar);
    }

    public int getYear() {
        return solar.getYear();
    }

    /** 1-based. */
    public int getMonth() {
        return solar.getMonth();
    }

    public int getDay() {
        return solar.getDay();
    }

    /** 一 to 日. */
    public String getWeekName() {
        return solar.getWeekInChinese();
    }
}
