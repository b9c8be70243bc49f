/*
 * Shows a centered dialog for picking a date on a GregorianLunarCalendarView, with two tabs that
 * switch between Gregorian and lunar display. The constructor stores a 1-based year, month and
 * day. onCreate inflates the layout, and initView seeds the calendar view from those fields and
 * subscribes to its date changes. Each change rewrites the fields and refreshes the summary text
 * through getSelectTime. One click listener serves all four buttons: the two tabs flip isShowSolar
 * and the view's mode, while the today and complete buttons report to the optional
 * OnSelectButtonListener and then dismiss.
 */
package com.kc.calendar.clud.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.calendarcore.weiget.GregorianLunarCalendarView;
import com.kc.calendar.clud.util.WTCalendarUtils;
import com.kc.calendar.clud.util.WTDateUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Calendar;

import app.shared.core.common.lunar.util.LunarTextHelper;

/**
 * @description 公历/农历双历日历控件dialog
 */
public final class CalendarSelectDialog extends Dialog {
    public final Activity activity;
    public OnSelectButtonListener listener;

    /**
     * Dates are taken with a 1-based month (March is 3) and are not checked here; they are first
     * used when onCreate runs.
     */
    public CalendarSelectDialog(Activity activity, int year, int month, int day) {
        super(activity, R.style.dialog_theme);

        this.activity = activity;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Nullable
    public final OnSelectButtonListener getListener() {
        return this.listener;
    }

    /**
     * Writes the same field as setOnSelectButtonListener, so whichever setter is called last
     * decides who is notified.
     */
    public final void setListener(@Nullable OnSelectButtonListener onSelectButtonListener) {
        this.listener = onSelectButtonListener;
    }

    /**
     * Currently selected date with a 1-based month; onDateChanged keeps it in step with the
     * calendar view, and getSelectTime reads it.
     */
    public int year;
    public int month;
    public int day;

    public TextView tvSolar;
    public TextView tvLunar;
    public TextView tvSelectTime;
    public GregorianLunarCalendarView calendarView;

    // 为 true 时按农历显示所选日期
    public boolean isShowSolar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before initView, because every findViewById there looks
        // inside this layout.
        setContentView(R.layout.dialog_calendar_select);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        (window.getAttributes()).gravity = Gravity.CENTER;

        Window window2 = getWindow();
        // A colour value of 0 is fully transparent, so only the layout's own drawn background
        // shows around the content.
        window2.setBackgroundDrawable(new ColorDrawable(0));

        initView();
    }

    // 初始化ui
    @SuppressLint("SetTextI18n")
    private void initView() {

        tvSolar = (TextView) findViewById(R.id.tv_solar);
        tvLunar = (TextView) findViewById(R.id.tv_lunar);
        tvSelectTime = (TextView) findViewById(R.id.tv_select_time);
        calendarView = (GregorianLunarCalendarView) findViewById(R.id.calendarView);
        mClickListener click = new mClickListener();
        findViewById(R.id.tv_solar).setOnClickListener(click);
        findViewById(R.id.tv_lunar).setOnClickListener(click);
        findViewById(R.id.tv_today).setOnClickListener(click);
        findViewById(R.id.tv_complete).setOnClickListener(click);

        // Calendar months are 0-based, so the stored month is reduced by one: month 3 with day 15
        // becomes MONTH 2, which is March 15. Time-of-day fields keep the current time from
        // getInstance.
        Calendar calendars=Calendar.getInstance();
        calendars.set(year,month-1,day);


        GregorianLunarCalendarView view = this.calendarView;
        view.setCalendar(calendars);
        // Fills the summary for the initial date before the change listener is registered.
        getSelectTime();
        GregorianLunarCalendarView calendarView1 = this.calendarView;
        calendarView1.setOnDateChangedListener(new GregorianLunarCalendarView.ViewModelDefinition() {
            @Override
            public final void onDateChanged(@NotNull GregorianLunarCalendarView.CalendarData calendarData) {
                Calendar calendar = calendarData.getCalendar();
                year= calendar.get(Calendar.YEAR);
                // Converts back to the 1-based month that the rest of the class uses.
                month=calendar.get(Calendar.MONTH) + 1;
                day=calendar.get(Calendar.DAY_OF_MONTH);

                getSelectTime();
            }


        });
    }

