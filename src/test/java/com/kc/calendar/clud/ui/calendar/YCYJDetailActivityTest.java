/*
 * Drives YCYJDetailActivity, opened with extras type 1 and content 嫁娶, and checks the day list it
 * builds. The list is read straight from the RecyclerView's BaseQuickAdapter data. Each listed
 * Date is checked again against Lunar.fromDate's 宜 terms and against a 0 to 90 window of
 * WTDateUtils.getDayInt differences from today. Range checks go through pick, which opens a
 * CalendarSelectDialog from a row, sets its calendar and taps complete. The test then reads that
 * row's text or the latest toast. Each test gets a fresh activity from open.
 */
package com.kc.calendar.clud.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kc.calendar.clud.R;
import com.kc.calendar.clud.dialog.CalendarSelectDialog;
import com.kc.calendar.clud.util.WTDateUtils;
import com.nlf.calendar.Lunar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The day list of a 宜 term: search 宜 嫁娶. */
@RunWith(RobolectricTestRunner.class)
public class YCYJDetailActivityTest {

    private Activity activity;

    @Before
    public void open() {
        // The test expects these extras to title the page 宜嫁娶. setup() brings the activity to
        // resumed, so the list is already filled before a test starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YCYJDetailActivity.class)
                .putExtra("type", 1).putExtra("content", "嫁娶");
        activity = Robolectric.buildActivity(YCYJDetailActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private List<Date> days() {
        // Reads the adapter's backing list, so callers see what the list holds after each filter
        // or range change without laying out any rows.
        return ((BaseQuickAdapter<Date, ?>) ((RecyclerView) activity.findViewById(R.id.rl_day)).getAdapter()).getData();
    }

    /**
     * Keeps the current time of day: daysFromToday(0) is now and daysFromToday(90) is the same
     * clock time 90 days on. assertShows compares only year, month and day.
     */
    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** Opens the picker behind [id] and completes it on [day]. */
    private void pick(int id, Calendar day) {
        // Runs 2 s of main-looper time before each click, so that successive picks are spaced
        // apart as separate taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        CalendarSelectDialog dialog = (CalendarSelectDialog) ShadowDialog.getLatestDialog();
        // Sets the dialog's calendarView field directly instead of scrolling its grid. The
        // complete tap then hands that day back to the activity.
        dialog.calendarView.setCalendar(day);
        dialog.findViewById(R.id.tv_complete).performClick();
    }

    private void assertShows(int id, Calendar day) {
        String shown = ((TextView) activity.findViewById(id)).getText().toString();
        // Expects year.month.day followed by a space, without zero padding. MONTH is zero-based,
        // so month 2 (March) of a year shows as Y.3.D followed by the rest of the text.
        assertTrue(shown, shown.startsWith(day.get(Calendar.YEAR) + "." + (day.get(Calendar.MONTH) + 1) + "." + day.get(Calendar.DAY_OF_MONTH) + " "));
    }

    @Test
    public void listsTheMatchingDaysOfTheNext90() {
        assertEquals("宜嫁娶", ((TextView) activity.findViewById(R.id.tv_yj_title)).getText().toString());
        List<Date> days = days();
        // An empty list would let the loop below pass without checking anything.
        assertTrue(days.size() > 0);
        int today = WTDateUtils.getDayInt(new Date());
        for (Date day : days) {
            assertTrue(Lunar.fromDate(day).getDayYi().contains("嫁娶"));
            int offset = WTDateUtils.getDayInt(day) - today;
            assertTrue(offset >= 0 && offset <= 90);
        }
        RecyclerView list = activity.findViewById(R.id.rl_day);
        // A RecyclerView creates no children until it is measured and laid out. The tall 20000 px
        // layout makes room for the header at child 0 and the first day rows.
        list.measure(0, 0);
        list.layout(0, 0, 720, 20000);
        String header = ((TextView) list.getChildAt(0).findViewById(R.id.calendar_yi_ji_head)).getText().toString();
        // The header states how many days the adapter holds, so it is compared with days.size()
        // rather than a fixed count.
        assertEquals("近期宜嫁娶的日子共有 " + days.size() + " 天", header);
    }

    @Test
    public void weekendSwitchKeepsSaturdaysAndSundays() {
        // The unfiltered count is taken first, so the switch can be shown to shrink the list and,
        // when cleared, to restore it to the same size.
        int all = days().size();
        ((Switch) activity.findViewById(R.id.s_v)).setChecked(true);
        for (Date day : days()) {
            // Lunar's getWeek gives 0 for Sunday and 6 for Saturday, the two values the switch
            // keeps.
            int week = Lunar.fromDate(day).getWeek();
            assertTrue(week == 0 || week == 6);
        }
        // The assertion is strict, so it fails if every matching day in the window already falls
        // on a weekend.
        assertTrue(days().size() < all);
        ((Switch) activity.findViewById(R.id.s_v)).setChecked(false);
        assertEquals(all, days().size());
    }

    @Test
    public void rangePickersKeepTheRangeWithin90Days() {
        // the start (now, with its time of day) and an end on its own day
        pick(R.id.ll_end_time, daysFromToday(0));
        // An end on the same day as the start is accepted, and no toast appears.
        assertNull(ShadowToast.getLatestToast());
        assertShows(R.id.tv_end_time, daysFromToday(0));
        // An end 90 days on lies at the edge of the allowed range.
        pick(R.id.ll_end_time, daysFromToday(90));
        pick(R.id.ll_end_time, daysFromToday(100));
        // An end 100 days on goes past the 90-day limit, so it is refused with the limit toast.
        assertEquals("抱歉，只能查询90天之内的信息，请重新选择", ShadowToast.getTextOfLatestToast());
        pick(R.id.ll_end_time, daysFromToday(-1));
        // An end before the start is refused with its own toast.
        assertEquals("结束时间不能在开始时间之前，请重新选择", ShadowToast.getTextOfLatestToast());

        // a start 20 days back leaves the end 110 days away: it moves to start + 90
        Calendar start = daysFromToday(-20);
        // Trace: the end left 90 days ahead is now 90 - (-20) = 110 days from the start. The page
        // pulls it to -20 + 90 = 70 days from today, which is the day checked next.
        pick(R.id.ll_start_time, start);
        Calendar end = daysFromToday(70);
        assertShows(R.id.tv_end_time, end);
        Date last = days().get(days().size() - 1);
        // The list follows the new range: its last day falls on or before the moved end.
        assertTrue(WTDateUtils.getDayInt(last) <= WTDateUtils.getDayInt(end.getTime()));
        // a day before today reads N天前
        int back = WTDateUtils.getDayInt(new Date()) - WTDateUtils.getDayInt(days().get(0));
        // With the start 20 days back, the first listed day can lie before today. back counts how
        // far before today it is.
        assertTrue(back > 0);
        RecyclerView list = activity.findViewById(R.id.rl_day);
        list.measure(0, 0);
        list.layout(0, 0, 720, 20000);
        // Child 0 is the header, so the first day is child 1. Its label is the count of days back
        // followed by 天前.
        assertEquals(back + "天前", ((TextView) list.getChildAt(1).findViewById(R.id.tv_yj_days)).getText().toString());
    }
}
