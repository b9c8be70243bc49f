// Stand-in for the ad SDK's media log (the SDK is not rebuilt).
package core.ads.media.common;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String msg) {
        Log.d("LXMedia", msg);
    }
}
