// Stand-in for the ad SDK's listener of a native express ad load (the SDK is not rebuilt).
package adsdk.core.common.ads;

import java.util.List;

public interface LXExpressAdListener {
    void adLoaded(List<LXExpressInfo> ads);

    void loadFailed(LXError error);
}
