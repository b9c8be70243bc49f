// Stand-in for the ad SDK's native express ad loader (the SDK is not rebuilt): 鬚鬚鷙貜籲(slot, listener) loads the
// slot's ad from the stand-in's inventory (AdManager).
package u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229;

import android.app.Activity;

import java.util.Collections;

import adsdk.core.common.ads.AdManager;

public class u8c9cu9b1au9dd9_2 {
    private final Activity activity;

    public u8c9cu9b1au9dd9_2(Activity activity) {
        this.activity = activity;
    }

    public void 鬚鬚鷙貜籲(String slot, u9b1au98b1_2 listener) {
        AdManager.getInstance(activity).load(slot,
                found -> listener.adLoaded(Collections.singletonList(new u9f15u7229u7c3e_2(activity, found))), listener::loadFailed);
    }
}
