// Stand-in for the ad SDK's native ad loader (the SDK is not rebuilt): 鬚鬚鷙貜籲(slot, listener) loads the slot's ad
// from the stand-in's inventory (AdManager).
package u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229;

import android.content.Context;

import java.util.Collections;

import adsdk.core.common.ads.AdManager;

public class u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2 {
    private final Context context;

    public u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2(Context context) {
        this.context = context;
    }

    public void 鬚鬚鷙貜籲(String slot, u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2 listener) {
        AdManager.getInstance(context).load(slot,
                found -> listener.onAdLoaded(Collections.singletonList(new u7229u98b1_2(found))), listener::onFailed);
    }
}
