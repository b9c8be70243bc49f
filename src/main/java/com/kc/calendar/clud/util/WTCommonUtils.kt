package com.kc.calendar.clud.util

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object WTCommonUtils {

    /** While [inner] is touched, [outer] (a scrolling parent) does not take the gesture over. */
    @SuppressLint("ClickableViewAccessibility")
    fun solveScrollConflict(inner: View, outer: View) {
        // Asked of outer's parent and its ancestors for the whole gesture; released on up or
        // cancel.
        inner.setOnTouchListener { _, event ->
            outer.parent?.requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL)
            // false: the touch still reaches inner's own handling.
            false
        }
    }
}
