// Stand-in for the ad SDK's event (the SDK is not rebuilt): its type.
package sdkcore.runtime.base.common;

public class SdkEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
