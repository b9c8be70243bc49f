// Stand-in for the ad SDK's listener of a native ad load (the SDK is not rebuilt).
package u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229;

import java.util.List;

public interface u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2 {
    void onAdLoaded(List<u7229u98b1_2> ads);

    void onFailed(u7c72u8836u9c45u77e1_2 error);
}
