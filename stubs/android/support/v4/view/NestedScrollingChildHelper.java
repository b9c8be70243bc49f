// Stand-in for the Android support library (not served), as far as SmartRefreshLayout 2.x calls it; hands on to androidx.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
