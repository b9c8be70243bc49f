// Stand-in for the ad SDK's countdown of a playing video (not rebuilt): the seconds left, as text.
package com.lenovo.sdk.mdi.v;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LXPlayProgressBar extends TextView {
    public LXPlayProgressBar(Context context) {
        super(context);
    }

    public LXPlayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Milliseconds; the seconds left are rounded up. */
    public void updateProgress(long current, long duration) {
        setText(String.valueOf(Math.max(0, (duration - current + 999) / 1000)));
    }
}
