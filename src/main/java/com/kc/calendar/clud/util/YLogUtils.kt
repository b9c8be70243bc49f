/*
 * Writes error-level messages to the Android log under the fixed tag "YC".
 */
package com.kc.calendar.clud.util

import android.util.Log

object YLogUtils {
    fun e(message: String) {
        Log.e("YC", message)
    }
}
