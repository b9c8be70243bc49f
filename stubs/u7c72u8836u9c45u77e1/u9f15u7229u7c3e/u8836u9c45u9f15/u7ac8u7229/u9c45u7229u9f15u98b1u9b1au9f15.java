// Stand-in for the ad SDK's listener of a splash ad (the SDK is not rebuilt).
package u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229;

public interface u9c45u7229u9f15u98b1u9b1au9f15 {
    void onAdLoaded();

    void onFailed(u7c72u8836u9c45u77e1_2 error);

    void onPresented();

    void onExposed();

    /** Milliseconds left. */
    void onTick(long millis);

    void onClicked();

    void onDismiss();
}
