/*
 * Exercises several dialogs and the row binding of HistoryAdapter on a MainActivity built fresh
 * before each test. Listener callbacks append to calls, so the assertions can check both which
 * callbacks ran and in what order. Each dialog is shown, its labels are read through text, and its
 * buttons are clicked to check whether it closes.
 */
package com.kc.calendar.clud.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kc.calendar.clud.MainActivity;
import com.kc.calendar.clud.R;
import com.kc.calendar.clud.bean.History;
import com.kc.calendar.clud.calculator.HistoryAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void deleteDialogStepsAndButtons() {
        // Step 0 is the first notice: cancel dismisses it without any listener being set.
        DeleteDialog first = new DeleteDialog(activity, 0);
        first.show();
        assertEquals("注销提示", text(first, R.id.tv_title));
        assertEquals("注销", text(first, R.id.tv_sure));
        first.findViewById(R.id.tv_cancel).performClick();
        assertFalse(first.isShowing());

        // Step 1 is the final confirmation; sure runs the listener once and then dismisses.
        DeleteDialog confirm = new DeleteDialog(activity, 1);
        confirm.setOnClickListen(() -> calls.add("agree"));
        confirm.show();
        assertEquals("确认注销", text(confirm, R.id.tv_title));
        assertTrue(text(confirm, R.id.tv_content).contains("彻底删除你的相关信息"));
        confirm.findViewById(R.id.tv_sure).performClick();
        assertEquals(Collections.singletonList("agree"), calls);
        assertFalse(confirm.isShowing());
    }

    @Test
    public void deleteUserDialogNamesTheAppAndCallsBack() {
        DeleteUserDialog dialog = new DeleteUserDialog(activity);
        dialog.setOnClickListen(() -> calls.add("sure"));
        dialog.show();
        String content = text(dialog, R.id.tv_content);
        String name = activity.getString(R.string.app_name);
        // Because split takes a regex and keeps trailing empty parts with a limit of -1, the part
        // count minus one is the number of matches: for "aXbXc" split on "X" that is 3 - 1 = 2.
        // The content must name the app three times.
        assertEquals(3, content.split(name, -1).length - 1);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(Collections.singletonList("sure"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adTipDialogOnlyClosesThroughItsButtons() {
        AdTipDialog dialog = new AdTipDialog(activity);
        dialog.setSureListener(new AdTipDialog.Linstener() {
            public void onClick() {
                calls.add("ok");
            }

            public void onClose() {
                calls.add("close");
            }
        });
        dialog.show();
        // Neither the back key event nor onBackPressed may close this dialog.
        dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The ok button runs onClick and dismisses; after the dialog is shown again, the close
        // button runs onClose and dismisses.
        dialog.findViewById(R.id.iv_ok).performClick();
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.iv_close).performClick();
        assertEquals(List.of("ok", "close"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherHistoryAdapterBindsARow() {
        List<History> rows = new ArrayList<>();
        // The last constructor argument is the selected flag, as the checked box shows.
        rows.add(new History(3, "1+1", "2", 0L, true));
        HistoryAdapter adapter = new HistoryAdapter(activity, rows);
        // A plain FrameLayout serves as the parent needed to inflate the row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        HistoryAdapter.ItemViewHolder row = (HistoryAdapter.ItemViewHolder) holder;
        assertEquals("1+1", row.expressionView.getText().toString());
        assertEquals("2", row.resultView.getText().toString());
        assertTrue(row.checkBox.isChecked());
        // Clicking the checkbox unchecks it and writes false into the History object of the same
        // list passed to the adapter.
        row.checkBox.performClick();
        assertFalse(rows.get(0).isSelected());
    }
}
