// Stand-in for the Android support library (not served), as far as SmartRefreshLayout 2.x calls it; hands on to androidx.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    /**
     * A FrameLayout here, without the support library's child behaviors.
     */
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
