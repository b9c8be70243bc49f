// Stand-in for the ad SDK's local video cache proxy (not rebuilt: the player stand-in decodes nothing, so nothing is
// cached): the proxy address of a video is the video's own address.
package core.ads.media.common;

import android.content.Context;

public final class ProxyServer {
    private static final ProxyServer INSTANCE = new ProxyServer();

    public static ProxyServer getInstance() {
        return INSTANCE;
    }

    public ProxyServer getProxy(Context context) {
        return this;
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
