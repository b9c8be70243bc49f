/*
 * Shows short or long toasts through the application context, so they can be called without an
 * activity at hand.
 */
package com.kc.calendar.clud.util;

import android.widget.Toast;

import com.kc.calendar.clud.app.YCMyApplication;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(String text) {
        Toast.makeText(YCMyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String text) {
        Toast.makeText(YCMyApplication.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
