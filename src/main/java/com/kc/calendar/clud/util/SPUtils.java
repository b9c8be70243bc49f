/*
 * Holds boolean flags in a private SharedPreferences file named "sp_utils", separate from
 * WTMmkvUtil's file, and is reached through one shared instance.
 */
package com.kc.calendar.clud.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.kc.calendar.clud.app.YCMyApplication;

/** Flags kept in the app's default SharedPreferences file. */
public final class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences store() {
        return YCMyApplication.getContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public void put(String key, boolean value) {
        // apply writes to disk in the background, but a getBoolean right after still sees the new
        // value.
        store().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }
}
