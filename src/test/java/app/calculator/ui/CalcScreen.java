/*
 * Base for Robolectric tests that start the launcher activity, switch to the calculator tab and
 * tap its keys. openCalculator must run first, because basic, science and press all use the tab it
 * finds. After each tap the main looper runs its due tasks, so view updates posted by a click are
 * visible to the next assertion.
 */
package app.calculator.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kc.calendar.clud.MainActivity;
import com.kc.calendar.clud.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Drives the calculator tab of the app's launcher as a user taps it. */
abstract class CalcScreen {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected CalcTabFragment tab;

    /** Starts the app and opens the calculator tab. */
    protected void openCalculator() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((LinearLayout) activity.findViewById(R.id.ll_main_tabs)).getChildAt(1).performClick();
        idle(0);
        // The tab is found among the activity's fragments; if none is a CalcTabFragment, tab stays
        // null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CalcTabFragment) {
                tab = (CalcTabFragment) fragment;
            }
        }
    }

    protected View basic() {
        // The basic fragment must exist and have a view, which is not the case when the saved mode
        // opened only the science page.
        return tab.basicFragment.requireView();
    }

    protected View science() {
        return tab.scienceFragment.requireView();
    }

    /** Taps the keys of [page] one after another. */
    protected void press(View page, int... ids) {
        for (int id : ids) {
            page.findViewById(id).performClick();
            idle(0);
        }
    }

    protected static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    protected static void idle(long millis) {
        // Runs the main-looper tasks due within the given time. A value of 0 runs only tasks
        // already due, and larger values let delayed ones, such as later spoken words, fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
