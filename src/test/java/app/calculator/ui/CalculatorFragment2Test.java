/*
 * Robolectric tests of the calculator's basic page inside the running app. They cover the formula
 * and live result, the final result's colour and history, read-out through text-to-speech, the
 * capital-amount dialog, copy, and switching between the basic and science pages. Each test opens
 * the calculator through CalcScreen and taps views by id. It then reads back on-screen texts, the
 * clipboard, toasts, dialogs and the shadow speech engine.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The basic page. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorFragment2Test extends CalcScreen {

    @Test
    public void computesAndShowsTheFinalResultOnce() {
        openCalculator();
        press(basic(), R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_add, R.id.calc_btn_3, R.id.calc_btn_mul, R.id.calc_btn_4);
        assertEquals("12+3×4", text(basic(), R.id.tv_ca_formula));
        // The live result already follows precedence: 12 + 3 × 4 = 24.
        assertEquals("24", text(basic(), R.id.et_ca_input));

        press(basic(), R.id.calc_btn_equal, R.id.calc_btn_equal);
        TextView result = basic().findViewById(R.id.et_ca_input);
        // After "=" the result text turns to the accent colour.
        assertEquals(activity.getColor(R.color.colorAccent), result.getCurrentTextColor());
        // the second "=" right after is ignored: one history entry
        assertEquals(1, BasicHistoryManager.INSTANCE.loadAll().size());
        assertEquals("24", BasicHistoryManager.INSTANCE.loadAll().get(0).getResult());

        // Dividing by zero shows the zero error in place of a result.
        press(basic(), R.id.calc_btn_1, R.id.calc_btn_div, R.id.calc_btn_0, R.id.calc_btn_equal);
        assertEquals(CalcPresenter.ZERO_ERROR, text(basic(), R.id.et_ca_input));
        // A failed computation adds no history entry, so the count stays at one.
        assertEquals(1, BasicHistoryManager.INSTANCE.loadAll().size());
    }

    @Test
    public void keysAndTheResultAreReadOut() {
        openCalculator();
        press(basic(), R.id.calc_btn_1);
        // The shadow of the last TextToSpeech created lets the test read what was spoken most
        // recently.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("1", speech.getLastSpokenText());
        press(basic(), R.id.calc_btn_add, R.id.calc_btn_1, R.id.calc_btn_equal);
        // On "=" the equals word is spoken first, and the result's words follow later.
        assertEquals("等于", speech.getLastSpokenText());
        // Each further word comes 500 ms after the one before: first the capital form of 2, then
        // its unit.
        idle(500);
        assertEquals("贰", speech.getLastSpokenText());
        idle(500);
        assertEquals("元", speech.getLastSpokenText());
    }

    @Test
    public void capitalDialogShowsAndCopiesTheWords() {
        openCalculator();
        // These taps type 1200.5 and then open the capital-amount dialog.
        press(basic(), R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_0, R.id.calc_btn_0, R.id.calc_btn_decimal, R.id.calc_btn_5,
                R.id.calc_btn_capital);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("壹仟贰佰元伍角", ((TextView) dialog.findViewById(R.id.tv_result)).getText().toString());
        // Copy puts the words on the clipboard and closes the dialog.
        dialog.findViewById(R.id.tv_copy).performClick();
        assertEquals("壹仟贰佰元伍角", clipboard());
        assertTrue(!dialog.isShowing());

        // After a zero-division error there is no number to convert, so a toast appears in place
        // of the dialog.
        press(basic(), R.id.calc_btn_div, R.id.calc_btn_0, R.id.calc_btn_equal, R.id.calc_btn_capital);
        assertEquals("不是数字格式！", ShadowToast.getTextOfLatestToast());

        // A number that ends in a point converts as the whole number 12.
        new CapitalDialog(activity, "12.").show();
        assertEquals("壹拾贰元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void copyPutsTheResultOnTheClipboard() {
        openCalculator();
        // Before any key is pressed the result is 0, and copy takes that value.
        press(basic(), R.id.calc_btn_copy);
        assertEquals("0", clipboard());
        press(basic(), R.id.calc_btn_9, R.id.calc_btn_mul, R.id.calc_btn_9, R.id.calc_btn_copy);
        assertEquals("81", clipboard());
    }

    @Test
    public void tabsOpenBySavedModeAndKeepEachPage() {
        // Saving science mode before start makes the tab open on the science page without creating
        // the basic one.
        activityWithScienceMode();
        assertTrue(tab.scienceFragment != null && tab.basicFragment == null);

        press(tab.requireView(), R.id.tv_basic);
        press(basic(), R.id.calc_btn_7);
        // Switching away and back keeps the basic page's formula, and the science page is hidden
        // rather than removed.
        press(tab.requireView(), R.id.tv_science, R.id.tv_basic);
        assertEquals("7", text(basic(), R.id.tv_ca_formula));
        assertTrue(tab.scienceFragment.isHidden());

        // the tab's view is built again, as when its page is left and opened again
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // After the rebuild, the basic page sits in the new container and still takes keys.
        assertEquals(tab.requireView().findViewById(R.id.fl_content_calculator), basic().getParent());
        press(basic(), R.id.calc_btn_8);
        assertEquals("8", text(basic(), R.id.tv_ca_formula));
    }

    private void activityWithScienceMode() {
        // The science flag and the guide flag are written before openCalculator builds the
        // activity, so they are in place when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("wt_mmkv", Context.MODE_PRIVATE).edit().putBoolean("science", true).commit();
        SPUtils.getInstance().put("isGuideFirst", true);
        openCalculator();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip, which requires that something has
        // been copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