    @SuppressLint("SetTextI18n")
    private final void getSelectTime() {
        // When true, month and day come from LunarTextHelper as two text pieces joined after the
        // year; otherwise the Gregorian numbers are printed. Both branches then append the
        // bracketed week number and the weekday. For example, 2024, 3, 15 in Gregorian mode gives
        // 2024年3月15日, then [n周] with n from WTCalendarUtils.getNumberWeek, then the
        // WTDateUtils.getWeek text.
        if (this.isShowSolar) {
            String[] obtain = LunarTextHelper.getLunarMonthDay(year, month,day);
            TextView textView = this.tvSelectTime;
            textView.setText(String.valueOf(this.year) + "年" + obtain[0] + obtain[1] + " [" + WTCalendarUtils.getNumberWeek(year, month, day) + "周]" + WTDateUtils.getWeek(year, month, day));
            return;
        }
        TextView textView2 = this.tvSelectTime;
        textView2.setText(String.valueOf(year) + "年" + month + "月" + day + "日" + " [" + WTCalendarUtils.getNumberWeek(year, month,day) + "周]" +WTDateUtils.getWeek(year,month,day));

        return;
    }

    /**
     * Dispatches by view id; the two tab cases act only on a change of state, so tapping the tab
     * that is already active does nothing.
     */
    public final class mClickListener implements View.OnClickListener {

        @Override
        public void onClick(@NotNull View v) {
            switch (v.getId()) {
                case R.id.tv_solar:{
                    // Leaving lunar display: the flag is cleared before getSelectTime so the text
                    // is rebuilt in Gregorian form, and the tab colours and backgrounds are
                    // swapped to mark the Gregorian tab.
                    if (isShowSolar) {
                        isShowSolar = false;
                        TextView textView = tvSolar;
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        tvSolar.setBackgroundResource(R.drawable.bg_select_calendar_short2);

                        tvLunar.setTextColor(Color.parseColor("#00C9CA"));
                        tvLunar.setBackgroundResource(R.drawable.bg_select_calendar_short4);
                        getSelectTime();

                        calendarView.toGregorianMode();
                    }
                    break;
                }
                case R.id.tv_lunar: {

                    if (!isShowSolar) {
                        // Entering lunar display mirrors the branch above: flag first, then
                        // colours, text and finally the view's mode.
                        isShowSolar = true;
                        TextView textView = tvSolar;
                        textView.setTextColor(Color.parseColor("#00C9CA"));
                        tvSolar.setBackgroundResource(R.drawable.bg_select_calendar_short);

                        tvLunar.setTextColor(Color.parseColor("#FFFFFF"));
                        tvLunar.setBackgroundResource(R.drawable.bg_select_calendar_short3);
                        getSelectTime();
                        calendarView.toLunarMode();

                    }
                    break;
                }
                case R.id.tv_today: {
                    // Today leaves the selection untouched; it only notifies the listener, if one
                    // is set, and closes.
                    OnSelectButtonListener onSelectButtonListener = listener;
                    if (onSelectButtonListener != null) {
                        onSelectButtonListener.toDay();
                    }
                    dismiss();
                    break;
                }
                case R.id.tv_complete: {
                    GregorianLunarCalendarView calendarView2 = calendarView;
                    // Reads the date from the view itself rather than from the fields, and turns
                    // its 0-based month into a 1-based one before calling toDate.
                    GregorianLunarCalendarView.CalendarData calendarData = calendarView2.getCalendarData();
                    Calendar calendar = calendarData.getCalendar();
                    if (listener != null) {
                        OnSelectButtonListener onSelectButtonListener = listener;
                        onSelectButtonListener.toDate(calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH) +  1, calendar.get(Calendar.DAY_OF_MONTH));
                    }
                    dismiss();
                    break;
                }
                default:
                    break;

            }
        }

    }


    public final void setOnSelectButtonListener(@Nullable OnSelectButtonListener mListener) {
        this.listener = mListener;
    }

    /**
     * Callbacks from the dialog; each fires just before the dialog dismisses itself, and toDate
     * receives a 1-based month.
     */
    public interface OnSelectButtonListener {


        void toDay();

        void toDate(int year, int month, int day);
    }
}
