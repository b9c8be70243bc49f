// Stand-in for the ad SDK's listener of a native ad load (the SDK is not rebuilt).
package adsdk.core.common.ads;

import java.util.List;

public interface LXNativeLoadListener {
    void onAdLoaded(List<LXCampaignAd> ads);

    void onFailed(LXError error);
}
