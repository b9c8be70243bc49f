package app.calculator.ui

import android.content.Context
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import com.kc.calendar.clud.R
import com.kc.calendar.clud.app.YCMyApplication
import java.util.Locale

/**
 * The calculator's key feedback: a short vibration when vibration is on, and the key spoken when
 * voice is on (AppConfig); also speaks the replayed result one character at a time.
 */
class CalcInputState private constructor() {

    /**
     * One engine is kept and reused, so keys spoken in a row share it.
     */
    private var speech: TextToSpeech? = null
    /** The application [speech] was made for: one speech engine per running app. */
    private var speechContext: Context? = null

    /** A key given by its text: a digit or the decimal point. */
    fun pressKey(key: String) {
        vibrate()
        speak(key)
    }

    /** A key given by its button id, or [FUNCTION_KEY], [PERCENT_KEY], [BRACKETS_KEY]. */
    fun pressKeyCode(code: Int) {
        vibrate()
        // A code with no word, such as FUNCTION_KEY, still vibrates but says nothing.
        KEY_WORDS[code]?.let { speak(it) }
    }

    /** One character of the replayed result. */
    fun playKey(text: String) {
        speak(text)
    }

    private fun vibrate() {
        if (!AppConfig.getInstance().isVibrationEnabled) return
        val vibrator = YCMyApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(VIBRATION_MS)
    }

    private fun speak(text: String) {
        if (!AppConfig.getInstance().isVoiceEnabled) return
        val context = YCMyApplication.getContext()
        // A new engine is made only when none exists or the application context is a different
        // object.
        if (speech == null || speechContext !== context) {
            speechContext = context
            // The language is set in the init callback, so only after the engine reports success.
            speech = TextToSpeech(context) { status ->
                if (status == TextToSpeech.SUCCESS) speech?.language = Locale.CHINA
            }
        }
        val words = CHARACTER_WORDS[text] ?: text
        // QUEUE_FLUSH cuts off what is still being spoken, so quick keys say only the latest; the
        // words also serve as the utterance id.
        speech?.speak(words, TextToSpeech.QUEUE_FLUSH, null, words)
    }

    companion object {
        @JvmField
        val instance = CalcInputState()

        const val FUNCTION_KEY = 100000
        const val PERCENT_KEY = 200000
        const val BRACKETS_KEY = 300000
        private const val VIBRATION_MS = 30L

        private val KEY_WORDS = mapOf(
            R.id.calc_btn_add to "加", R.id.calc_btn_sub to "减", R.id.calc_btn_mul to "乘",
            R.id.calc_btn_div to "除", R.id.calc_btn_equal to "等于", R.id.calc_btn_clear to "清除",
            R.id.calc_btn_erase to "删除", R.id.calc_btn_sign to "正负",
            PERCENT_KEY to "百分号", BRACKETS_KEY to "括号"
        )
        /**
         * Only these two characters are reworded; any other text is spoken as it stands.
         */
        private val CHARACTER_WORDS = mapOf("." to "点", "-" to "负")
    }
}
