// Stand-in for the ad SDK's listener of a native express ad load (the SDK is not rebuilt).
package u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229;

import java.util.List;

public interface u9b1au98b1_2 {
    void adLoaded(List<u9f15u7229u7c3e_2> ads);

    void loadFailed(u7c72u8836u9c45u77e1_2 error);
}
