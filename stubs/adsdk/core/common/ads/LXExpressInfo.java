// Stand-in for the ad SDK's native express ad (the SDK is not rebuilt): getView() is the ad drawn by the SDK (its
// picture, title and a close button); setListener(listener) takes the listener, which hears the exposure once the view
// is on screen (or when it starts listening, if the view is already there), a tap on it as a click and the close button as a close (the view then leaves its parent).
package adsdk.core.common.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.sdk.il.LXImageView;

public class LXExpressInfo {
    private final Activity activity;
    private final AdItem item;
    private LXExpressInfoListener listener;
    private LinearLayout view;
    private boolean exposed;

    public LXExpressInfo(Activity activity, AdItem item) {
        this.activity = activity;
        this.item = item;
    }

    public View getView() {
        if (view != null) {
            return view;
        }
        view = new LinearLayout(activity) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                expose();
            }
        };
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked();
            }
        });
        LXImageView picture = new LXImageView(activity);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setImageUrl(item.getImageUrl());
        int height = (int) (160 * activity.getResources().getDisplayMetrics().density);
        view.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView title = new TextView(activity);
        title.setText(item.getTitle());
        title.setTextColor(Color.BLACK);
        view.addView(title);
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (listener != null) {
                listener.onClosed();
            }
        });
        view.addView(close);
        return view;
    }

    public void setListener(LXExpressInfoListener listener) {
        this.listener = listener;
        expose();
    }

    /** Once, when the view is on screen and someone listens. */
    private void expose() {
        if (!exposed && listener != null && view != null && view.isAttachedToWindow()) {
            exposed = true;
            listener.onExposure();
        }
    }
}
