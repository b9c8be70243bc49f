// Stand-in for an image loader's log (the loader is not served).
package sdk.image.loader.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d("ImageLoader", msg);
    }

    public static void e(Exception e) {
        Log.e("ImageLoader", "error", e);
    }
}
