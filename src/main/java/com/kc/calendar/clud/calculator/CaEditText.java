/*
 * An EditText that adds nothing, so layouts can declare the calculator's result field by this
 * class.
 */
package com.kc.calendar.clud.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The calculator's result field. */
public class CaEditText extends EditText {
    public CaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
