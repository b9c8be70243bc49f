// Stand-in for the ad SDK's error (the SDK is not rebuilt): getCode() is its code, getMessage() its message.
package adsdk.core.common.ads;

public class LXError {
    private final int code;
    private final String message;

    public LXError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
