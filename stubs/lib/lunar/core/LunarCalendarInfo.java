// Stand-in for an unserved lunar-calendar library: a day's (and hour's) almanac, handed on to cn.6tail:lunar.
package lib.lunar.core;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class LunarCalendarInfo {
    private final Lunar lunar;

    private LunarCalendarInfo(Lunar lunar) {
        this.lunar = lunar;
    }

    /** The lunar data of the moment [date] (its hour decides the hour items). */
    public static LunarCalendarInfo fromDate(Date date) {
        // The moment's fields in the device's zone (Lunar.fromDate would read them in China's).
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new LunarCalendarInfo(Solar.fromCalendar(calendar).getLunar());
    }

    public int getYear() {
        return lunar.getYear();
    }

    public String getYearInGanZhi() {
        return lunar.getYearInGanZhi();
    }

    public String getMonthInGanZhi() {
        return lunar.getMonthInGanZhi();
    }

    public String getDayInGanZhi() {
        return lunar.getDayInGanZhi();
    }

    public String getYearShengXiao() {
        return lunar.getYearShengXiao();
    }

    public String getWeekInChinese() {
        return lunar.getWeekInChinese();
    }

    public List<String> getDayYi() {
        return lunar.getDayYi();
    }

    public List<String> getDayJi() {
        return lunar.getDayJi();
    }

    /** 五行: the day's sound element (纳音). */
    public String getDayWuXing() {
        return lunar.getDayNaYin();
    }

    public String getDayChongDesc() {
        return lunar.getDayChongDesc();
    }

    public String getDaySha() {
        return lunar.getDaySha();
    }

    /** 值神: the day's heavenly spirit. */
    public String getDayZhiShen() {
        return lunar.getDayTianShen();
    }

    public String getXiu() {
        return lunar.getXiu();
    }

    /** The lunar mansion's element (七政). */
    public String getXiuElement() {
        return lunar.getZheng();
    }

    public String getXiuLuck() {
        return lunar.getXiuLuck();
    }

    public String getPengZuGan() {
        return lunar.getPengZuGan();
    }

    public String getPengZuZhi() {
        return lunar.getPengZuZhi();
    }

    public List<String> getDayJiShen() {
        return lunar.getDayJiShen();
    }

    public List<String> getDayXiongSha() {
        return lunar.getDayXiongSha();
    }

    /** 胎神: the day's position of the 胎. */
    public String getDayTaiShen() {
        return lunar.getDayPositionTai();
    }

    /** 建除: the day's 值星. */
    public String getDayJianChu() {
        return lunar.getZhiXing();
    }

    public String getTimeZhi() {
        return lunar.getTimeZhi();
    }

    public String getTimeGanZhi() {
        return lunar.getTimeInGanZhi();
    }

    public String getTimeTianShen() {
        return lunar.getTimeTianShen();
    }

    public String getTimeChongDesc() {
        return lunar.getTimeChongDesc();
    }

    public String getTimeChongGan() {
        return lunar.getTimeChongGan();
    }

    public String getTimeChongShengXiao() {
        return lunar.getTimeChongShengXiao();
    }

    public String getTimeSha() {
        return lunar.getTimeSha();
    }

    public String getTimePositionCaiDesc() {
        return lunar.getTimePositionCaiDesc();
    }

    public String getTimePositionXiDesc() {
        return lunar.getTimePositionXiDesc();
    }

    public String getTimePositionFuDesc() {
        return lunar.getTimePositionFuDesc();
    }

    public String getTimePositionYangGuiDesc() {
        return lunar.getTimePositionYangGuiDesc();
    }

    public List<String> getTimeYi() {
        return lunar.getTimeYi();
    }

    public List<String> getTimeJi() {
        return lunar.getTimeJi();
    }
}
