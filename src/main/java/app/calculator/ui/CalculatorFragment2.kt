/*
 * Runs the basic calculator screen by forwarding each key press to a CalcPresenter and to
 * CalcInputState, then showing what the presenter reports back. Digit buttons get their own
 * listeners, while operators, clear, erase, copy, history and capital all go through onClick. When
 * the presenter reports a final result, it is turned into typedText, which a main-looper handler
 * replays one character every 500 ms, and a numbered History entry is saved. The clearOnNextInput
 * flag is shared between the key handlers and showFinal, and typing messages are cancelled by most
 * key presses and by onDestroy.
 */
package app.calculator.ui

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import app.ui.util.isInvalidResult

import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.History
import com.kc.calendar.clud.calculator.CaEditText
import com.kc.calendar.clud.calculator.CalcEraseButton
import com.kc.calendar.clud.ui.base.YCBaseFragment
import com.kc.calendar.clud.ui.bmi.CheckNum
import com.kc.calendar.clud.util.SizeUtils
import com.kc.calendar.clud.util.WTMmkvUtil

/**
 * 计算器页面：处理按键输入、结果的打字机展示、大写转换与历史弹窗
 */
class CalculatorFragment2 :YCBaseFragment(), View.OnClickListener{

    /**
     * Created in initView and dereferenced with !! in every click path except capital, so initView
     * must run before any button can be pressed.
     */
    private var presenter: CalcPresenter? = null
    var dropDownPopup: CalcPopup? = null
    private var popupHeight = 0
    /**
     * Set false only by showFinal and set back to true by any other key except copy, history and
     * capital; while false, equal presses are ignored.
     */
    private var clearOnNextInput = true
    /**
     * Message code shared by every send, remove and check of the typing animation, so cancelling
     * it never touches other messages.
     */
    private val typingMessageWhat = 200
    /**
     * Built by showFinal from the final result; the handler reads it one character at a time.
     */
    var typedText: String = ""
    /**
     * Starts at -1 because the handler increments before it reads, so the first message plays
     * index 0.
     */
    var pendingCharIndex: Int = -1
    // 打字机效果：每 500 毫秒逐字输出 typedText
    private val typingHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Removes duplicate queued messages, moves to the next character, plays it, and schedules
        // the next step. For typedText "-5", "-" plays at 500 ms and "5" at 1000 ms; at 1500 ms
        // the index reaches 2, which equals the length, so nothing more is scheduled.
        override fun handleMessage(msg: Message) {
            if (msg.what == typingMessageWhat) {
                removeMessages(typingMessageWhat)
                pendingCharIndex++
                if (pendingCharIndex < typedText.length) {
                    CalcInputState.instance.playKey(typedText[pendingCharIndex].toString())
                    sendEmptyMessageDelayed(typingMessageWhat, 500)
                }
            }
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_calculator_basic
    }

