/*
 * Passes every touch event to an optional Charmer before normal dispatch to children. The
 * Charmer's result is ignored, so it cannot stop children from getting the event.
 */
package com.lenovo.sdk.mc;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import sdk.core.internal.component.Charmer;

public class LXMiniContainer extends FrameLayout {
    public Charmer charmer;


    public LXMiniContainer(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (charmer != null)
            charmer.dispatchTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setCharmer(Charmer charmer) {
        this.charmer = charmer;
    }
}
