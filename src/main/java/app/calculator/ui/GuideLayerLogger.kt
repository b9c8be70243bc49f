/*
 * Listener that writes a fixed error-level log message under the tag "guide " when the guide layer
 * shows or hides.
 */
package app.calculator.ui

import android.util.Log
import app.guide.listener.GuideLayerListener
import app.guide.ui.GuideLayer

class GuideLayerLogger : GuideLayerListener {
    override fun onShow(layer: GuideLayer) {
        Log.e("guide ", "引导层显示")
    }

    override fun onHide(layer: GuideLayer) {
        Log.e("guide ", "引导层隐藏")
    }
}
