/*
 * Tests the fifteen-day page, reached through child 4 of MainActivity's tab bar, with
 * WeatherScreen's server running. The city list is either seeded through WTCityUtils with a
 * Haidian entry flagged as location or left empty. Location is arranged by granting permissions,
 * setting a position through CityTrials.fixIn, and switching providers or the network through
 * Robolectric shadows. Events records MessageEvent posts on the default EventBus so a test can
 * check what the page announced. Results are read from views, the latest toast, the next started
 * activity or the fragment manager.
 */
package com.kc.calendar.clud.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kc.calendar.clud.MainActivity;
import com.kc.calendar.clud.R;
import com.kc.calendar.clud.bean.AdressManagerBean;
import com.kc.calendar.clud.bean.MessageEvent;
import com.kc.calendar.clud.bean.weather.MojiForecastBean;
import com.kc.calendar.clud.ui.adress.CityTrials;
import com.kc.calendar.clud.ui.adress.dialog.YCRequestLocationPermissionDialog;
import com.kc.calendar.clud.ui.adress.dialog.YCRequestLocationPermissionDialog2;
import com.kc.calendar.clud.util.WTCityUtils;
import com.kc.calendar.clud.util.WTDateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The 15-day page: the location city's days. */
@RunWith(RobolectricTestRunner.class)
public class YCDay15FragmentTest extends WeatherScreen {

    /** Collects the app's events. */
    public static final class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            // Joins code and login with a space, so a location event is stored as -1
            // city_location.
            seen.add(event.getCode() + " " + event.getLogin());
        }
    }

    private void open15Day() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.ll_main_tabs)).getChildAt(4).performClick();
        idle(0);
    }

    private static void locationCity() {
        // Unlike the city page tests, which pass true, false, this entry has both flags true, and
        // the test expects the page to take it as the location city.
        WTCityUtils.INSTANCE.saveCitys(List.of(new AdressManagerBean("北京市", "北京市", "海淀区", 101010400, true, true, 0, 0, null)));
    }

    private static void grantLocation() {
        // Grants the three location permissions at the application, so the page's permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Taps the title after the double-click window. */
    private void tapTitle() {
        // The 2 s of looper time keeps each tap apart from the previous one. idle(0) then runs
        // what the tap posted.
        idle(2000);
        activity.findViewById(R.id.tv_title).performClick();
        idle(0);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theLocationCitysDaysAndChartsOpenTheirDetail() {
        locationCity();
        open15Day();
        // The forecast arrives off the main thread, so the test waits for the temperature text to
        // fill.
        waitFor(() -> !text(R.id.tv_temp).isEmpty());
        assertEquals("海淀区", text(R.id.tv_title));
        // A low~high pair such as -3~8°, each value with an optional minus sign.
        assertTrue(text(R.id.tv_temp).matches("-?\\d+~-?\\d+°"));
        // Counts grid cells including any leading blanks, so the bound is only a lower one.
        assertTrue(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 16);
        // the month grid (日 to 六) puts the first day under its own week day
        List<MojiForecastBean> cells = ((BaseQuickAdapter<MojiForecastBean, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getData();
        int blanks = 0;
        // Leading cells have a null predictDate. The loop counts them up to the first real day.
        while (cells.get(blanks).getPredictDate() == null) {
            blanks++;
        }
        Calendar first = Calendar.getInstance();
        first.setTime(WTDateUtils.strToDate(cells.get(blanks).getPredictDate(), "yyyy-MM-dd"));
        // DAY_OF_WEEK is 1 for Sunday. A first day on a Wednesday (4) therefore needs 3 blanks,
        // under 日, 一 and 二.
        assertEquals(first.get(Calendar.DAY_OF_WEEK) - 1, blanks);
        int rainyDays = Integer.parseInt(text(R.id.tv_sumday_rain_2));
        // The rainy-day count shown on the page must be positive, so the detail list has rows to
        // compare.
        assertTrue(rainyDays > 0);

        // 2 s of looper time before the click, as in tapTitle.
        idle(2000);
        activity.findViewById(R.id.tv_sumday_rain).performClick();
        // Under Robolectric the click only records the intent, so the detail activity is built
        // from it by hand.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        Activity rain = Robolectric.buildActivity(YCRainDetailActivity.class, detail).setup().get();
        // The rain detail holds one row for each rainy day counted on the page.
        assertEquals(rainyDays, ((RecyclerView) rain.findViewById(R.id.rv_days)).getAdapter().getItemCount());
    }

    @Test
    public void withoutACityTheTitleLocates() {
        Events events = new Events();
        // Registered before the page opens, so events posted while it opens are seen.
        EventBus.getDefault().register(events);
        open15Day();
        assertEquals("位置获取失败", text(R.id.tv_title));
        grantLocation();
        // no fix yet
        tapTitle();
        assertEquals("定位失败，请稍后再试！", ShadowToast.getTextOfLatestToast());

        CityTrials.fixIn("北京市", "海淀区");
        tapTitle();
        idle(200);
        // The located district is saved as the location city and announced with code -1 and login
        // city_location.
        assertEquals("海淀区", WTCityUtils.INSTANCE.queryLocationCity().getDistrict());
        assertTrue(events.seen.contains("-1 city_location"));
        waitFor(() -> !text(R.id.tv_temp).isEmpty());
        assertEquals("海淀区", text(R.id.tv_title));
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void aFixAfterThePageIsGoneIsNotShown() {
        open15Day();
        grantLocation();
        CityTrials.fixIn("北京市", "海淀区");
        idle(2000);
        // No idle after this tap, so the location answer is still pending when the page is
        // removed.
        activity.findViewById(R.id.tv_title).performClick();
        Fragment page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YCDay15Fragment).findFirst().get();
        // commitNow removes the fragment at once, which tears down its view before the location
        // answer is run.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        idle(200);
        // After the 200 ms run delivers the answer, the view is still null and nothing has thrown,
        // so the answer was not shown.
        assertNull(page.getView());
    }

    @Test
    public void missingGpsPermissionNetworkOrServerIsSaid() {
        open15Day();
        // With GPS off, the tap raises the first permission dialog. Its sure button starts the
        // system location settings for a result.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tapTitle();
        Fragment gps = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YCRequestLocationPermissionDialog).findFirst().orElse(null);
        assertNotNull(gps);
        gps.requireView().findViewById(R.id.tv_sure).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tapTitle();
        // GPS is back on but no permission is granted in this test, so the tap raises the second
        // dialog instead.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof YCRequestLocationPermissionDialog2));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next tap reports the missing connection by toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapTitle();
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerFailureIsSaid() {
        // Stopping the server before the page opens makes the forecast request for the saved city
        // fail.
        server.stop();
        locationCity();
        open15Day();
        // The failure arrives off the main thread, so the test waits on the toast itself.
        waitFor(() -> "服务异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("服务异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
