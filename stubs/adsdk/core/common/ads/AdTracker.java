// Stand-in for the ad SDK's view tracker (the SDK and its ad server are not rebuilt): tracks nothing.
package adsdk.core.common.ads;

import android.view.View;

public final class AdTracker {
    private AdTracker() {
    }

    public static void trackView(View view) {
    }
}
