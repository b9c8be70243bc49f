// Stand-in for the Android support library (not served), as far as SmartRefreshLayout 2.x calls it; hands on to androidx.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
