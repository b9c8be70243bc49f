// Stand-in: text helpers under an obfuscated name; hands on to kotlin.text.StringsKt.
package u8c9cu9b1au9dd9.u9b1au9dd9u7229u7229u9c45;

import java.util.List;

import kotlin.text.StringsKt;

public final class u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2 {
    private u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2() {
    }

    /**
     * Splits the text at the delimiters (an empty piece after a trailing delimiter is kept);
     * limit 0 means no limit. The last two arguments are the caller's defaults marker.
     */
    public static List<String> 癵爩鼕鼕龘(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
