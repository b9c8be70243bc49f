package com.kc.calendar.clud.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.kc.calendar.clud.R;

/**
 * Base of the app's plain dialogs: sets the content view, sizes the window to a share of the
 * screen width, plays the enter and exit animations when given, then calls init().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        // Every subclass shares the R.style.dialog theme.
        super(context, R.style.dialog);
    }

    public abstract void init();

    public abstract int getContentViewId();

    /** Played on the content when the dialog shows; null for none. */
    public abstract AnimatorSet setEnterAnim();

    /** Played on the content before the dialog closes; null for none. */
    public abstract AnimatorSet setExitAnim();

    /** The dialog's width as a share of the screen width. */
    public abstract float setWidthScale();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is a share of the screen, e.g. a scale of 0.8 on a 1080-pixel-wide screen
        // gives 864.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * setWidthScale());
        getWindow().setAttributes(params);
        // Runs after the content view and size are set, so subclasses can find their views.
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnimatorSet enter = setEnterAnim();
        if (enter != null) {
            // Both animations act on the window's content view.
            enter.setTarget(content());
            enter.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet exit = setExitAnim();
        // With no exit animation the dialog closes at once.
        if (exit == null) {
            super.dismiss();
            return;
        }
        exit.setTarget(content());
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The real close happens only at the animation's end; calling dismiss() here would
                // start the exit animation again.
                BaseDialog.super.dismiss();
            }
        });
        exit.start();
    }

    private View content() {
        return findViewById(android.R.id.content);
    }
}
