/*
 * Tests the city weather page on the weather tab. Each test saves one city through WTCityUtils,
 * opens the tab with openOn, and waits until the temperature or the error text is filled.
 * Beijing's 东城区 and Shanghai's 黄浦区 are answered by different providers, whose pages differ in
 * forecast title, headline and hidden blocks. A Nanjing id and a dropped network produce the two
 * error texts. Other tests follow clicks from the live index grid and the air badge, check the
 * notification and the saved desktop_weather summary, and drive pull-to-refresh with synthetic
 * touches.
 */
package com.kc.calendar.clud.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.bean.AdressManagerBean;
import com.kc.calendar.clud.dialog.LiveIndexDialog;
import com.kc.calendar.clud.ui.air.YCAirQualityActivity;
import com.kc.calendar.clud.util.WTCityUtils;
import com.kc.calendar.clud.util.WTMmkvUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The city page: a city's weather from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YCHomeCityWeatherFragmentTest extends WeatherScreen {

    /** Opens the weather tab on one chosen (default) city and waits for its weather or its error. */
    private void openOn(String province, String city, String district, int id) {
        // Each call saves a one-city list before a new activity is built, so a second openOn
        // within a test shows the new city.
        WTCityUtils.INSTANCE.saveCitys(List.of(new AdressManagerBean(province, city, district, id, true, false, 0, 0, null)));
        openWeather();
        // Waiting on either text lets both success and error cases return. waitFor's 10 s cap ends
        // the wait if neither fills.
        waitFor(() -> !text(R.id.tv_city_weather_tem).isEmpty() || !text(R.id.tv_net_error).isEmpty());
    }

    private int rows(int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void bothProvidersShowTheDay() {
        openOn("北京市", "北京市", "东城区", 101010100);
        // A whole-degree temperature, with an optional minus sign.
        assertTrue(text(R.id.tv_city_weather_tem).matches("-?\\d+°"));
        assertFalse(text(R.id.tv_today_tem).isEmpty());
        assertEquals("15日预报", text(R.id.tv_15day_title));
        assertEquals(6, rows(R.id.rv15Day));
        assertEquals(8, rows(R.id.rcv_live_index));
        assertFalse(text(R.id.tv_lunarDay).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_lunarDay).getVisibility());

        openOn("上海市", "上海市", "黄浦区", 101020100);
        // This provider's page titles its forecast 10日预报 and shows the text of the answer's first
        // alert as the headline.
        assertEquals("10日预报", text(R.id.tv_15day_title));
        assertEquals("上海市气象台发布大风蓝色预警信号", text(R.id.tv_headline));
        // hf fills no air, five-day air or lunar block: they stay hidden
        for (int block : new int[]{R.id.cl_ari, R.id.ll_day_quality, R.id.ll_lunarDay}) {
            assertEquals(View.GONE, activity.findViewById(block).getVisibility());
        }
        assertTrue(text(R.id.tv_city_weather_tem).matches("-?\\d+°"));
    }

    @Test
    public void unknownPlaceAndNoNetworkShowTheirText() {
        openOn("江苏省", "南京市", "玄武区", 101190101);
        // A place the server does not serve shows the out-of-range text in the error view.
        assertEquals("抱歉，该地区不在服务范围内，请重新选择地区", text(R.id.tv_net_error));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the page opened next shows the no-network text and the try-again
        // button.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openOn("北京市", "北京市", "东城区", 101010100);
        assertEquals("当前网络不可用 试试看刷新页面", text(R.id.tv_net_error));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_try_again).getVisibility());
    }

    @Test
    public void liveIndexOpensItsDialogAndTheBadgeTheAirPage() {
        openOn("北京市", "北京市", "东城区", 101010100);
        RecyclerView grid = activity.findViewById(R.id.rcv_live_index);
        // Clicking the first live-index cell opens a LiveIndexDialog.
        grid.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LiveIndexDialog);

        // 2 s of looper time between the two clicks keeps them apart.
        idle(2000);
        activity.findViewById(R.id.tv_city_weather_air).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The air page built from the recorded intent fills 6 pollutant entries and 6 forecast
        // entries.
        Activity air = Robolectric.buildActivity(YCAirQualityActivity.class, intent).setup().get();
        assertEquals(6, ((LinearLayout) air.findViewById(R.id.ll_pollutants)).getChildCount());
        assertEquals(6, ((LinearLayout) air.findViewById(R.id.ll_air_forecast)).getChildCount());
    }

    @Test
    public void theDefaultCityUpdatesTheNotificationAndSummary() {
        openOn("北京市", "北京市", "东城区", 101010100);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Loading the default city posts exactly one notification.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // WTMmkvUtil holds the summary saved for the desktop, which must name the loaded district.
        assertTrue(WTMmkvUtil.getString("desktop_weather").contains("东城区"));
        // the weather just loaded, not the summary before it
        assertEquals(WTMmkvUtil.getString("desktop_weather"),
                shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A finger's pull down the city page. */
    private static void pull(View page) {
        // Every event shares the same downTime. Event times step by 16 ms, about one frame each.
        long start = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int step = 1; step <= 20; step++) {
            // 20 moves of 40 px carry the finger from y=100 to y=900, and the up lands there at
            // 400 ms.
            page.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, MotionEvent.ACTION_MOVE, 100, 100 + step * 40, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(start, start + 400, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @Test
    public void eachPullRefreshesAndEnds() {
        openOn("北京市", "北京市", "东城区", 101010100);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        List<RefreshState> states = new ArrayList<>();
        // Records every state change, because Refreshing can be too brief for polling getState to
        // catch.
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                states.add(newState);
            }
        });
        // Two rounds check that a second pull refreshes again after the first one has ended.
        for (int time = 0; time < 2; time++) {
            states.clear();
            pull(refresh);
            // The layout returns to None only once its refresh has finished.
            waitFor(() -> refresh.getState() == RefreshState.None);
            assertTrue(states.toString(), states.contains(RefreshState.Refreshing));
            assertEquals(RefreshState.None, refresh.getState());
            idle(2000); // the page's own finish, 2 s after each pull
        }
    }
}
