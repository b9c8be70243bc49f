/*
 * Builds a three-wheel date picker whose only stored date is a Gregorian Calendar; in lunar mode
 * that date is converted to and from lunar form through the com.nlf.calendar library each time the
 * wheels are drawn or read. A wheel turn calls onPicked, which reads all three wheels, clamps the
 * day, stores the result in calendar, redraws through showDate and then tells the listener.
 * setCalendar and both mode switches also end in showDate, so the wheels always follow calendar
 * and the mode.
 */
package com.kc.calendar.clud.calendarcore.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A date picker of three wheels (year, month, day) that shows and picks either Gregorian dates or
 * lunar dates (leap months included); the picked day is always kept as a Gregorian Calendar.
 */
public class GregorianLunarCalendarView extends LinearLayout {
    private static final int FIRST_YEAR = 1901;
    private static final int LAST_YEAR = 2099;

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    /**
     * setCalendar stores a clone and getCalendarData hands out clones, so callers never share this
     * object.
     */
    private Calendar calendar = Calendar.getInstance();
    private boolean lunarMode;
    /** The lunar months of the year on the month wheel, in order (a leap month is negative). */
    private final List<Integer> lunarMonths = new ArrayList<>();
    private ViewModelDefinition listener;

    public interface ViewModelDefinition {
        void onDateChanged(CalendarData calendarData);
    }

    /** The picked day. */
    public static final class CalendarData {
        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        showDate();
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // opening the keyboard, so values change only by scrolling.
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onPicked());
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
        showDate();
    }

    public CalendarData getCalendarData() {
        return new CalendarData((Calendar) calendar.clone());
    }

    public void toGregorianMode() {
        lunarMode = false;
        showDate();
    }

    public void toLunarMode() {
        lunarMode = true;
        showDate();
    }

    public void setOnDateChangedListener(ViewModelDefinition listener) {
        this.listener = listener;
    }

    /** Reads the wheels, keeps the day within its month, and shows the result. */
    private void onPicked() {
        int year = yearWheel.getValue();
        if (lunarMode) {
            // In lunar mode the month wheel's value is an index into lunarMonths; min keeps it
            // inside the list, and a leap month comes out negative.
            int month = lunarMonths.get(Math.min(monthWheel.getValue(), lunarMonths.size() - 1));
            List<Integer> months = monthsOf(year);
            // When the wheel's year has no such leap month, the plain month of that number is used
            // instead, e.g. leap 4 (-4) becomes 4.
            if (!months.contains(month)) {
                month = Math.abs(month);
            }
            // Clamps the day to the lunar month's length, e.g. day 30 in a 29-day month becomes
            // 29.
            int day = Math.min(dayWheel.getValue(), LunarMonth.fromYm(year, month).getDayCount());
            Solar solar = Lunar.fromYmd(year, month, day).getSolar();
            calendar.set(solar.getYear(), solar.getMonth() - 1, solar.getDay());
        } else {
            Calendar first = Calendar.getInstance();
            first.set(year, monthWheel.getValue() - 1, 1);
            // The length is read from the first of the chosen month, so day 31 in a 30-day month,
            // or 29 in a non-leap February, is cut to the last day.
            int day = Math.min(dayWheel.getValue(), first.getActualMaximum(Calendar.DAY_OF_MONTH));
            calendar.set(year, monthWheel.getValue() - 1, day);
        }
        showDate();
        if (listener != null) {
            listener.onDateChanged(getCalendarData());
        }
    }

    private static List<Integer> monthsOf(int lunarYear) {
        List<Integer> months = new ArrayList<>();
        for (LunarMonth month : LunarYear.fromYear(lunarYear).getMonths()) {
            // getMonths may list months whose year differs from the one asked for; only those
            // whose year matches are kept.
            if (month.getYear() == lunarYear) {
                months.add(month.getMonth());
            }
        }
        return months;
    }

    /** Sets the wheels' ranges and texts for the mode and shows the picked day on them. */
    private void showDate() {
        if (lunarMode) {
            Lunar lunar = Solar.fromCalendar(calendar).getLunar();
            lunarMonths.clear();
            lunarMonths.addAll(monthsOf(lunar.getYear()));
            String[] monthNames = new String[lunarMonths.size()];
            for (int i = 0; i < monthNames.length; i++) {
                int month = lunarMonths.get(i);
                // Leap months get the 闰 prefix; LunarUtil.MONTH is indexed by the absolute month
                // number.
                monthNames[i] = (month < 0 ? "闰" : "") + LunarUtil.MONTH[Math.abs(month)] + "月";
            }
            int dayCount = LunarMonth.fromYm(lunar.getYear(), lunar.getMonth()).getDayCount();
            String[] dayNames = new String[dayCount];
            // LunarUtil.DAY names start at index 1, so copying from 1 gives the names for days 1
            // to dayCount in wheel order.
            System.arraycopy(LunarUtil.DAY, 1, dayNames, 0, dayCount);
            show(yearWheel, FIRST_YEAR, LAST_YEAR, lunar.getYear(), null);
            // The month wheel runs over indexes 0 to n-1 of lunarMonths, so a year with a leap
            // month has 13 positions.
            show(monthWheel, 0, monthNames.length - 1, lunarMonths.indexOf(lunar.getMonth()), monthNames);
            show(dayWheel, 1, dayCount, lunar.getDay(), dayNames);
        } else {
            show(yearWheel, FIRST_YEAR, LAST_YEAR, calendar.get(Calendar.YEAR), null);
            show(monthWheel, 1, 12, calendar.get(Calendar.MONTH) + 1, null);
            show(dayWheel, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        }
    }

    private static void show(NumberPicker wheel, int min, int max, int value, String[] names) {
        // Names are cleared before the range changes, so the old array never has to cover the new
        // range; setValue comes last so the new min and max limit it.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
    }
}
