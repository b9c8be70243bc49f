// Stand-in for the ad SDK's event listener (the SDK is not rebuilt).
package sdkcore.runtime.base.common;

public interface EventListener {
    void onEvent(SdkEvent event);
}
