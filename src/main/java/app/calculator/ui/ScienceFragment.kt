/*
 * Science-calculator screen. Digit and operator keys are sent both to CalcInputState and to
 * CalcPresenter, and the presenter draws the formula and results back through the View callbacks
 * set in initView. On a final result, the formatted value is replayed one character at a time by a
 * main-looper handler, and a history entry is saved. State is shared through the companion fields:
 * keyClickEnabled blocks a repeated "=" after a final result, and msgWhat is the code every path
 * uses to cancel pending replay ticks. initView must run before any key is used, because it
 * attaches the presenter view, the listeners and the first-run guide.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.guide.Guide
import app.guide.listener.GuideViewBinder
import app.guide.model.GuidePage
import app.guide.ui.GuideLayer
import app.imageloader.GuideImageLoader
import app.ui.util.isInvalidResult
import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.History
import com.kc.calendar.clud.calculator.CaEditText
import com.kc.calendar.clud.calculator.CalcEraseButton
import com.kc.calendar.clud.ui.base.YCBaseFragment
import com.kc.calendar.clud.ui.bmi.CheckNum
import com.kc.calendar.clud.util.SPUtils
import com.kc.calendar.clud.util.SizeUtils
import com.kc.calendar.clud.util.ToastUtils
import com.kc.calendar.clud.util.WTMmkvUtil

class ScienceFragment : YCBaseFragment(), View.OnClickListener {

    companion object {
        /**
         * Message code for replay ticks. It sits in the companion, so every instance and every
         * cancel call uses the same value.
         */
        var msgWhat = 100
        /**
         * Shared by all instances. showFinal sets it to false, and any key except "=", copy and
         * history sets it back to true. While it is false, the "=" branch returns at once, so a
         * second "=" does nothing until another key is pressed.
         */
        var keyClickEnabled: Boolean = true
    }


    /**
     * Starts as the same literal the angle button label is compared with. Each toggle replaces it
     * with presenter.radians or presenter.degrees before it is passed to presenter.input.
     */
    private var angleMode = "角度制"

    /**
     * The same presenter is handed to both pager pages in init, so the pages and this fragment
     * feed one calculation.
     */
    val presenter = CalcPresenter()


    /**
     * Index of the last replayed character. The value -1 means nothing has been played yet,
     * because the handler increments it before reading.
     */
    var replayIndex = -1
    var replayText = ""

    /**
     * Assigned in init together with keypadFragment, with this fragment's presenter and handler
     * passed in.
     */
    private val calculatorFragment: CalculatorFragment

    private val keypadFragment: KeypadFragment
    /**
     * Set in initView. The pages list holds the calculator page first, then the keypad page.
     */
    private lateinit var pagerAdapter: FragmentListPagerAdapter
    private val pages: MutableList<Fragment> = arrayListOf()
    private var popup: CalcPopup? = null
    /**
     * Height of the history popup. It is filled in by the one-shot layout listener in initView.
     */
    private var popupHeight = 0

    // Replays the final result one character per tick
    val handler = object : Handler(Looper.getMainLooper()) {
        // Pending ticks are removed before the next one is posted, so only one replay chain runs
        // at a time. The chain stops once replayIndex reaches replayText.length.
        override fun handleMessage(msg: Message) {
            if (msg.what == msgWhat) {
                removeMessages(msgWhat)
                replayIndex++
                if (replayIndex < replayText.length) {
                    // Example: with replayText "1,234", ticks at 500 ms intervals play "1", ",",
                    // "2", "3" and "4". The sixth tick raises replayIndex to 5, which equals the
                    // length, so no further message is posted.
                    CalcInputState.instance.playKey(replayText[replayIndex].toString())
                    sendEmptyMessageDelayed(msgWhat, 500)

                }
            }
        }
    }

    /**
     * Both pages are built when the fragment is constructed, before it has any view, because they
     * need the presenter and the handler.
     */
    init {
        calculatorFragment = CalculatorFragment(presenter, handler)
        keypadFragment = KeypadFragment(presenter, handler)
    }

    override fun setLayoutResId(): Int {
        return R.layout.activity_calculator
    }

    /**
     * Digit i is bound to CalcButtonId.CALCULATOR.buttonIds[i], so that array needs at least ten
     * entries and must be ordered by digit. Each click re-enables keys, cancels any running
     * replay, tells CalcInputState first and then passes the digit to the presenter.
     */
    override fun initData() {
        for (i in 0..9) {
            requireView().findViewById<TextView>(CalcButtonId.CALCULATOR.buttonIds[i])
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        keyClickEnabled = true
                        handler.removeMessages(msgWhat)
                        CalcInputState.instance.pressKey(i.toString())
                        presenter.input(i.toString())
                    }
                })
        }

    }

    /**
     * Builds the pager, connects the presenter to this screen's views, binds every non-digit key
     * to onClick, schedules the one-time measurement of the popup height and finally shows the
     * first-run guide.
     */
    override fun initView() {

        pages.add(calculatorFragment)
        pages.add(keypadFragment)
        // The child fragment manager makes the two pages children of this fragment.
        pagerAdapter = FragmentListPagerAdapter(requireActivity(), childFragmentManager, pages)

        requireView().findViewById<ViewPager>(R.id.v_pager).adapter = pagerAdapter
        presenter.setView(object : CalcPresenter.View {
            override fun showFormula(formula: String?) {
                requireView().findViewById<TextView>(R.id.tv_ca_formula).text = formula
            }

            // Interim results use the bg_science color. showFinal switches the field to the theme
            // color.
            override fun showResult(result: String?) {
                requireView().findViewById<CaEditText>(R.id.et_ca_input)
                    .setTextColor(requireContext().getResources().getColor(R.color.bg_science))
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setText(result)

            }

            // Example: "-12345.67" splits at the dot into front "-12345" and back "67". The sign
            // is moved out, and since front has 5 characters (16 or fewer), replayText becomes "-"
            // + NumberFormatter.format("12345") + ".67". A front of "0" skips the formatter. A dot
            // at index 0, as in ".5", is not split, so the whole string counts as the integer
            // part. A front longer than 16 characters gets no replay, but its history is still
            // saved.
            override fun showFinal(result: String?) {
                keyClickEnabled = false
                val tvResult: EditText = requireView().findViewById(R.id.et_ca_input)
                tvResult.setTextColor(ThemeColorReader.INSTANCE.getThemeColor(requireContext()))
                // A null or invalid result returns here, after keys are disabled and the color has
                // changed, so nothing is replayed or saved.
                if (result == null || isInvalidResult(result)) return
                val i = result.indexOf(".")
                var front = ""
                var back = ""
                if (i > 0) {
                    front = result.substring(0, result.indexOf("."))
                    back = result.substring(result.indexOf(".") + 1)
                } else {
                    front = result
                }
                var sign = ""

                if (front.startsWith("-")) {
                    sign = "-"
                    front = front.substring(1)
                }
                if (front.length <= 16) {

                    replayText = if (TextUtils.isEmpty(back)) {
                        sign + (if (front != "0") NumberFormatter.format(front) else "0")
                    } else {
                        sign + (if (front != "0") NumberFormatter.format(front) else "0") + "." + back
                    }

                    if (!TextUtils.isEmpty(replayText)) {
                        replayIndex = -1
                        handler.removeMessages(msgWhat)
                        // Any earlier replay chain is cancelled first, so the new result starts
                        // from its first character after 500 ms.
                        handler.sendEmptyMessageDelayed(msgWhat, 500)
                    }
                }
                // The persisted counter is incremented before use, so the first saved entry gets
                // id 1.
                val id = WTMmkvUtil.getInt("science_history_id", 0) + 1
                WTMmkvUtil.setInt("science_history_id", id)
                // Read from the view, so this is the formula showFormula last displayed.
                val formula = requireView().findViewById<TextView>(R.id.tv_ca_formula).text.toString()
                // The stored result is whatever the input field currently shows, not the formatted
                // string replayText.
                val tvResultStr = requireView().findViewById<EditText>(R.id.et_ca_input).text.toString()

                ScienceHistoryManager.INSTANCE.addHistory(
                    History(
                        id,
                        formula,
                        tvResultStr,
                        System.currentTimeMillis(),
                        false
                    )
                )
            }

            // An empty field counts as "0", and thousands separators are removed before the number
            // check.
            override fun onDetailRequest() {
                val tvResult: EditText = requireView().findViewById(R.id.et_ca_input)
                val raw = if (TextUtils.isEmpty(tvResult.text.toString())) "0" else
                    requireView().findViewById<EditText>(R.id.et_ca_input)
                        .text
                        .toString()
                        .replace(",", "")
                // Values that are non-numeric, negative or start with "N" get a toast instead of
                // the dialog.
                if (!CheckNum.isNumber(raw) || raw.startsWith("-") || raw.startsWith("N")) {
                    Toast.makeText(getActivity(), "不是数字格式！", Toast.LENGTH_SHORT).show()
                } else {
                    CapitalDialog(requireActivity(), raw).show()
                }
            }
        })

        // Every one of these keys goes through the single onClick dispatch below.
        requireView().findViewById<TextView>(R.id.calc_btn_div).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_mul).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_sub).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_add).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_equal).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_clear).setOnClickListener(this)
        requireView().findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_π).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_e).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_percent).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_negate).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_angle).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_copy).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_history).setOnClickListener(this)
        // Returning true consumes the long press, so the ordinary click toggle does not also run.
        requireView().findViewById<Button>(R.id.calc_btn_angle).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                ConfirmDialog(requireActivity()).show()
                return true
            }
        })
        // The listener removes itself on its first call, so the popup height is computed once,
        // after the top bar has a measured height.
        requireView().findViewById<LinearLayout>(R.id.ll_science_top).getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    requireView().findViewById<LinearLayout>(R.id.ll_science_top).getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this)
                    val rect = Rect()
                    requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
                    // Height of the history popup: display height minus the top bar and 43dp
                    val displayHeight = requireActivity().windowManager.defaultDisplay.height
                    val topHeight = requireView().findViewById<LinearLayout>(R.id.ll_science_top).height
                    // popupHeight stays 0 until this first layout has run.
                    popupHeight = displayHeight - topHeight - SizeUtils.dp2px(43f)
                }
            })
        // Runs at the end of initView. showGuide returns early once the guide flag is stored.
        showGuide()
    }


    /**
     * Copy and history leave both the replay and keyClickEnabled untouched. "=" cancels the replay
     * but leaves keyClickEnabled as it is, so after a final result the guard in its branch ignores
     * it.
     */
    override fun onClick(view: View) {
        if (view.id != R.id.calc_btn_copy && view.id != R.id.calc_btn_history) {
            handler.removeMessages(msgWhat)
            if (view.id != R.id.calc_btn_equal) {
                keyClickEnabled = true
            }
        }
        when (view.id) {
            R.id.calc_btn_div -> {
                // Operators report their button id to CalcInputState, while digits and the decimal
                // point report their text through pressKey.
                CalcInputState.instance.pressKeyCode(R.id.calc_btn_div)
                presenter.input("÷")
            }

            R.id.calc_btn_copy -> {
                val raw =
                    requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString().ifEmpty { "0" }
                // Copies the field exactly as shown, separators included, or "0" when it is empty.
                ClipboardHelper.copy(raw)
            }

            R.id.calc_btn_decimal -> {
                CalcInputState.instance.pressKey(".")
                presenter.input(".")
            }

            R.id.calc_btn_mul -> {
                CalcInputState.instance.pressKeyCode(R.id.calc_btn_mul)
                presenter.input("×")
            }

            R.id.calc_btn_sub -> {
                CalcInputState.instance.pressKeyCode(R.id.calc_btn_sub)
                presenter.input("-")
            }

            R.id.calc_btn_add -> {
                CalcInputState.instance.pressKeyCode(R.id.calc_btn_add)
                presenter.input("+")
            }

            R.id.calc_btn_equal -> {
                // keyClickEnabled is false after a final result until some other key is pressed.
                if (!keyClickEnabled) return
                CalcInputState.instance.pressKeyCode(R.id.calc_btn_equal)
                presenter.input("=")
            }

            R.id.calc_btn_clear -> {
                CalcInputState.instance.pressKeyCode(R.id.calc_btn_clear)
                // Clear and erase run presenter commands instead of sending input text.
                presenter.execute(presenter.clearCommand)
            }

            R.id.calc_btn_erase -> {
                CalcInputState.instance.pressKeyCode(R.id.calc_btn_erase)
                presenter.execute(presenter.eraseCommand)
            }

            R.id.calc_btn_angle -> {
                // Keys without their own code send the shared FUNCTION_KEY. Percent uses PERCENT_KEY.
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY)
                // The button label decides the direction. If it matches neither literal, angleMode
                // keeps its previous value and is still sent below.
                if (requireView().findViewById<Button>(R.id.calc_btn_angle).getText() == "角度制") {
                    requireView().findViewById<Button>(R.id.calc_btn_angle).setText("弧度制")
                    ToastUtils.showShort("已切换到弧度制")
                    angleMode = presenter.radians

                } else if (requireView().findViewById<Button>(R.id.calc_btn_angle).getText() == "弧度制") {
                    requireView().findViewById<Button>(R.id.calc_btn_angle).setText("角度制")
                    ToastUtils.showShort("已切换到角度制")
                    angleMode = presenter.degrees
                }
                presenter.input(angleMode)
            }


            R.id.calc_btn_negate -> {
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY)
                presenter.input("!")
            }

            R.id.calc_btn_π -> {
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY)
                presenter.input("π")
            }

            R.id.calc_btn_e -> {
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY)
                presenter.input("e")
            }

            R.id.calc_btn_percent -> {
                CalcInputState.instance.pressKeyCode(CalcInputState.PERCENT_KEY)
                presenter.input("%")
            }

            R.id.calc_btn_history -> {
                // The third argument, 1, picks the science history. The height comes from the
                // layout listener above.
                popup = HistoryPanel.INSTANCE.show(requireActivity(), popupHeight, 1)
                // The popup is anchored below the top bar, so it fills the space measured for
                // popupHeight.
                popup?.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.ll_science_top))
            }

            else -> {
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending message, so no replay tick runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }


    fun showGuide() {
        // The flag is written by GuideDismissClickListener on the second guide page's button.
        // Until it is tapped, the guide is built again on each initView.
        if (SPUtils.getInstance().getBoolean("isGuideFirst", false)) {
            return
        }

        // Tagged "science". Layer and page changes are logged by the two logger listeners.
        val builder = Guide.with(this)
            .setTag("science")
            .setDismissOnTouch(true)
            .setLayerListener(GuideLayerLogger())
            .setPageListener(PageSwitchLogger())

        // The first page shows two images, one on each side of its layout.
        builder.addGuide(GuidePage.newInstance().setLayout(R.layout.guide_page2,R.id.tv_guide_second_know).setCancelable(false).setViewBinder(object : GuideViewBinder {
                override fun bind(view: View, layer: GuideLayer) {
                    GuideImageLoader.with(requireActivity())
                        .load(R.mipmap.icon_quick_calculation)
                        .into(view.findViewById<View>(R.id.iv_left_scroll) as ImageView)

                    GuideImageLoader.with(requireActivity())
                        .load(R.mipmap.icon_slide_right)
                        .into(view.findViewById<View>(R.id.iv_right_scroll) as ImageView)

                }
            }))

        // The second page loads its image and binds its button to GuideDismissClickListener. That
        // listener stores the flag checked at the top of showGuide and closes the layer.
        builder.addGuide(GuidePage.newInstance().setLayout(R.layout.guide_page)
            .setCancelable(false).setViewBinder(object : GuideViewBinder {
                override fun bind(view: View, layer: GuideLayer) {
                    //加载图片
                    GuideImageLoader.with(requireActivity())
                        .load(R.mipmap.world_culture)
                        .into(view.findViewById<View>(R.id.iv_angle) as ImageView)


                    val btnOk: TextView = view.findViewById(R.id.tv_guide_second_know)

                    btnOk.setOnClickListener(GuideDismissClickListener(layer))
                }
            }))



        // Pages are shown in the order they were added: guide_page2 first, then guide_page.
        builder.show()

    }

}
