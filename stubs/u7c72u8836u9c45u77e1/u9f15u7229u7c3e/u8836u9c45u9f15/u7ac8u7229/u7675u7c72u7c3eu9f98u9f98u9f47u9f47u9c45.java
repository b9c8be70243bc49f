// Stand-in for the ad SDK's listener of a reward video ad (the SDK is not rebuilt).
package u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229;

public interface u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45 {
    void onAdLoaded();

    void onAdFailed(u7c72u8836u9c45u77e1_2 error);

    void onAdError(u7c72u8836u9c45u77e1_2 error);

    void onAdExposed();

    void onRewards();

    void onVideoComplete();

    void onAdClicked();

    void onAdClosed();
}
