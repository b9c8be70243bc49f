/*
 * Fills the shared two-button dialog with the location-permission text and the 去设置 label, and
 * forwards each button to an optional listener; with none set, a press only closes the dialog.
 */
package com.kc.calendar.clud.ui.adress.dialog

/** Asks to fix the location (定位权限未开启); the listener hears confirm or cancel. */
class YCRequestLocationPermissionDialog2 : YCLocationDialog("需要定位权限才能获取当前位置的天气，请在设置中开启", "去设置") {

    interface OnLocationDialogClickListener {
        fun onLocationDialogConfirm()
        fun onLocationDialogCancel()
    }

    private var listener: OnLocationDialogClickListener? = null

    fun setOnLocationDialogClickListener(listener: OnLocationDialogClickListener) {
        this.listener = listener
    }

    override fun onConfirmClick() {
        listener?.onLocationDialogConfirm()
    }

    override fun onCancelClick() {
        listener?.onLocationDialogCancel()
    }
}
