/*
 * Writes a whole number with Chinese digit and place characters.
 */
package com.kc.calendar.clud.util;

/** Numbers in Chinese numerals. */
public final class WTFormatTest {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    private WTFormatTest() {
    }

    /** A number below ten thousand as read in Chinese: 4721 gives 四千七百二十一, 2024 gives 二千零二十四. */
    public static String foematInteger(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        String digits = String.valueOf(number);
        StringBuilder text = new StringBuilder();
        // Marks that zeros were skipped. One 零 is written only before the next nonzero digit, so
        // 1005 gives 一千零五 and 2000 gives 二千 with no trailing 零.
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            if (digit == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                text.append(DIGITS[0]);
                zero = false;
            }
            // The unit comes from the digit's place counted from the right: in 4721 the 4 sits at
            // index 0 of four digits, so it takes UNITS[3], 千.
            text.append(DIGITS[digit]).append(UNITS[digits.length() - 1 - i]);
        }
        return text.toString();
    }
}
