// Stand-in for an ad SDK's switchboard (not rebuilt): ads are on, and a slot id is its own ad bean.
package com.gzh.base;

public final class YSky {
    /** The native ad slot. */
    public static final String XT_NATIVE = "xt_native";

    private YSky() {
    }

    public static boolean getYIsShow() {
        return true;
    }

    public static boolean isYTagApp() {
        return true;
    }

    /** Decodes nothing: hands its argument back. */
    public static String decode(String value) {
        return value;
    }

    /** The ad bean of a slot: here the slot id itself. */
    public static Object findXBeanByPositionId(String positionId) {
        return positionId;
    }
}
