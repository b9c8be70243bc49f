/*
 * Drives the science page, whose keys are split across a ViewPager of two child fragments: page 0
 * is a CalculatorFragment and page 1 is a KeypadFragment holding keys such as power, sin, brackets
 * and capital. swipePage moves the pager, then finds the matching child fragment of
 * tab.scienceFragment and returns its view, so keys on either page can be pressed in order while
 * results are read from science(). The tests cover computing and saving, read-out, degree and
 * radian modes, the capital dialog, recreation of the activity and the first-use guide.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The science page with its two swipe pages of function keys. */
@RunWith(RobolectricTestRunner.class)
public class ScienceFragmentTest extends CalcScreen {

    /** Opens the science page with the first-use guide already seen. */
    private void openScience() {
        SPUtils.getInstance().put("isGuideFirst", true);
        openCalculator();
        press(tab.requireView(), R.id.tv_science);
    }

    /** Shows swipe page [index] and gives its view. */
    private View swipePage(int index) {
        ((ViewPager) science().findViewById(R.id.v_pager)).setCurrentItem(index, false);
        // The pager attaches its fragment through pending main-thread work, so that work has to
        // run before the child fragments are searched.
        idle(0);
        Class<?> page = index == 0 ? CalculatorFragment.class : KeypadFragment.class;
        // Looks the page up by class among the science fragment's children and fails the test if
        // neither class matches.
        for (Fragment fragment : tab.scienceFragment.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no swipe page " + index);
    }

    @Test
    public void computesSavesAndReadsOut() {
        openScience();
        press(science(), R.id.calc_btn_2);
        // 2 to the power 10 is 1024, with the operator taken from swipe page 1 and the exponent
        // typed on the main view.
        press(swipePage(1), R.id.calc_btn_power);
        press(science(), R.id.calc_btn_1, R.id.calc_btn_0, R.id.calc_btn_equal);
        assertEquals("1024", text(science(), R.id.et_ca_input));
        assertEquals("1024", ScienceHistoryManager.INSTANCE.loadAll().get(0).getResult());
        // The result goes only to the science store; the basic store stays empty.
        assertEquals(0, BasicHistoryManager.INSTANCE.loadAll().size());

        // read out as 1,024: five characters, one every 500 ms
        idle(2500);
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // After 2500 ms all five characters have been read, so the last one spoken is the final
        // digit 4.
        assertEquals("4", speech.getLastSpokenText());

        // Typing 5 after a result starts a new input, and this key gives 5! = 120 as in the
        // history tests.
        press(science(), R.id.calc_btn_5, R.id.calc_btn_negate, R.id.calc_btn_equal);
        assertEquals("120", text(science(), R.id.et_ca_input));
    }

    @Test
    public void keysDriveTheRestoredPageWhenTheSystemRecreatesTheActivity() {
        openScience();
        // Recreation builds a new activity and restores the fragments, so tab.scienceFragment
        // still points at the old one. The loop below rebinds it to the restored ScienceFragment
        // found among the child fragments of the top-level fragments.
        controller.recreate();
        idle(0);
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof ScienceFragment) {
                    tab.scienceFragment = (ScienceFragment) child;
                }
            }
        }
        press(swipePage(1), R.id.calc_btn_sin);
        press(swipePage(0), R.id.calc_btn_ln);
        // Keys from both restored swipe pages reach the same formula line, so sin followed by ln
        // shows "sinln".
        assertEquals("sinln", text(science(), R.id.tv_ca_formula));
    }

    @Test
    public void angleButtonAndEngineAgree() {
        openScience();
        press(swipePage(1), R.id.calc_btn_sin);
        press(science(), R.id.calc_btn_3, R.id.calc_btn_0, R.id.calc_btn_equal);
        // The page starts in degrees, so sin 30 gives 0.5.
        assertEquals("0.5", text(science(), R.id.et_ca_input));

        // The angle key switches to radians, changes its own label and shows a toast.
        press(science(), R.id.calc_btn_angle);
        assertEquals("弧度制", text(science(), R.id.calc_btn_angle));
        assertEquals("已切换到弧度制", ShadowToast.getTextOfLatestToast());
        press(swipePage(1), R.id.calc_btn_sin, R.id.calc_btn_brackets_left);
        press(science(), R.id.calc_btn_π, R.id.calc_btn_div, R.id.calc_btn_2);
        press(swipePage(1), R.id.calc_btn_brackets_right);
        press(science(), R.id.calc_btn_equal);
        // In radians sin(π/2) is exactly 1, which shows the engine follows the mode shown on the
        // button.
        assertEquals("1", text(science(), R.id.et_ca_input));

        // A long press on the angle key opens a tip dialog, and its sure button closes it.
        science().findViewById(R.id.calc_btn_angle).performLongClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_sure).performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void capitalFromTheSwipePage() {
        openScience();
        press(science(), R.id.calc_btn_8);
        press(swipePage(1), R.id.calc_btn_capital);
        // The digit 8 typed on the main view is passed to the capital key on swipe page 1, whose
        // dialog shows the amount in capital Chinese form.
        assertEquals("捌元整", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void guideShowsOnFirstOpenOnly() {
        // The guide flag is not set here, so the first visit to the science tab shows a two-step
        // guide: the scroll hint first, then the angle hint.
        openCalculator();
        press(tab.requireView(), R.id.tv_science);
        View know = activity.findViewById(R.id.tv_guide_second_know);
        assertNotNull(activity.findViewById(R.id.iv_left_scroll));
        know.performClick();
        assertNotNull(activity.findViewById(R.id.iv_angle));
        activity.findViewById(R.id.tv_guide_second_know).performClick();
        // The second tap on the know button removes the guide.
        assertNull(activity.findViewById(R.id.tv_guide_second_know));

        // The guide stays away on a later visit, so the seen state outlasts the first visit.
        openCalculator();
        press(tab.requireView(), R.id.tv_science);
        assertNull(activity.findViewById(R.id.tv_guide_second_know));
    }
}
