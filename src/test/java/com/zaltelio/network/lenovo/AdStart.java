package com.zaltelio.network.lenovo;

import static com.zaltelio.network.lenovo.AdHost.idle;
import static com.zaltelio.network.lenovo.AdHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lenovo.sdk.a.mc.LXPortraitRewardActivity;
import com.lenovo.sdk.inf.DownloadService;
import com.lenovo.sdk.mc.LXHWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The ad SDK's example (README): does the mediation host's part and no more. It gives each
 * adapter a config (app id, slot id), calls its load, then its show, and prints every callback the
 * adapter sends back; the reward page is drawn to target/screens/ while it plays and at its end
 * card. Then the SDK's H5 page opens the stand-in server's address, and a download that the page
 * asks for runs through DownloadService, its CALLBACK broadcasts and the page's bar printed. The
 * ads' pictures and the download come from the stand-in server on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdStart {
    @Rule
    public final AdHost host = new AdHost();

    @Test
    public void start() throws Exception {
        // Prints every callback as it comes, under each ad's heading.
        host.print = true;
        System.out.println("ad pictures served at " + host.server.url());
        System.out.println("reward video, slot \"lx_reward\":");
        LXPortraitRewardActivity page = host.showReward(host.loadReward("lx_reward")).get();
        idle(5_500); // the bottom bar comes at second 5: wait for the controller's next tick
        waitFor(() -> page.bottomLayout.getVisibility() == View.VISIBLE);
        // 5.5 s + 0.5 s: the screen is taken 6 s after the page opened, with the bottom bar
        // showing.
        idle(500);
        screenshot(page, "reward-playing.png");
        // By now the clock is 15 s (5,500 + 500 + 9,000 ms) after the page opened.
        idle(9_000);
        // The end card's picture loads on another thread; waitFor runs what it posts until it
        // shows.
        waitFor(() -> page.coverImage.getIsLoad());
        screenshot(page, "reward-end-card.png");
        page.cardButton.performClick();
        page.cardCloseView.performClick();

        System.out.println("reward video, slot \"\":");
        // An empty slot id: only its callback is printed, and nothing is shown.
        host.loadReward("");

        System.out.println("splash, slot \"lx_splash\":");
        host.loadSplash("lx_splash").show(host.container);
        idle(1_000);
        ((ViewGroup) host.container.getChildAt(0)).getChildAt(0).performClick();
        // 1 s into the splash its first child is clicked, then 5 s more run.
        idle(5_000);

        System.out.println("native, slot \"lx_native\":");
        LxNativeAd ad = host.loadNative("lx_native");
        System.out.println("    title " + ad.title + ", description " + ad.descriptionText + ", material " + ad.adType
                + ", picture " + ad.mainImageUrl);
        host.registNative(ad).performClick();
        // The container is emptied, so the express view is its only child.
        host.container.removeAllViews();

        System.out.println("native express, slot \"lx_express\":");
        View view = host.showExpress(host.loadExpress("lx_express"));
        view.performClick();
        ((ViewGroup) view).getChildAt(2).performClick();

        h5Page();
    }

    /** The SDK's H5 page on the stand-in server's address, and a download that the page asks for. */
    private void h5Page() throws Exception {
        System.out.println("H5 page, backTime 2 s:");
        Intent intent = new Intent(host.activity, LXHWebActivity.class).putExtra("type", "h5")
                .putExtra("url", host.server.url()).putExtra("backTime", 2);
        LXHWebActivity page = Robolectric.buildActivity(LXHWebActivity.class, intent).setup().get();
        LinearLayout view = (LinearLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ProgressBar bar = (ProgressBar) view.getChildAt(0);
        WebView web = (WebView) view.getChildAt(1);
        System.out.println("    loads " + shadowOf(web).getLastLoadedUrl());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        System.out.println("    back at once: " + (page.isFinishing() ? "closes" : "swallowed"));

        // A content length of 0 here, where the test passes 458; the file still comes from the
        // server.
        shadowOf(web).getDownloadListener().onDownloadStart(host.server.url() + "files/ad.png", "", "", "image/png", 0);
        page.registerReceiver(new BroadcastReceiver() { // after the page's own receiver: the bar is set
            @Override
            public void onReceive(Context context, Intent callback) {
                System.out.println("    CALLBACK " + callback.getStringExtra("id") + " status " + callback.getIntExtra("status", 0)
                        + " progress " + callback.getIntExtra("progress", 0) + ", bar " + bar.getProgress());
            }
        }, new IntentFilter("com.lenovo.sdk.inf.dl.CALLBACK"));
        // The download that the page asked for, taken from the page's recorded starts.
        Intent enqueued = shadowOf(page).getNextStartedService();
        System.out.println("    download asked of DownloadService: type " + enqueued.getIntExtra("type", 0));
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, enqueued).create().startCommand(0, 1);
        // Done when the bar is full and the manager has no active task left.
        waitFor(() -> bar.getProgress() == 100 && DownloadService.downloadManager.getActiveTasks().isEmpty());
        System.out.println("    bar " + bar.getProgress() + ", file " + DownloadService.downloadManager.getTasks().get(0).getFilePath());
        service.destroy();
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At w360dp-h640dp with xhdpi (2 px per dp) the screen is 720 x 1280 px; the bitmap takes
        // the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name);
        // The path is relative to the working directory; mkdirs creates target/screens if it is
        // not there.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    screen written to " + png.getAbsolutePath());
    }
}
