/*
 * Reads one colour attribute from the context's current theme, using the app's colorAccent
 * resource when the theme does not set it.
 */
package app.calculator.ui;

import android.content.Context;
import android.content.res.TypedArray;

import com.kc.calendar.clud.R;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeColorReader {
    public static final ThemeColorReader INSTANCE = new ThemeColorReader();

    /**
     * 获取当前主题中设置的颜色，如果没有，返回默认的 colorAccent 颜色
     */
    public int getThemeColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // 要读取的主题属性
        int[] attrs = new int[]{2130969605};
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        Intrinsics.checkNotNullExpressionValue(ta, "context.theme.obtainStyledAttributes(attrs)");

        // Index 0 is the only attribute requested in attrs.
        int color = ta.getColor(0, context.getResources().getColor(R.color.colorAccent));
        // The TypedArray has to be recycled after reading, and it must not be read once recycled.
        ta.recycle();

        return color;
    }
}
