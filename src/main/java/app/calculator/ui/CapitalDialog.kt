/*
 * Shows a numeric string as an amount written in Chinese capital numerals, with a cancel action
 * and a copy action. initViews splits the string at its first dot into an integer part and a
 * fraction part, and cuts the fraction to two digits. Zero amounts become "零元整", and every other
 * amount goes to ChineseNumeral.toChineseAmount. Copy puts the displayed text on the clipboard
 * through ClipboardHelper and closes the dialog.
 */
package app.calculator.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.kc.calendar.clud.R

class CapitalDialog(activity: Activity, capitalStr: String) :
    Dialog(activity, R.style.MenuDialogStyle) {

    /**
     * Mutable because initViews replaces it with the integer part when the input ends with a dot.
     */
    var capital: String = capitalStr

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cl_dialog)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // The findViewById calls in initViews need the layout, so this must run after
        // setContentView.
        initViews()
    }

    fun initViews() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            ClipboardHelper.copy(findViewById<TextView>(R.id.tv_result).text.toString())
            dismiss()
        }

        var zheng = "" //整数
        var xiaoArray = ""//小数点后

        var yuan = "" //元

        var amount = ""

        // A dot at index 0, as in ".5", does not pass this test, so the whole string is treated as
        // the integer part.
        if (capital.indexOf(".") > 0) {
            zheng = capital.substring(0, capital.indexOf("."))
            xiaoArray = capital.substring(capital.indexOf(".") + 1)
            if (xiaoArray.isEmpty()) {
                // For "12." this makes capital "12", the fraction "0" and the amount "12.0".
                capital = zheng
                xiaoArray = "0"
            } else {
                xiaoArray = capital.substring(capital.indexOf(".") + 1)
            }

            if (TextUtils.isEmpty(xiaoArray)) {
                amount = "$zheng.$xiaoArray"
            } else if (xiaoArray.length > 2) {
                // Extra digits are cut off, not rounded. For "12.345" the amount is "12.34".
                amount = zheng + "." + xiaoArray.substring(0, 2)
            } else {
                amount = "$zheng.$xiaoArray"
            }
        } else {
            zheng = capital
            xiaoArray = ""
            amount = zheng
        }

        // "0" and "0." both reach the else branch, because "0." was reduced to "0" above.
        if (capital != "0") {
            // 整数部分为零
            if (zheng == "0") {
                if (xiaoArray.isEmpty()) {
                    findViewById<TextView>(R.id.tv_result).text =
                        "零元整"
                    return
                }
                if (xiaoArray.length == 1 && xiaoArray.substring(0, 1) == "0") {
                    findViewById<TextView>(R.id.tv_result).text =
                        "零元整"
                    return
                }
                if (xiaoArray.length >= 2 && xiaoArray.substring(0, 2) == "00") {
                    findViewById<TextView>(R.id.tv_result).text =
                        "零元整"
                    return
                }

            }

            // The fraction is empty only when the input had no dot, or a dot at index 0.
            if (TextUtils.isEmpty(xiaoArray)) {
                if (zheng == "0") {
                    yuan = "零元整"
                    findViewById<TextView>(R.id.tv_result).text = yuan
                } else {
                    yuan = ChineseNumeral.toChineseAmount(amount)
                    // "整" is added only when the integer part has no more digits than
                    // ChineseNumeral.UNITS holds.
                    findViewById<TextView>(R.id.tv_result).text = if (zheng.length > ChineseNumeral.UNITS.size) yuan else "${yuan}整"
                }
            } else {
                yuan = ChineseNumeral.toChineseAmount(amount)
                findViewById<TextView>(R.id.tv_result).text = yuan
            }

        } else {
            yuan = "零元整"
            findViewById<TextView>(R.id.tv_result).text = yuan
        }
    }
}
