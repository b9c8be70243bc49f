package com.kc.calendar.clud.ui.bmi

/** The number check of the app's input fields. */
object CheckNum {

    /** Whether [str] reads as a number (a sign and decimals allowed). */
    fun isNumber(str: String): Boolean = str.toDoubleOrNull() != null
}
