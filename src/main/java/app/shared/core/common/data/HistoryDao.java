package app.shared.core.common.data;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HistoryDao {
    private HistoryDao() {
    }

    /** Runs [action] with [view] when the view is clicked. */
    public static void setOnClickAction(TextView view, Function1<? super TextView, Unit> action) {
        view.setOnClickListener(v -> action.invoke(view));
    }
}
