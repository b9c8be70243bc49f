// Stand-in for the ad SDK's native express ad loader (the SDK is not rebuilt): load(slot, listener) loads the
// slot's ad from the stand-in's inventory (AdManager).
package adsdk.core.common.ads;

import android.app.Activity;

import java.util.Collections;

public class LXExpressAd {
    private final Activity activity;

    public LXExpressAd(Activity activity) {
        this.activity = activity;
    }

    public void load(String slot, LXExpressAdListener listener) {
        AdManager.getInstance(activity).load(slot,
                found -> listener.adLoaded(Collections.singletonList(new LXExpressInfo(activity, found))), listener::loadFailed);
    }
}
