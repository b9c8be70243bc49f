/*
 * Logs the index of each selected guide page at error level.
 */
package app.calculator.ui

import android.util.Log
import app.guide.listener.GuidePageListener

class PageSwitchLogger : GuidePageListener {
    override fun onPageSelected(i: Int) {
        Log.e("guide ", "引导页切换：$i")
    }
}
