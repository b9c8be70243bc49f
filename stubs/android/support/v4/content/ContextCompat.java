// Stand-in for the Android support library (not served), as far as SmartRefreshLayout 2.x calls it; hands on to androidx.
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
