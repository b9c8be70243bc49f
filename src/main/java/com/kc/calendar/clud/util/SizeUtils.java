/*
 * Converts dp to pixels by the screen density, rounded to the nearest pixel: 10 dp at density 2.75
 * gives (int) 28.0 = 28.
 */
package com.kc.calendar.clud.util;

import com.kc.calendar.clud.app.YCMyApplication;

public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * YCMyApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
