// Stand-in for the ad SDK's listener of a reward video ad (the SDK is not rebuilt).
package adsdk.core.common.ads;

public interface LXRewardVideoListener {
    void onAdLoaded();

    void onAdFailed(LXError error);

    void onAdError(LXError error);

    void onAdExposed();

    void onRewards();

    void onVideoComplete();

    void onAdClicked();

    void onAdClosed();
}
