// Stand-in for the ad SDK's listener of a registered native ad (the SDK is not rebuilt).
package adsdk.core.common.ads;

public interface LXCampaignAdListener {
    void onExposed();

    void onClicked();

    void onError(LXError error);

    /** The ad's download changed its state. */
    void onStatusChanged();
}
