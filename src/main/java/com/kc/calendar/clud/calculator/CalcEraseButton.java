/*
 * A Button that adds nothing, so layouts can declare the calculator's erase key by this class.
 */
package com.kc.calendar.clud.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The calculator's erase key. */
public class CalcEraseButton extends Button {
    public CalcEraseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
