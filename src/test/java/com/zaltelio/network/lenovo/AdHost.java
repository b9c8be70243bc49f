package com.zaltelio.network.lenovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lenovo.sdk.a.mc.LXPortraitRewardActivity;
import com.zaltelio.adtype.nativead.common.c;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.b;
import com.zaltelio.core.common.ui.DispatchFrameLayout;
import com.zaltelio.core.utils.error.a;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import adsdk.core.common.ads.AdManager;
import standin.server.WeatherServer;

/**
 * The mediation host's part, for the tests and the example: the stand-in server with the ads'
 * pictures, a host activity with a container, and the host's steps: give an adapter a config (app
 * id, slot id), load, show; every callback an adapter sends back is written down (and printed
 * when asked).
 */
public class AdHost extends ExternalResource {
    /**
     * Written into every config's mSdkConfig.d by config().
     */
    public static final String APP_ID = "5001";
    public WeatherServer server;
    public Activity activity;
    public FrameLayout container;
    public final List<String> calls = new ArrayList<>();
    public boolean print;
    /**
     * One listener for every adapter, so calls holds one ordered trail across all of them.
     */
    private final Calls listener = new Calls();

    @Override
    protected void before() throws Throwable {
        // Port 0: the server takes a free loopback port; its url() carries the port chosen.
        server = WeatherServer.start(0);
        System.setProperty(AdManager.SERVER_PROPERTY, server.url());
        // setup takes the activity through resume, so views added later get laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container is the content view, so ads added to it are attached to the window.
        activity.setContentView(container);
    }

    @Override
    protected void after() {
        // Runs after every test, even a failing one, so no server outlives its test.
        server.stop();
    }

    public static BaseAdConfig config(String appId, String slotId) {
        BaseAdConfig config = new BaseAdConfig();
        config.mSdkConfig.d = appId;
        config.slotId = slotId;
        return config;
    }

    public LxRewardAdapter loadReward(String slot) {
        LxRewardAdapter adapter = new LxRewardAdapter();
        adapter.loadListener = listener;
        adapter.eventListener = listener;
        adapter.loadRewardAd(activity, config(APP_ID, slot));
        // idle(0) runs what the load posted to the main looper before returning, without moving
        // the clock; work from other threads needs waitFor.
        idle(0);
        return adapter;
    }

    /** Shows the loaded ad and creates the reward page it starts, as the system would. */
    public ActivityController<LXPortraitRewardActivity> showReward(LxRewardAdapter adapter) {
        adapter.show(activity);
        // The reward page is built from the intent show just started; getNextStartedActivity pops
        // it.
        return Robolectric.buildActivity(LXPortraitRewardActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    public LxSplashAdapter loadSplash(String slot) {
        LxSplashAdapter adapter = new LxSplashAdapter();
        adapter.loadListener = listener;
        adapter.eventListener = listener;
        adapter.loadSplashAd(activity, config(APP_ID, slot));
        idle(0);
        return adapter;
    }

    public LxNativeAd loadNative(String slot) {
        LxNativeAd ad = new LxNativeAd(activity);
        ad.eventListener = listener;
        ad.loadAd(new c(config(APP_ID, slot)), slot, listener);
        idle(0);
        return ad;
    }

    /** Shows the ad's title in the host's item view and registers it as the view that takes clicks. */
    public TextView registNative(LxNativeAd ad) {
        DispatchFrameLayout root = new DispatchFrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.title);
        root.addView(title);
        container.addView(root);
        // itemRootView is set before regist, which registers the title as the only view that takes
        // clicks.
        ad.itemRootView = root;
        ad.regist(container, new UMNNativeExtraInfo(Collections.singletonList(title)));
        idle(0);
        return title;
    }

    public LxNativeExpress loadExpress(String slot) {
        LxNativeExpress ad = new LxNativeExpress(activity);
        ad.eventListener = listener;
        ad.loadAd(new c(config(APP_ID, slot)), slot, listener);
        idle(0);
        return ad;
    }

    /** Puts the ad's rendered view into the host's container and registers it. */
    public View showExpress(LxNativeExpress ad) {
        View view = ad.getAdMediaView();
        container.addView(view);
        // Express ads are registered with no extra info.
        ad.regist(container, null);
        return view;
    }

    private void call(String what) {
        calls.add(what);
        if (print) {
            // Printed four spaces in, under the heading the example prints for each ad.
            System.out.println("    " + what);
        }
    }

    /** Runs the main looper [millis] ahead on its clock. */
    public static void idle(long millis) {
        // idleFor moves the looper's clock forward and runs every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs what other threads post (pictures, the video controller's once-a-second timer) until
     * [done] holds, without moving the main looper's clock.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Capped at 10 s of wall-clock time; on timeout it returns quietly and leaves the failure
        // to the caller's asserts.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle() runs only what is already due; the 10 ms sleep gives other threads time to
            // post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The host's listeners; reward and splash share their show error, click and dismiss. */
    private class Calls implements b, UMNCustomRewardAdapter.EventListener, UMNCustomSplashAdapter.EventListener,
            UMNCustomNativeAd.EventListener {
        @Override
        public void onAdLoaded(c info) {
            call("loaded");
        }

        @Override
        public void onNoAdError(a error) {
            // Only the code goes into calls, so checks stay stable; the full error is added only
            // when printing.
            call("error " + error.code + (print ? " " + error : ""));
        }

        @Override
        public void onShowError(a error) {
            call("show error " + error.code);
        }

        @Override
        public void onAdShow(c info) {
            call("show");
        }

        @Override
        public void onVideoPlayStart(c info) {
            call("play start");
        }

        @Override
        public void onRewardVerify(c info) {
            call("reward");
        }

        @Override
        public void onVideoPlayComplete(c info) {
            call("complete");
        }

        @Override
        public void onAdClick(c info) {
            call("click");
        }

        @Override
        public void onAdDismiss(c info) {
            call("dismiss");
        }

        /**
         * The no-argument click records the same "click" as the typed one, so both read alike in
         * calls.
         */
        @Override
        public void onAdClick() {
            call("click");
        }

        @Override
        public void onAdExposure() {
            call("exposure");
        }

        @Override
        public void onAdDislike() {
            call("close");
        }
    }
}
