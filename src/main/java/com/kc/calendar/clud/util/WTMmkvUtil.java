package com.kc.calendar.clud.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.kc.calendar.clud.app.YCMyApplication;

/**
 * The app's key-value store. MMKV is native and not to be had here, so the values live in
 * SharedPreferences.
 */
public final class WTMmkvUtil {
    /**
     * One file for all keys here, kept apart from SPUtils's file.
     */
    private static final String NAME = "wt_mmkv";

    private WTMmkvUtil() {
    }

    private static SharedPreferences store() {
        return YCMyApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** False when unset. */
    public static boolean getBoolean(String key) {
        return store().getBoolean(key, false);
    }

    /** True when unset: for switches that start on. */
    public static boolean getBooleanNew(String key) {
        return store().getBoolean(key, true);
    }

    public static int getInt(String key, int defaultValue) {
        return store().getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        // apply(): saved in the background, visible to reads at once.
        store().edit().putInt(key, value).apply();
    }

    /** Empty when unset. */
    public static String getString(String key) {
        // Callers test for empty rather than null.
        return store().getString(key, "");
    }

    public static void set(String key, String value) {
        store().edit().putString(key, value).apply();
    }
}
