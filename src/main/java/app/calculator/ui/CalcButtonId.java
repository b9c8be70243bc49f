/*
 * Holds the ten digit-key view ids in order, so buttonIds[n] is the id of the key for digit n,
 * from 0 to 9.
 */
package app.calculator.ui;

import com.kc.calendar.clud.R;

public enum CalcButtonId {

    CALCULATOR(
            R.id.calc_btn_0, R.id.calc_btn_1,
            R.id.calc_btn_2, R.id.calc_btn_3,
            R.id.calc_btn_4, R.id.calc_btn_5,
            R.id.calc_btn_6, R.id.calc_btn_7,
            R.id.calc_btn_8, R.id.calc_btn_9
    );

    public int[] buttonIds;

    CalcButtonId(int... buttonIds) {
        this.buttonIds = buttonIds;
    }
}
