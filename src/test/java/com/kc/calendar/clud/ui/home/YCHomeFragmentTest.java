package com.kc.calendar.clud.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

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
        activity.findViewById(R.id.ivHomeAddAddress).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YCCityManagerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YCCityManagerActivity.class, intent).setup().get();
    }



    @Test
    public void emptyHomeShowsTheAppName() {
        openWeather();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_net_error).getVisibility());
        assertEquals(activity.getString(R.string.app_name), text(R.id.tvHeadAddress));
    }

    @Test
    public void managerChangesThePages() {
        openWeather();
        Activity manager = manager();
        CityTrials.add(manager, "东城");
        CityTrials.add(manager, "黄浦");
        idle(0);
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals("东城区", text(R.id.tvHeadAddress));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator).getVisibility());

        CityTrials.row(manager, R.id.rv_city_select, 1).performClick();
        idle(0);
        assertEquals(1, pager().getCurrentItem());
        assertEquals("黄浦区", text(R.id.tvHeadAddress));

        Activity again = manager();
        CityTrials.row(again, R.id.rv_city_select, 0).findViewById(R.id.tv_city_delete).performClick();
        idle(0);
        assertEquals(1, pager().getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void aFixInAKnownDistrictBecomesTheFirstCity() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CityTrials.fixInHaidian();
        WTCityUtils.INSTANCE.saveCitys(List.of(new AdressManagerBean("上海市", "上海市", "黄浦区", 101020100, true, false, 0, 0, null)));

        openWeather();
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals("海淀区", text(R.id.tvHeadAddress));
        assertTrue(WTCityUtils.INSTANCE.getSelectCitys().get(0).isLocation());
    }
}
