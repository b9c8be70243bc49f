// Stand-in for the ad SDK's native ad loader (the SDK is not rebuilt): load(slot, listener) loads the slot's ad
// from the stand-in's inventory (AdManager).
package adsdk.core.common.ads;

import android.content.Context;

import java.util.Collections;

public class LXNativeLoader {
    private final Context context;

    public LXNativeLoader(Context context) {
        this.context = context;
    }

    public void load(String slot, LXNativeLoadListener listener) {
        AdManager.getInstance(context).load(slot,
                found -> listener.onAdLoaded(Collections.singletonList(new LXCampaignAd(found))), listener::onFailed);
    }
}
