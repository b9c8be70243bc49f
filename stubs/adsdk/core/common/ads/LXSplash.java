// Stand-in for the ad SDK's splash ad (the SDK is not rebuilt): load() loads the slot's ad from the stand-in's
// inventory (AdManager); show(container) puts the ad's picture with a skip counter into the container
// and ticks once a second for SHOW_MILLIS, then takes it away; a tap on the picture is a click, a tap on the counter
// skips. destroy() stops it.
package adsdk.core.common.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.sdk.il.LXImageView;

public class LXSplash {
    public static final long SHOW_MILLIS = 5000;
    private final Activity activity;
    private final String slot;
    private final LXSplashListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private AdItem item;
    private FrameLayout splash;
    private TextView skip;
    private long left;

    public LXSplash(Activity activity, String slot, LXSplashListener listener) {
        this.activity = activity;
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        AdManager.getInstance(activity).load(slot, found -> {
            item = found;
            listener.onAdLoaded();
        }, listener::onFailed);
    }

    public void show(ViewGroup container) {
        if (item == null) {
            throw new IllegalStateException("splash not loaded");
        }
        splash = new FrameLayout(activity);
        LXImageView picture = new LXImageView(activity);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setImageUrl(item.getImageUrl());
        picture.setOnClickListener(v -> listener.onClicked());
        splash.addView(picture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        skip = new TextView(activity);
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x99000000);
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(v -> dismiss());
        splash.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onPresented();
        listener.onExposed();
        left = SHOW_MILLIS;
        tick();
    }

    private void tick() {
        if (left <= 0) {
            dismiss();
            return;
        }
        skip.setText("跳过 " + left / 1000);
        listener.onTick(left);
        left -= 1000;
        main.postDelayed(tick, 1000);
    }

    private void dismiss() {
        if (splash != null) {
            destroy();
            listener.onDismiss();
        }
    }

    public void destroy() {
        main.removeCallbacks(tick);
        if (splash != null && splash.getParent() != null) {
            ((ViewGroup) splash.getParent()).removeView(splash);
        }
        splash = null;
    }
}
