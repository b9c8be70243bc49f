package com.kc.calendar.clud.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.kc.calendar.clud.app.YCMyApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * The device's place: the last fix of the location providers, named by the Geocoder. Its observer
 * hears each result; [getCity] has state 1 for a found place, 0 for no permission, no fix or no name.
 */
public final class WTLocationUtils extends Observable {
    private static final WTLocationUtils INSTANCE = new WTLocationUtils();

    private Observer observer;
    private LocationCity city = new LocationCity();
    private Geocoder geocoder;

    /** A located place. */
    public static final class LocationCity {
        public String province;
        public String city;
        public String district;
        /** 1 found, 0 not. */
        public Integer state = 0;
    }

    public static WTLocationUtils getInstance() {
        return INSTANCE;
    }

    public Observer getObserver() {
        return observer;
    }

    /** The one observer of the next results. */
    public void setObserver(Observer observer) {
        // Drops earlier observers, so only this one hears the next result.
        deleteObservers();
        this.observer = observer;
        addObserver(observer);
    }

    public LocationCity getCity() {
        return city;
    }

    /** The Geocoder that names the fixes; one for the app. */
    public Geocoder getGeocoder() {
        if (geocoder == null) {
            geocoder = new Geocoder(YCMyApplication.getContext(), Locale.CHINA);
        }
        return geocoder;
    }

    /** Reports on the main looper, after the caller's own set-up. */
    public void startLocation() {
        // Posted rather than run now, so an observer set right after this call still hears the
        // result; the lookup then runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            city = locate(YCMyApplication.getContext());
            // Without setChanged, notifyObservers does nothing.
            setChanged();
            // No argument is passed; observers read the result through getCity().
            notifyObservers();
        });
    }

    private LocationCity locate(Context context) {
        LocationCity found = new LocationCity();
        // Either fine or coarse permission is enough.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return found;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        // GPS first; the network fix is used only when GPS has none. Either may be null.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (fix == null) {
                fix = manager.getLastKnownLocation(provider);
            }
        }
        // Without a Geocoder backend no names can be had, so state stays 0.
        if (fix == null || !Geocoder.isPresent()) {
            return found;
        }
        try {
            // Only the first address is asked for.
            List<Address> addresses = getGeocoder().getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                found.province = address.getAdminArea();
                // Locality and sub-locality may be null; the place still counts as found.
                found.city = address.getLocality();
                found.district = address.getSubLocality();
                found.state = 1;
            }
        } catch (IOException e) {
            // A network or service failure leaves the place not found.
            found.state = 0;
        }
        return found;
    }
}
