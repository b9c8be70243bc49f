package com.kc.calendar.clud.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A one-line text that scrolls when it is too long to show. */
class MarqueeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 makes the marquee repeat without end.
        marqueeRepeatLimit = -1
    }

    /**
     * A marquee only runs while its view is focused, so reporting focus always keeps the text
     * scrolling.
     */
    override fun isFocused(): Boolean = true
}
