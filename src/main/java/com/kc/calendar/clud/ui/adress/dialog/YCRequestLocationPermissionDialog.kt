package com.kc.calendar.clud.ui.adress.dialog

/** Asks to fix the location (GPS 定位未开启); the listener hears confirm or cancel. */
class YCRequestLocationPermissionDialog : YCLocationDialog("定位服务未开启，开启 GPS 后才能获取当前位置的天气", "去开启") {

    interface OnLocationDialogClickListener {
        fun onLocationDialogConfirm()
        fun onLocationDialogCancel()
    }

    /**
     * Optional; with none set, the buttons only close the dialog.
     */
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
