/*
 * Tests the weather home as its city list changes: the ViewPager of city pages, the dot indicator,
 * the header address and the home's empty view. Cities reach the home three ways. The + button
 * opens the manager activity, which CityTrials drives to add, select and delete rows. A list can
 * be saved directly through WTCityUtils. A location can be set with CityTrials.fixIn once
 * permission is granted. Each check follows idle(0) or a fresh openWeather, so the home has
 * applied the change.
 */
package com.kc.calendar.clud.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.bean.AdressManagerBean;
import com.kc.calendar.clud.ui.adress.CityTrials;
import com.kc.calendar.clud.ui.adress.YCCityManagerActivity;
import com.kc.calendar.clud.util.WTCityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The weather home page: its cities, the manager, the location city. */
@RunWith(RobolectricTestRunner.class)
public class YCHomeFragmentTest extends WeatherScreen {

    private ViewPager pager() {
        return activity.findViewById(R.id.viewpager);
    }

    /** The manager the + button opens. */
    private Activity manager() {
        idle(2000);
        // 2 s of looper time pass before the + tap. The started intent must name the manager
        // before it is built.
        activity.findViewById(R.id.ivHomeAddAddress).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YCCityManagerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YCCityManagerActivity.class, intent).setup().get();
    }



    /** The home's own empty text (each city page has a view of that id too). */
    private View emptyText() {
        // Searches only the home's direct children, the pager's siblings, so the same id inside a
        // city page is never matched. If no such child exists, getChildAt returns null past the
        // end and the call fails.
        ViewGroup home = (ViewGroup) pager().getParent();
        for (int i = 0; ; i++) {
            if (home.getChildAt(i).getId() == R.id.ll_net_error) {
                return home.getChildAt(i);
            }
        }
    }

    @Test
    public void emptyHomeShowsTheAppName() {
        openWeather();
        assertEquals(View.VISIBLE, emptyText().getVisibility());
        // With no cities, the header shows the app name.
        assertEquals(activity.getString(R.string.app_name), text(R.id.tvHeadAddress));
    }

    @Test
    public void managerChangesThePages() {
        openWeather();
        Activity manager = manager();
        CityTrials.add(manager, "东城");
        CityTrials.add(manager, "黄浦");
        idle(0);
        // Two added cities give two pages. The header shows the first one, and the indicator has
        // one dot per page.
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals(View.GONE, emptyText().getVisibility());
        assertEquals("东城区", text(R.id.tvHeadAddress));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator).getVisibility());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.indicator)).getChildCount());

        // Selecting row 1 in the manager moves the pager to item 1 and the header to that city.
        CityTrials.row(manager, R.id.rv_city_select, 1).performClick();
        idle(0);
        assertEquals(1, pager().getCurrentItem());
        assertEquals("黄浦区", text(R.id.tvHeadAddress));

        // The manager is opened again, so its rows reflect the current list.
        Activity again = manager();
        CityTrials.row(again, R.id.rv_city_select, 0).findViewById(R.id.tv_city_delete).performClick();
        idle(0);
        // Deleting row 0 leaves one page, and with a single page the indicator is hidden.
        assertEquals(1, pager().getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.indicator).getVisibility());
        // the last city stays
        assertEquals(View.GONE, CityTrials.row(again, R.id.rv_city_select, 0).findViewById(R.id.tv_city_delete).getVisibility());
    }

    private static void huangpuOnly() {
        WTCityUtils.INSTANCE.saveCitys(List.of(new AdressManagerBean("上海市", "上海市", "黄浦区", 101020100, true, false, 0, 0, null)));
    }

    @Test
    public void aFixInAKnownDistrictBecomesTheFirstCity() {
        // Only fine location is granted, and that is enough for the set location to be used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CityTrials.fixIn("北京市", "海淀区");
        huangpuOnly();

        openWeather();
        // The location in 海淀区 adds a page ahead of the saved 黄浦区. The header shows it, and the
        // first selected city is flagged as location.
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.indicator)).getChildCount());
        assertEquals("海淀区", text(R.id.tvHeadAddress));
        assertTrue(WTCityUtils.INSTANCE.getSelectCitys().get(0).isLocation());
    }

    @Test
    public void noPermissionOrAFixOutsideTheCityListAddsNoCity() {
        huangpuOnly();
        openWeather();
        // Without permission, the saved list alone gives one page.
        assertEquals(1, pager().getAdapter().getCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CityTrials.fixIn("不在列表市", "不在列表区");
        // A location in a place missing from the city list adds no page, and the header keeps 黄浦区.
        openWeather();
        assertEquals(1, pager().getAdapter().getCount());
        assertEquals("黄浦区", text(R.id.tvHeadAddress));
    }
}
