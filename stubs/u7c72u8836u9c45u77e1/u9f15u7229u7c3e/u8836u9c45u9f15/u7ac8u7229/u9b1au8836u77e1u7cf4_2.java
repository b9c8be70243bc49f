// Stand-in for the ad SDK's listener of a registered native ad (the SDK is not rebuilt).
package u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229;

public interface u9b1au8836u77e1u7cf4_2 {
    void onExposed();

    void onClicked();

    void onError(u7c72u8836u9c45u77e1_2 error);

    /** The ad's download changed its state. */
    void onStatusChanged();
}
