// Stand-in for the ad SDK's reward video ad (the SDK is not rebuilt): load() loads the slot's ad from the
// stand-in's inventory (AdManager), show() shows it on the SDK's reward page, destroy() drops it.
// The page has no other way in, so the show hands it the ad item and an event reporter through its public fields
// just before it is created. The page's callbacks reach the listener through the item's listener.
package adsdk.core.common.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lenovo.sdk.a.mc.LXPortraitRewardActivity;

public class LXRewardVideo {
    /** The error code of a show without a loaded ad. */
    public static final int NOT_LOADED = 302;
    private final Activity activity;
    private final String slot;
    private final LXRewardVideoListener listener;
    private AdItem item;

    public LXRewardVideo(Activity activity, String slot, LXRewardVideoListener listener) {
        this.activity = activity;
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        AdManager.getInstance(activity).load(slot, found -> {
            item = found;
            listener.onAdLoaded();
        }, listener::onAdFailed);
    }

    /** Shows the loaded ad once. */
    public void show() {
        if (item == null) {
            listener.onAdError(new LXError(NOT_LOADED, "广告未加载"));
            return;
        }
        final AdItem shown = item;
        item = null;
        shown.listener = new AdItem.Listener(shown.getAppName()) {
            @Override
            public void onExpose(Context context) {
                listener.onAdExposed();
            }

            @Override
            public void onReward(Context context) {
                listener.onRewards();
            }

            @Override
            public void onComplete(Context context) {
                listener.onVideoComplete();
            }

            @Override
            public void onClick(Context context) {
                listener.onAdClicked();
            }

            @Override
            public void onClose(Context context) {
                listener.onAdClosed();
            }
        };
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity created, Bundle state) {
                if (created instanceof LXPortraitRewardActivity) {
                    ((LXPortraitRewardActivity) created).adItem = shown;
                    ((LXPortraitRewardActivity) created).eventReporter = new EventReporter();
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity created, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityResumed(Activity resumed) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
            }
        });
        activity.startActivity(new Intent(activity, LXPortraitRewardActivity.class));
    }

    public void destroy() {
        if (item != null) {
            item.release();
            item = null;
        }
    }
}
