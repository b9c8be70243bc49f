/*
 * A RelativeLayout that inflates a download layout holding a progress bar and a label, and shows
 * "下载" as the starting text. It uses a Builder to stage text, a progress drawable and a progress
 * value. Nothing reaches the inner views until apply() is called. The view's own setText and
 * setProgress only stage values on the shared builder and return it, so callers still chain
 * apply(). Builder is a non-static inner class, so it writes straight to the enclosing view's
 * textView and progressBar.
 */
package com.lenovo.sdk.a.mc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.sdk.R;

/**
 * 下载自定义带进度View
 */
public class LXProgressButton extends RelativeLayout {
    public ProgressBar progressBar;

    public TextView textView;

    /**
     * One builder per view, created in initView. Staged values stay between apply() calls, so
     * earlier settings are pushed again on each later apply().
     */
    public Builder builder;

    public Builder getBuilder() {
        return builder;
    }

    public RelativeLayout inflatedView;

    public LXProgressButton(Context context) {
        super(context);
        initView();
    }

    public LXProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LXProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {
        builder = new Builder();
        // Inflated with a null parent, so the XML root's layout params are dropped. The addView
        // call below supplies MATCH_PARENT in both directions instead.
        inflatedView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.lx_download_pro, null);

        addView(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        progressBar = (ProgressBar) inflatedView.findViewById(R.id.view_progress_button_pb);
        textView = (TextView) inflatedView.findViewById(R.id.view_progress_button_tv);
        // Kept until apply() runs with non-null staged text.
        textView.setText("下载");
    }

    /**
     * Zero and null mean "not set", and apply() skips those values.
     */
    public class Builder {
        public String text;
        public int progressDrawable;
        public int progress;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setDrawableRes(int drawableRes) {
            this.progressDrawable = drawableRes;
            return this;
        }

        /**
         * This, setDrawableRes and setProgressDrawable all write the same field, so the last call
         * before apply() wins.
         */
        public Builder setDefaultBackground() {
            setDrawableRes(R.drawable.lx_m_b_dl_e_bg);
            return this;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setProgressDrawable(int progressDrawable) {
            this.progressDrawable = progressDrawable;
            return this;
        }

        public void apply() {
            if (text != null) {
                textView.setText(text);
            }
            // A resource id of 0 is skipped, so the bar keeps its current drawable until a
            // non-zero id is staged.
            if (progressDrawable != 0) {
                progressBar.setProgressDrawable(
                        getContext().getResources().getDrawable(progressDrawable));
            }
            // Progress 0 is skipped entirely. After setProgress(40).apply(), a later
            // setProgress(0).apply() leaves the bar at 40.
            if (progress != 0) {
                progressBar.setProgress(progress);

                // The bar is only ever made visible here, never hidden, so it stays shown after
                // any non-zero progress is applied.
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only stages the value and returns the builder for an apply() call.
     */
    public Builder setText(String text) {
        builder.setText(text);
        return builder;
    }

    public Builder setProgress(int progress) {
        builder.setProgress(progress);
        return builder;
    }

}
