/*
 * Copies text to the system clipboard as plain text, using the application context so callers need
 * not pass one.
 */
package app.calculator.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.kc.calendar.clud.app.YCMyApplication

object ClipboardHelper {

    /** Puts [text] on the clipboard. */
    fun copy(text: String) {
        val clipboard = YCMyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("result", text))
    }
}
