package com.kc.calendar.clud.ui.adress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;


import com.kc.calendar.clud.bean.AdressManagerBean;
import com.kc.calendar.clud.bean.MessageEvent;
import com.kc.calendar.clud.R;
import com.kc.calendar.clud.util.WTCityUtils;
import com.kc.calendar.clud.util.WTLocationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The chosen cities: the city manager, and the location city. */
@RunWith(RobolectricTestRunner.class)
public class CitiesTest {

    /** Collects the app's events. */
    public static final class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            seen.add(event.getCode() + " " + event.getLogin());
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (AdressManagerBean city : WTCityUtils.INSTANCE.getSelectCitys()) {
            names.add(city.getDistrict() + (city.isDefault() ? "*" : "") + (city.isLocation() ? "@" : ""));
        }
        return names;
    }



    @Test
    public void managerAddsDeletesAndSelects() {
        Activity manager = Robolectric.buildActivity(YCCityManagerActivity.class).setup().get();
        CityTrials.add(manager, "东城");
        CityTrials.add(manager, "黄浦");
        assertEquals(List.of("东城区*", "黄浦区"), names());
        assertEquals(List.of("101010100 city_select_change", "101020100 city_select_change"), events.seen);

        CityTrials.row(manager, R.id.rv_city_select, 0).findViewById(R.id.tv_city_delete).performClick();
        assertEquals(Collections.singletonList("黄浦区*"), names());

        CityTrials.row(manager, R.id.rv_city_select, 0).performClick();
        assertEquals("101020100 city_select", events.seen.get(events.seen.size() - 1));
        assertTrue(manager.isFinishing());
    }

    @Test
    public void aFixInAKnownDistrictBecomesTheLocationCity() {
        Context context = RuntimeEnvironment.getApplication();
        WTLocationUtils.LocationCity[] heard = new WTLocationUtils.LocationCity[1];
        WTLocationUtils.getInstance().setObserver((observable, arg) -> heard[0] = ((WTLocationUtils) observable).getCity());

        // no permission: no place
        WTLocationUtils.getInstance().startLocation();
        assertEquals(0, (int) heard[0].state);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CityTrials.fixInHaidian();

        CityTrials.add(Robolectric.buildActivity(YCCityManagerActivity.class).setup().get(), "黄浦");
        WTLocationUtils.getInstance().startLocation();
        assertEquals(1, (int) heard[0].state);
        assertEquals(1, WTCityUtils.INSTANCE.updateLocation(heard[0]));
        assertEquals(List.of("海淀区@", "黄浦区*"), names());
        assertEquals("海淀区", WTCityUtils.INSTANCE.queryLocationCity().getDistrict());
        // the same place again changes nothing
        assertEquals(0, WTCityUtils.INSTANCE.updateLocation(heard[0]));

        heard[0].district = "不在列表区";
        heard[0].city = "不在列表市";
        assertEquals(0, WTCityUtils.INSTANCE.updateLocation(heard[0]));
    }
}
