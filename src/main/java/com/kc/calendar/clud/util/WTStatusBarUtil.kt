package com.kc.calendar.clud.util

import android.app.Activity
import android.view.View

/** Status bar helpers for pages drawn under a translucent status bar. */
object WTStatusBarUtil {

    /** Pads the top bar [view] by the status bar height, so its content starts below the status bar. */
    fun setPaddingSmart(activity: Activity, view: View) {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // 0 when the system has no such dimension, leaving the view as it is.
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        val params = view.layoutParams
        // A fixed height grows by the same amount so the padding does not squeeze the content;
        // match and wrap heights are negative and left alone.
        if (params != null && params.height > 0) params.height += height
        // Adds to the current padding, so a second call on the same view pads twice.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** Dark status bar icons (for a light page) when [dark], light ones otherwise. */
    fun darkMode(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
