/*
 * Converts dp to pixels by passing the value to SizeUtils, with its rounding.
 */
package com.kc.calendar.clud.util

object WTScreenUtil {
    fun dp2px(dp: Float): Int = SizeUtils.dp2px(dp)
}
