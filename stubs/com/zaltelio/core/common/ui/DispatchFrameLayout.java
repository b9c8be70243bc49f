// Stand-in for a mediation host's frame of a native ad item (the host is not rebuilt): a plain FrameLayout.
package com.zaltelio.core.common.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class DispatchFrameLayout extends FrameLayout {
    public DispatchFrameLayout(Context context) {
        super(context);
    }
}
