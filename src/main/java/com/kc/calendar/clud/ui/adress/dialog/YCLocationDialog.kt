/*
 * Provides a two-button DialogFragment whose message and confirm label come from the subclass's
 * constructor arguments; each button runs the subclass's hook first and then closes the dialog.
 */
package com.kc.calendar.clud.ui.adress.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.kc.calendar.clud.R

/** A location question with a confirm and a cancel button; either closes it after [onConfirmClick] / [onCancelClick]. */
abstract class YCLocationDialog(private val message: String, private val confirmText: String) : DialogFragment() {

    protected abstract fun onConfirmClick()

    protected abstract fun onCancelClick()

    /**
     * Inflates a fresh view each time and fills in the message and confirm label; the cancel label
     * stays as the layout sets it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_request_location, container, false)
        view.findViewById<TextView>(R.id.tv_location_message).text = message
        view.findViewById<TextView>(R.id.tv_sure).text = confirmText
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            onConfirmClick()
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClick()
            dismiss()
        }
        return view
    }
}
