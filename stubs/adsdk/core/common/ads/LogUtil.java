// Stand-in for the ad SDK's log (the SDK is not rebuilt).
package adsdk.core.common.ads;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String msg) {
        Log.d("LXAd", msg);
    }
}
