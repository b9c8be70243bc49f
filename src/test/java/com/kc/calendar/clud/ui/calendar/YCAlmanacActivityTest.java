/*
 * Checks the almanac activity, which opens on the day passed in its "time" extra as {year, month,
 * day} with months counted from 1. The day view is compared against the nlf Lunar library, and the
 * arrows, the date picker dialog, the hour cells, term search and entry links are driven through
 * the UI. tap idles past the double-click window before clicking, and started reads the intent the
 * activity last started, checks its target class and builds that activity, so follow-up pages can
 * be inspected. One test changes the default time zone and restores it afterwards.
 */
package com.kc.calendar.clud.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kc.calendar.clud.MainActivity;
import com.kc.calendar.clud.R;
import com.kc.calendar.clud.dialog.CalendarSelectDialog;
import com.kc.calendar.clud.ui.wb.YCWebActivity;
import com.nlf.calendar.Lunar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class YCAlmanacActivityTest {

    private Activity activity;

    private void open(int year, int month, int day) {
        // The extra is an int array; 2024, 2, 10 is shown as 2024年2月10日, so the month is not
        // zero-based.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YCAlmanacActivity.class).putExtra("time", new int[]{year, month, day});
        activity = Robolectric.buildActivity(YCAlmanacActivity.class, intent).setup().get();
    }

    /** Taps [id] after the double-click window. */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> tags(ViewGroup flow) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    /** The activity that [activity] started last, created. */
    private Activity started(Class<? extends Activity> page) {
        // Takes the next intent the activity started, checks that it targets the expected class,
        // then builds that class from the same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void showsTheAlmanacOfTheDay() {
        open(2024, 2, 10);
        assertEquals("2024年2月10日", text(R.id.tv_title));
        assertEquals("正月初一", text(R.id.tv_lunarDay));
        assertTrue(text(R.id.tv_ganzhi_sx_week).startsWith("甲辰年 丙寅月 甲辰日【属龙】周六"));
        assertEquals("黄帝纪元四千七百二十一年", text(R.id.tv_hd_year));
        // 2024-02-10 is lunar 正月初一, so the suitable and unsuitable tags must equal those the
        // library gives for lunar 2024-1-1, in the same order.
        Lunar lunar = Lunar.fromYmd(2024, 1, 1);
        assertEquals(lunar.getDayYi(), tags(activity.findViewById(R.id.fl_yi_text)));
        assertEquals(lunar.getDayJi(), tags(activity.findViewById(R.id.fl_ji_text)));
        // The hour list holds 12 two-hour slots.
        assertEquals(12, ((RecyclerView) activity.findViewById(R.id.rcv_time_yj)).getAdapter().getItemCount());
    }

    @Test
    public void arrowsStepAcrossMonthAndYearEnds() {
        open(2024, 3, 1);
        // 2024 is a leap year, so stepping back from 1 March lands on 29 February.
        tap(R.id.iv_left);
        assertEquals("2024年2月29日", text(R.id.tv_title));
        open(2024, 12, 31);
        // Stepping forward from 31 December rolls over both the month and the year, and the lunar
        // day follows.
        tap(R.id.iv_right);
        assertEquals("2025年1月1日", text(R.id.tv_title));
        assertEquals("腊月初二", text(R.id.tv_lunarDay));
    }

    @Test
    public void datePickerShowsThePickedDay() {
        open(2024, 2, 10);
        tap(R.id.tv_title);
        CalendarSelectDialog dialog = (CalendarSelectDialog) ShadowDialog.getLatestDialog();
        // Switching the picker to lunar shows the selected day in lunar form.
        dialog.findViewById(R.id.tv_lunar).performClick();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_select_time)).getText().toString().startsWith("2024年正月初一 [6周]"));
        Calendar picked = Calendar.getInstance();
        picked.set(2025, Calendar.JANUARY, 1);
        // Sets the picked day on the calendar view directly; complete then applies it to the page.
        dialog.calendarView.setCalendar(picked);
        dialog.findViewById(R.id.tv_complete).performClick();
        assertEquals("2025年1月1日", text(R.id.tv_title));

        tap(R.id.tv_title);
        // The today button jumps to the current date of the default calendar.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_today).performClick();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日", text(R.id.tv_title));
    }

    /** In a zone that is not China's, a tap on an hour cell opens the day's slots from 子时 on. */
    @Test
    public void aTapOnAnHourCellOpensTheSlotsOfTheDay() {
        TimeZone zone = TimeZone.getDefault();
        // Tokyo is one hour ahead of China's zone. The old default is saved and restored in
        // finally so later tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            open(2024, 2, 10);
            assertTrue(text(R.id.tv_ganzhi_sx_week).startsWith("甲辰年 丙寅月 甲辰日"));
            // Idling lets the list lay out its cells and takes the page out of the double-click
            // window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            RecyclerView hours = activity.findViewById(R.id.rcv_time_yj);
            View cell = hours.getChildAt(0);
            long now = SystemClock.uptimeMillis();
            // A down and an up 50 ms apart, one pixel inside the first cell, make a tap that the
            // list handles as an item click.
            hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.getLeft() + 1, cell.getTop() + 1, 0));
            hours.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cell.getLeft() + 1, cell.getTop() + 1, 0));
            RecyclerView list = started(YCHourYJDetailActivity.class).findViewById(R.id.rcv_hour_detail);
            assertEquals(12, list.getAdapter().getItemCount());
            list.measure(0, 0);
            list.layout(0, 0, 720, 20000);
            // Even in Tokyo the first slot is 子时 from 23:00, so the slots follow China time and
            // not the device zone.
            assertEquals("子时 23:00-00:59 甲子 天牢", ((TextView) list.getChildAt(0).findViewById(R.id.tv_hour_title)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void searchOpensTheDayListOfThePickedTerm() {
        open(2024, 2, 10);
        tap(R.id.tv_jr_search);
        Activity search = started(YCYJSearchActivity.class);
        // Choosing the unsuitable type and then the first term starts the day list with type 2 and
        // the first entry of the library's YI_JI table as content.
        search.findViewById(R.id.tv_type_ji).performClick();
        ((ViewGroup) search.findViewById(R.id.fl_terms)).getChildAt(0).performClick();
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(YCYJDetailActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("type", 0));
        assertEquals(com.nlf.calendar.util.LunarUtil.YI_JI[0], list.getStringExtra("content"));
    }

    @Test
    public void anEntryOpensItsWebPage() {
        open(2024, 2, 10);
        // The entry starts the web activity, which shows its title and loads the entry's page.
        tap(R.id.ll_zgjm);
        Activity web = started(YCWebActivity.class);
        assertEquals("袁天罡批命", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://cs.partner-site.example/ytgchenggupimingtuiyun/index?channel=sw_3vw5_00001",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theAlmanacTabOpensToday() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.ll_main_tabs)).getChildAt(2).performClick();
        Activity almanac = started(YCAlmanacActivity.class);
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
                ((TextView) almanac.findViewById(R.id.tv_title)).getText().toString());
    }
}
