// Stand-in for the ad SDK's listener of a shown native express ad (the SDK is not rebuilt).
package u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229;

public interface u8836u9c45u9f15 {
    void onExposure();

    void onClicked();

    void onClosed();

    void onRenderSuccess();

    void onRenderFail(u7c72u8836u9c45u77e1_2 error);

    void onError(u7c72u8836u9c45u77e1_2 error);
}
