/*
 * Shows a popup as wide as the screen, built from an inflated layout resource. The callback gets
 * the inflated view inside the constructor, before it becomes the content view and before the size
 * and touch settings are applied.
 */
package app.calculator.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

class CalcPopup(
    context: Context,
    val callback: LayoutPopupWindowCallback,
    @LayoutRes layout: Int,
    height: Int
) : PopupWindow(context) {

    val layoutView: View =
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layout, null)

    init {

        // Called during construction, so the callback can set up child views before anything is
        // displayed.
        callback.onContentReady(layoutView)

        setContentView(layoutView)
        //弹窗宽度占满
        width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = height
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    interface LayoutPopupWindowCallback {
        fun onContentReady(view: View)
    }
}
