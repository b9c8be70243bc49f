// Stand-in: text-view styling helpers under an obfuscated name.
package u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45.u8836u9c45u9f15.u8836u9c45u9f15;

import android.widget.TextView;

public final class u7ac8u7229_2 {
    private u7ac8u7229_2() {
    }

    /** Sets the text colour. */
    public static void 蠶鱅鼕(TextView view, int color) {
        view.setTextColor(color);
    }

    /** Sets the badge background (a drawable resource). */
    public static void 鬚鬚鷙貜籲(TextView view, int background) {
        view.setBackgroundResource(background);
    }

    /** Sets the badge background (a drawable resource). */
    public static void 糴蠶竈颱癵籲鼕癵簾(TextView view, int background) {
        view.setBackgroundResource(background);
    }
}
