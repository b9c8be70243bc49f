// Stand-in for the ad SDK's error (the SDK is not rebuilt): 鬚鬚鷙貜籲() is its code, 蠶鱅鼕() its message.
package u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229;

public class u7c72u8836u9c45u77e1_2 {
    private final int code;
    private final String message;

    public u7c72u8836u9c45u77e1_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int 鬚鬚鷙貜籲() {
        return code;
    }

    public String 蠶鱅鼕() {
        return message;
    }
}
