// Stand-in for an unserved text helper library: sets a text view's colour.
package ext.widget.text;

import android.widget.TextView;

public final class TextColorUtils {
    private TextColorUtils() {
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }
}
