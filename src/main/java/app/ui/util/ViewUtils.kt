/*
 * Holds small extension helpers for views and contexts. They resolve a theme attribute to a
 * resource id, test whether a calculator result string is invalid, look up colors, attach a click
 * listener that receives the view's own type, and hide the soft keyboard.
 */
package app.ui.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.regex.Pattern

/**
 * 获取TypedValue 属性 ID
 */
fun TypedValue.resolveThemeResourceId(@AttrRes attr: Int, theme: Resources.Theme): Int {
    // With resolveRefs set to true, references are followed, and the result is written into this
    // TypedValue.
    theme.resolveAttribute(attr, this, true)
    return this.resourceId
}


fun isInvalidResult(s: String?): Boolean {
    val p = Pattern.compile("[\u4E00-\u9FA5]")
    // A result is invalid if it contains a CJK ideograph in the range U+4E00 to U+9FA5, or if it
    // ends with "N". For example, "NaN" fails the second test.
    return p.matcher(s).find() || s!!.endsWith("N")
}

fun View.getViewColor(@ColorRes colorRes: Int): Int {
    return this.context.getContextColor(colorRes)
}

/**
 * 和 setOnClickListener 的唯一区别是返回view泛型参数
 */
fun <T : View> T.setClickListener(block: (T) -> Unit) {
    this.setOnClickListener {
        // The listener is attached to the receiver, so it is the receiver view, and the cast gives
        // back its type T.
        block(it as T)
    }
}

/**
 * 隐藏键盘
 */
fun View.hideSoftInput() {
    val manager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Any view in the window can be used here, because hiding works through the view's window
    // token.
    manager.hideSoftInputFromWindow(windowToken, 0)
}

fun Context.getContextColor(@ColorRes colorRes: Int) =
    ContextCompat.getColor(this, colorRes)
