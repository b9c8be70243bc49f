package com.kc.calendar.clud.util

import android.os.SystemClock
import android.view.View

/** Click helpers. */
object WTRxUtils {

    /** A click within this many milliseconds of the last one handled is dropped. */
    private const val CLICK_WINDOW_MS = 1000L

    interface OnEvent {
        fun onEventClick()
    }

    /** Runs [onEvent] on a click of [view], ignoring a second click that comes too soon. */
    fun doubleClick(view: View, onEvent: OnEvent) {
        // Starts a full window back so the first click always passes; each view keeps its own.
        var last = -CLICK_WINDOW_MS
        view.setOnClickListener {
            // elapsedRealtime is not moved by changes to the wall clock.
            val now = SystemClock.elapsedRealtime()
            if (now - last >= CLICK_WINDOW_MS) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
