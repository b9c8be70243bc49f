// Stand-in: a mutable holder of one boolean (obfuscated name), read and replaced by nested listeners.
package u8c9cu9b1au9dd9.u9b1au7ac8u9f47u7ac8u77e1u7cf4.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98;

public final class u9f98u9dd9_2 {
    public boolean element;
}
