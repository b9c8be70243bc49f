package com.kc.calendar.clud.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.kc.calendar.clud.R

/** A spinner with 加载中 while a page waits for its data. */
class LoadingDialog(activity: Activity) : Dialog(activity, R.style.dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        // Only outside touches are blocked; the dialog stays cancelable otherwise.
        setCanceledOnTouchOutside(false)
    }
}
