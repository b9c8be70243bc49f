// Stand-in for the ad SDK's listener of a splash ad (the SDK is not rebuilt).
package adsdk.core.common.ads;

public interface LXSplashListener {
    void onAdLoaded();

    void onFailed(LXError error);

    void onPresented();

    void onExposed();

    /** Milliseconds left. */
    void onTick(long millis);

    void onClicked();

    void onDismiss();
}
