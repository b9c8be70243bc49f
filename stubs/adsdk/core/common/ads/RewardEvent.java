// Stand-in for the ad SDK's reward video event (the SDK is not rebuilt): its type, ad and error.
package adsdk.core.common.ads;

public class RewardEvent {
    public int type;
    public AdItem adItem;
    public AdError error;

    public void setType(int type) {
        this.type = type;
    }

    public void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    public void setError(AdError error) {
        this.error = error;
    }
}
