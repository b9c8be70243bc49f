package app.calculator.ui

object NumberFormatter {

    /** An integer's digits grouped by thousands: 1234567 gives 1,234,567. */
    fun format(digits: String): String = digits.reversed().chunked(3).joinToString(",").reversed()
}
