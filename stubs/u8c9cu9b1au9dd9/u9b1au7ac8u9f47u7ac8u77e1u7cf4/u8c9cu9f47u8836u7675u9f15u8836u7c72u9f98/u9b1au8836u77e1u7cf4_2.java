// Stand-in: runtime null and equality checks under an obfuscated name; hands on to kotlin.jvm.internal.Intrinsics.
package u8c9cu9b1au9dd9.u9b1au7ac8u9f47u7ac8u77e1u7cf4.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98;

import kotlin.jvm.internal.Intrinsics;

public final class u9b1au8836u77e1u7cf4_2 {
    private u9b1au8836u77e1u7cf4_2() {
    }

    /** Throws when the argument is null, naming it. */
    public static void 籲蠶鱅矡(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Whether the two are equal; nulls allowed. */
    public static boolean 蠶鱅鼕(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Throws when the value is null. */
    public static void 糴蠶竈颱癵籲鼕癵簾(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
