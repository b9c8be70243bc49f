// Stand-in for the ad SDK's error of an event (the SDK is not rebuilt).
package adsdk.core.common.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
