// Stand-in for the ad SDK's web helper (the SDK is not rebuilt): its pages keep nothing for a context, so there is
// nothing to release.
package sdk.core.internal.component;

import android.content.Context;

public final class WebHelper {
    private WebHelper() {
    }

    public static void release(Context context) {
    }
}
