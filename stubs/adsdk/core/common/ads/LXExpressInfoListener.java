// Stand-in for the ad SDK's listener of a shown native express ad (the SDK is not rebuilt).
package adsdk.core.common.ads;

public interface LXExpressInfoListener {
    void onExposure();

    void onClicked();

    void onClosed();

    void onRenderSuccess();

    void onRenderFail(LXError error);

    void onError(LXError error);
}
