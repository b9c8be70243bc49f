/*
 * Checks the BMI calculator on MainActivity: valid height and weight show the BMI to two decimals,
 * the band verdict and the weight, while invalid input gives a toast and leaves the result panel
 * hidden. calculate advances the main looper by two seconds before each tap so the button's
 * double-click guard does not swallow repeated taps.
 */
package com.kc.calendar.clud.ui.bmi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kc.calendar.clud.MainActivity;
import com.kc.calendar.clud.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YCBMIFragmentTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Enters the two fields and taps the button, after the button's double-click window. */
    private void calculate(String height, String weight) {
        // Two seconds of idle time take the button out of its double-click window, since tests
        // call calculate several times in a row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((EditText) activity.findViewById(R.id.et_height)).setText(height);
        ((EditText) activity.findViewById(R.id.et_weight)).setText(weight);
        activity.findViewById(R.id.bt_js).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBmiAndBand() {
        calculate("175", "70");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_js_result).getVisibility());
        // 70 / 1.75² = 70 / 3.0625 = 22.857, shown rounded as 22.86.
        assertEquals("22.86", text(R.id.tv_progress));
        assertEquals("正常", text(R.id.tv_zk));
        assertEquals("70kg", text(R.id.tv_tz));
    }

    @Test
    public void eachBandHasItsVerdict() {
        calculate("175", "50");
        // 50 / 3.0625 = 16.33, which is underweight.
        assertEquals("16.33", text(R.id.tv_progress));
        assertEquals("偏瘦", text(R.id.tv_zk));
        // 18.45 lies between the underweight band's 18.4 and the normal band's 18.5: still below 18.5
        calculate("175", "56.5");
        // 56.5 / 3.0625 = 18.449, shown as 18.45, which still counts as below 18.5.
        assertEquals("18.45", text(R.id.tv_progress));
        assertEquals("偏瘦", text(R.id.tv_zk));

        calculate("175", "80");
        // 80 / 3.0625 = 26.12 is overweight, and 100 / 3.0625 = 32.65 is obese.
        assertEquals("过重", text(R.id.tv_zk));

        calculate("175", "100");
        assertEquals("肥胖", text(R.id.tv_zk));

        // 22.95 lies between the normal band's 22.9 and the overweight band's 23.0: still below 23
        calculate("175", "70.28");
        // 70.28 / 3.0625 = 22.948, shown as 22.95, which stays normal.
        assertEquals("22.95", text(R.id.tv_progress));
        assertEquals("正常", text(R.id.tv_zk));
    }

    @Test
    public void rejectsInputOutsideTheRules() {
        // A height of 40 and a weight of 301 are both rejected, each with its own toast.
        calculate("40", "70");
        assertEquals("请输入正常的身高！", ShadowToast.getTextOfLatestToast());

        calculate("175", "301");
        assertEquals("请输入正常的体重！", ShadowToast.getTextOfLatestToast());

        calculate("175", "");
        assertEquals("条件不足！", ShadowToast.getTextOfLatestToast());

        // A malformed number such as 1.7.5 gets the invalid-number toast.
        calculate("1.7.5", "70");
        assertEquals("输入的数字不合法！", ShadowToast.getTextOfLatestToast());

        // No input in this test was valid, so the result panel never became visible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_js_result).getVisibility());
    }
}
