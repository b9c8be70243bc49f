package com.kc.calendar.clud.ui.adress;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.util.WTLocationUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

/** What the city tests do as a user or a device would: use the manager's lists, give a location fix. */
public final class CityTrials {
    /**
     * Holds only static helpers.
     */
    private CityTrials() {
    }

    /** Row [index] of the manager's [list], laid out. */
    public static View row(Activity manager, int list, int index) {
        RecyclerView view = manager.findViewById(list);
        // measure(0, 0) is unspecified both ways. The layout at 720×2000 then creates the rows
        // that fit, and getChildAt gives null for the rest.
        view.measure(0, 0);
        view.layout(0, 0, 720, 2000);
        return view.getChildAt(index);
    }

    /** Types [name] into the manager's search and taps the first city found. */
    public static void add(Activity manager, String name) {
        ((EditText) manager.findViewById(R.id.et_city_search)).setText(name);
        // The search list is read right after setText, so it must fill without the looper running.
        row(manager, R.id.rv_city_search, 0).performClick();
    }

    /** A GPS fix in [district] of the province-level [city], as the location providers and the Geocoder give it. */
    public static void fixIn(String city, String district) {
        Context context = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The coordinates only make a fix exist. The city names come from the Address below.
        fix.setLatitude(39.96);
        fix.setLongitude(116.30);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        // A province-level city is both the admin area and the locality.
        address.setAdminArea(city);
        address.setLocality(city);
        address.setSubLocality(district);
        // The shadow Geocoder answers every lookup with this one address.
        shadowOf(WTLocationUtils.getInstance().getGeocoder()).setFromLocation(Collections.singletonList(address));
    }
}
