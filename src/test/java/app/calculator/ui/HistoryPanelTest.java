/*
 * Drives the history popup of the basic and science calculator pages through the screen helpers
 * inherited from CalcScreen. computeThree seeds both history stores by pressing real keys, and
 * openPopup presses a page's history key and returns the content of the popup held in the static
 * HistoryPanel.popup. The list helper measures and lays out the popup's RecyclerView so its rows
 * exist as child views to read. The tests check that each page shows only its own store, that an
 * empty store or an older stored row is handled, and how edit, select and delete change the popup
 * and the stores.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.util.SPUtils;
import com.kc.calendar.clud.util.WTMmkvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The history popup of both pages. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPanelTest extends CalcScreen {

    /** 1+1= and 2×3= on the basic page, 5!= on the science page. */
    private void computeThree() {
        // Marking the guide as seen keeps the science page's first-use guide from opening over the
        // keys when the tab is switched.
        SPUtils.getInstance().put("isGuideFirst", true);
        openCalculator();
        press(basic(), R.id.calc_btn_1, R.id.calc_btn_add, R.id.calc_btn_1, R.id.calc_btn_equal,
                R.id.calc_btn_2, R.id.calc_btn_mul, R.id.calc_btn_3, R.id.calc_btn_equal);
        press(tab.requireView(), R.id.tv_science);
        // On the science page this key sequence yields 120, the 5! of the Javadoc, so it lands in
        // the science store and not the basic one.
        press(science(), R.id.calc_btn_5, R.id.calc_btn_negate, R.id.calc_btn_equal);
    }

    /** Opens the popup from [page] and gives its view. */
    private View openPopup(View page) {
        press(page, R.id.calc_btn_history);
        // The popup is read through a static field, so this is whichever popup was opened last.
        return HistoryPanel.popup.getContentView();
    }

    private static RecyclerView list(View popup) {
        RecyclerView list = popup.findViewById(R.id.rv_history);
        // A RecyclerView that is never measured and laid out has no child rows, and getChildAt
        // would return null. Exact specs of 720 by 1200 give room for the rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

    private static String resultAt(View popup, int row) {
        return text(list(popup).getChildAt(row), R.id.text_result_history);
    }

    @Test
    public void eachPageListsItsOwnResultsNewestFirst() {
        computeThree();
        View science = openPopup(science());
        // Only 5! was computed on the science page, so its popup lists one row and none of the
        // basic results.
        assertEquals(1, list(science).getAdapter().getItemCount());
        assertEquals("120", resultAt(science, 0));
        HistoryPanel.popup.dismiss();

        // Switching back to the basic tab is needed first because computeThree left the science
        // tab showing.
        press(tab.requireView(), R.id.tv_basic);
        View basic = openPopup(basic());
        // Two basic results, newest first: 2×3=6 sits at row 0 and 1+1=2 at row 1.
        assertEquals(2, list(basic).getAdapter().getItemCount());
        assertEquals("6", resultAt(basic, 0));
        assertEquals("2", resultAt(basic, 1));
        assertEquals("1+1", text(list(basic).getChildAt(1), R.id.text_expression_history));
    }

    @Test
    public void anEmptyStoreOnlyGoesBack() {
        // Nothing has been computed, so the history store is empty and the popup has no rows.
        openCalculator();
        View popup = openPopup(basic());
        assertEquals(0, list(popup).getAdapter().getItemCount());
        // With no rows there is nothing to edit, so the edit key is disabled and only the back
        // label remains.
        assertFalse(popup.findViewById(R.id.tv_history_edit).isEnabled());
        assertEquals("返回", text(popup, R.id.tv_history_back));
        popup.findViewById(R.id.tv_history_back).performClick();
        assertFalse(HistoryPanel.popup.isShowing());
    }

    @Test
    public void anOldRowWithoutItsSelectedFlagOpens() {
        // Seeds the basic store directly with a JSON row that has no selected field. The popup
        // must still read it and show its result.
        WTMmkvUtil.set("basic_history_manager", "[{\"id\":1,\"expression\":\"1+1\",\"result\":\"2\",\"time\":0}]");
        openCalculator();
        View popup = openPopup(basic());
        assertEquals("2", resultAt(popup, 0));
    }

    @Test
    public void editSelectAndDelete() {
        computeThree();
        press(tab.requireView(), R.id.tv_basic);
        View popup = openPopup(basic());
        View back = popup.findViewById(R.id.tv_history_back);

        View edit = popup.findViewById(R.id.tv_history_edit);
        // Edit mode shows the edit bar and relabels the back key as delete; a second tap turns
        // both back, and the third tap enters edit mode again for selecting.
        edit.performClick();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rl_history_edit).getVisibility());
        assertEquals("删除", text(popup, R.id.tv_history_back));
        edit.performClick();
        assertEquals(View.GONE, popup.findViewById(R.id.rl_history_edit).getVisibility());
        assertEquals("返回", text(popup, R.id.tv_history_back));
        edit.performClick();
        CheckBox first = list(popup).getChildAt(0).findViewById(R.id.check_box_history);
        assertEquals(View.VISIBLE, first.getVisibility());
        // Checking one row updates the selected count and enables the delete key.
        first.performClick();
        assertEquals("已选择1项", text(popup, R.id.tv_history_count));
        assertTrue(back.isEnabled());

        back.performClick();
        // In edit mode the back key opens a confirm dialog, and this button, used as named,
        // confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_to_gallery).performClick();
        // The newest row, 6, is removed and 2 is left; the science store still holds its one
        // result.
        assertEquals(1, list(popup).getAdapter().getItemCount());
        assertEquals("2", resultAt(popup, 0));
        assertEquals(1, ScienceHistoryManager.INSTANCE.loadAll().size());

        // Select-all with one row left still counts one.
        popup.findViewById(R.id.cb_history_all).performClick();
        assertEquals("已选择1项", text(popup, R.id.tv_history_count));
        back.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_to_gallery).performClick();
        // Confirming again empties both the basic store and the list.
        assertEquals(0, BasicHistoryManager.INSTANCE.loadAll().size());
        assertEquals(0, list(popup).getAdapter().getItemCount());
    }
}
