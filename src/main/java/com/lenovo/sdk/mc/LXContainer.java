/*
 * Records where touches lift inside this frame and lets an optional Charmer decide whether it
 * intercepts them. View-relative and screen coordinates of the last ACTION_UP are kept for the
 * getters, and setCXY can overwrite the view-relative pair from screen coordinates.
 */
package com.lenovo.sdk.mc;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import sdk.core.internal.component.Charmer;

public class LXContainer extends FrameLayout {
    public Charmer charmer;
    public float touchX = 0;
    public float touchY = 0;
    public float rawTouchX = 0;
    public float rawTouchY = 0;

    public LXContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LXContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LXContainer(Context context) {
        super(context);
    }

    public float getCRX(){
        return rawTouchX;
    }
    public float getCRY(){
        return rawTouchY;
    }
    public float getCX(){
        return touchX;
    }
    public float getCY(){
        return touchY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the lift point is stored; down and move events leave the coordinates unchanged.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchX = ev.getX();
            touchY = ev.getY();
            rawTouchX = ev.getRawX();
            rawTouchY = ev.getRawY();
        }
        // Without a charmer, touches always pass to children.
        if (charmer != null)
            return charmer.interceptTouch(ev);

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming every touch that reaches this frame keeps it from bubbling to parent views.
        return true;
    }

    /**
     * Converts screen coordinates into view-local ones by subtracting the view's global offset.
     * For example, xy (300, 500) with offset (100, 200) gives (200, 300). The raw fields are left
     * unchanged.
     */
    public void setCXY(float[] xy) {
        Point retPoint = new Point();
        getGlobalVisibleRect(new Rect(), retPoint);
        touchX = xy[0] - retPoint.x;
        touchY = xy[1] - retPoint.y;
    }

    public void setCharmer(Charmer charmer) {
        this.charmer = charmer;
    }

    public boolean isCharmerReady() {
        // A container with no charmer counts as ready.
        return charmer != null ? charmer.isReady() : true;
    }
}