    override fun initData() {
         // The lambda captures i, so each of the ten buttons sends its own digit. Each press
         // cancels typing, re-enables equal, and passes the digit to CalcInputState first and then
         // to the presenter.
         for (i in 0..9) {
            requireView().findViewById<TextView>(CalcButtonId.CALCULATOR.buttonIds[i]).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    clearOnNextInput = true
                    typingHandler.removeMessages(typingMessageWhat)
                    CalcInputState.instance.pressKey(i.toString())
                    presenter!!.input(i.toString())
                }

            })
        }

        // All other keys share this fragment's onClick, which switches on the view id.
        requireView().findViewById<TextView>(R.id.calc_btn_add).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_sub).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_mul).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_div).setOnClickListener(this)
        requireView().findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_clear).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_sign).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_equal).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_brackets).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_percent).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_copy).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_history).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_capital).setOnClickListener(this)

    }

    override fun initView() {
        // The presenter calls back through this view object: showResult for intermediate values,
        // showFinal after evaluation, and onDetailRequest for the capital-amount check.
        presenter = CalcPresenter()
        presenter!!.setView(object : CalcPresenter.View{
            override fun showFormula(text: String?) {
                requireView().findViewById<TextView>(R.id.tv_ca_formula).text = text
            }

            override fun showResult(result: String?) {
                // Intermediate results use the main text color; showFinal switches the same field
                // to the theme color, so the color tells a live value from a final one.
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setTextColor(resources.getColor(R.color.calc_text_main))
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setText(result)
            }

            override fun showFinal(result: String?) {
                // Blocks the next equal press, so pressing equal again cannot trigger a second
                // evaluation or add a duplicate history entry.
                clearOnNextInput = false
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setTextColor(ThemeColorReader.INSTANCE.getThemeColor(requireContext()))

                if (result != null) {
                    // Results that isInvalidResult rejects get neither the typing effect nor a
                    // history entry.
                    if (!isInvalidResult(result)) {

                        var integerPartStr = result
                        var decimalPartStr = ""

                        val decimalIndex = integerPartStr.indexOf(".")
                        // Requires index > 0, so a result that starts with "." keeps its whole
                        // text as the integer part. For "-3.25" this gives integer "-3" and
                        // decimal "25".
                        if (decimalIndex > 0) {
                            integerPartStr = integerPartStr.substring(0, integerPartStr.indexOf("."))
                            decimalPartStr = result.substring(result.indexOf(".") + 1)
                        }

                        var isPositive = true
                        // The sign is removed before the 16-digit check so that "-" does not count
                        // toward the length, and it is put back in front of typedText.
                        if (integerPartStr.startsWith("-")) {
                            isPositive = false
                            integerPartStr = integerPartStr.substring(1)
                        }

                        // 打字机功能 - 限制最大数字长度为16位整数
                        if (integerPartStr.length <= 16) {
                            // A zero integer part stays as the literal "0" and is not passed to
                            // ChineseNumeral. For "-0.5" typedText becomes "-0.5". Integer parts
                            // longer than 16 digits skip typing but are still recorded in history.
                            typedText = if (TextUtils.isEmpty(decimalPartStr)) {
                                (if (!isPositive) "-" else "") + if (integerPartStr != "0") ChineseNumeral.toChineseAmount(integerPartStr) else "0"
                            } else {
                                (if (!isPositive) "-" else "") + (if (integerPartStr != "0") ChineseNumeral.toChineseAmount(integerPartStr) else "0") + "." + decimalPartStr
                            }


                            // Resets the index and drops any typing still running from an earlier
                            // result, so a new run always starts from the first character.
                            if (!TextUtils.isEmpty(typedText)) {
                                pendingCharIndex = -1
                                typingHandler.removeMessages(typingMessageWhat)
                                typingHandler.sendEmptyMessageDelayed(typingMessageWhat, 500)
                            }

                        }


                        // The persisted counter gives each history entry a growing id; the first
                        // entry is 1. The formula and input views are read as they are now,
                        // because showFinal writes neither of them.
                        val count = WTMmkvUtil.getInt("basic_history_id", 0) + 1
                        WTMmkvUtil.setInt("basic_history_id", count)
                        BasicHistoryManager.INSTANCE.addHistory(
                            History(
                                count,
                                requireView().findViewById<TextView>(R.id.tv_ca_formula).text.toString(),
                                requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString(),
                                System.currentTimeMillis(),
                                false
                            )
                        )


                    }
                }
            }

            override fun onDetailRequest() {

                // An empty field counts as "0", and thousands separators are removed, so "1,234.5"
                // is checked as "1234.5".
                val string = if (TextUtils.isEmpty(requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString())) "0" else requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString().replace(",", "")
                // CapitalDialog opens only for numbers that pass CheckNum and start with neither
                // "-" nor "N"; all other input shows a toast.
                if (CheckNum.isNumber(string) && !string.startsWith("-") && !string.startsWith("N")) {
                    CapitalDialog(activity!!, string).show()
                } else {
                    Toast.makeText(activity, "不是数字格式！", Toast.LENGTH_SHORT).show()
                }

            }


        })





        requireView().findViewById<LinearLayout>(R.id.ll_input_top).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {

                // The listener removes itself on the first layout pass, so popupHeight is measured
                // only once, after ll_input_top has a real height.
                requireView().findViewById<LinearLayout>(R.id.ll_input_top).getViewTreeObserver().removeOnGlobalLayoutListener(this)
                val rect = Rect()
                activity!!.window.decorView.getWindowVisibleDisplayFrame(rect)
                // The space below ll_input_top: screen height minus the top block's height minus
                // 43 dp. It is passed to the history popup.
                popupHeight = activity!!.windowManager.defaultDisplay.height - requireView().findViewById<LinearLayout>(R.id.ll_input_top).height - SizeUtils.dp2px(43f)

            }

        })


    }

    override fun onClick(v: View) {

        // 复制、历史、大写按钮以外的点击取消打字机动画；等号以外的按钮重新允许计算
        if (v.id != R.id.calc_btn_copy && v.id != R.id.calc_btn_history && v.id != R.id.calc_btn_capital) {
            typingHandler.removeMessages(typingMessageWhat)
            if (v.id != R.id.calc_btn_equal) {
                clearOnNextInput = true
            }
        }

        // Most keys report to CalcInputState before they reach the presenter. Percent and brackets
        // use the CalcInputState key constants, and the decimal point uses pressKey.
        when (v.id) {
            R.id.calc_btn_add -> {
                CalcInputState.instance.pressKeyCode(v.id)
                presenter!!.input("+")
            }

            R.id.calc_btn_equal -> {
                // Equal is ignored until some other key resets clearOnNextInput after a final
                // result.
                if (!clearOnNextInput) {
                    return
                }
                CalcInputState.instance.pressKeyCode(v.id)
                presenter!!.input("=")
            }

            R.id.calc_btn_history -> {
                // If no layout pass has run yet, popupHeight is still 0. The popup is anchored
                // below ll_input_top only when HistoryPanel returns one.
                dropDownPopup = HistoryPanel.INSTANCE.show(activity!!, popupHeight, 0)
                if (dropDownPopup != null) {
                    dropDownPopup!!.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.ll_input_top))
                }
            }

            R.id.calc_btn_capital -> {
                // Uses a safe call and skips CalcInputState, unlike the other keys.
                presenter?.input("大写")
            }

            R.id.calc_btn_div -> {
                CalcInputState.instance.pressKeyCode(v.id)
                presenter!!.input("÷")
            }

            R.id.calc_btn_sub -> {
                CalcInputState.instance.pressKeyCode(v.id)
                presenter!!.input("-")
            }
            R.id.calc_btn_percent -> {
                CalcInputState.instance.pressKeyCode(CalcInputState.PERCENT_KEY)
                presenter!!.input("%")
            }
            R.id.calc_btn_decimal -> {
                CalcInputState.instance.pressKey(".")
                presenter!!.input(".")
            }
            R.id.calc_btn_sign -> {
                CalcInputState.instance.pressKeyCode(v.id)
                presenter!!.input("+/-")
            }
            R.id.calc_btn_clear -> {
                CalcInputState.instance.pressKeyCode(v.id)
                // Clear empties the expression.
                presenter!!.execute(presenter!!.clearCommand)
            }
            R.id.calc_btn_erase -> {
                CalcInputState.instance.pressKeyCode(v.id)
                // Erase removes the last input.
                presenter!!.execute(presenter!!.eraseCommand)
            }
            R.id.calc_btn_brackets -> {
                CalcInputState.instance.pressKeyCode(CalcInputState.BRACKETS_KEY)
                // The bracket key always sends "("; the presenter gets no other bracket symbol
                // from this screen.
                presenter!!.input("(")
            }
            R.id.calc_btn_mul -> {
                CalcInputState.instance.pressKeyCode(v.id)
                presenter!!.input("×")
            }
            R.id.calc_btn_copy -> {
                val inputView = requireView().findViewById<CaEditText>(R.id.et_ca_input)
                // An empty field is copied as "0", matching how onDetailRequest treats it.
                ClipboardHelper.copy(if (inputView.text.toString().isEmpty()) "0" else inputView.text.toString())

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The handler runs on the main looper, so without this, pending messages would keep
        // calling playKey after the fragment is destroyed.
        typingHandler.removeCallbacksAndMessages(null)
    }
}
