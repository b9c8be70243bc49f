// Stand-in: a list helper under an obfuscated name; hands on to java.util.Collections.
package u8c9cu9b1au9dd9.u7c3eu9f47u7675;

import java.util.Collections;
import java.util.List;

public final class u7ac8u77e1u8836u9b1au9c45_2 {
    private u7ac8u77e1u8836u9b1au9c45_2() {
    }

    /** Reverses the list in place: the stores keep the newest last, the list shows it first. */
    public static void 龘鷙(List<?> list) {
        Collections.reverse(list);
    }
}
