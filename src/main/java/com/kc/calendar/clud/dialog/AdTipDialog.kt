/*
 * Shows a modal dialog from the dialog_ad_tip layout and reports its close and OK taps to an
 * optional listener before dismissing itself.
 */
package com.kc.calendar.clud.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kc.calendar.clud.R

class AdTipDialog(val activity: Activity) : Dialog(activity, R.style.dialog), View.OnClickListener {

    /**
     * Null until setSureListener is called; the listener calls are then skipped, but the dialog
     * still dismisses.
     */
    var mListener: Linstener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_tip)
        // Because both flags are false, back presses and outside taps do nothing, so only the two
        // buttons can close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_ok).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            // The listener runs before dismiss, while the dialog is still showing.
            R.id.iv_ok -> {
                //确认
                mListener?.onClick()
                this.dismiss()
            }
            R.id.iv_close -> {
                mListener?.onClose()
                this.dismiss()
            }
        }
    }

    fun setSureListener(mListener: Linstener?) {
        this.mListener = mListener
    }

    interface Linstener{
        fun onClick()
        fun onClose()
    }
}
