package com.zaltelio.network.lenovo;

import static com.zaltelio.network.lenovo.AdHost.idle;
import static com.zaltelio.network.lenovo.AdHost.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.a.mc.LXPortraitRewardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The ad SDK's example (README): does the mediation host's part and no more. It gives each
 * adapter a config (app id, slot id), calls its load, then its show, and prints every callback the
 * adapter sends back; the reward page is drawn to target/screens/ while it plays and at its end
 * card. The ads' pictures come from the stand-in server on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdStart {
    @Rule
    public final AdHost host = new AdHost();

    @Test
    public void start() throws Exception {
        host.print = true;
        System.out.println("ad pictures served at " + host.server.url());
        System.out.println("reward video, slot \"lx_reward\":");
        LXPortraitRewardActivity page = host.showReward(host.loadReward("lx_reward")).get();
        idle(5_500); // the bottom bar comes at second 5: wait for the controller's next tick
        waitFor(() -> page.bottomLayout.getVisibility() == View.VISIBLE);
        idle(500);
        screenshot(page, "reward-playing.png");
        idle(9_000);
        waitFor(() -> page.coverImage.getIsLoad());
        screenshot(page, "reward-end-card.png");
        page.cardButton.performClick();
        page.cardCloseView.performClick();

        System.out.println("reward video, slot \"\":");
        host.loadReward("");

        System.out.println("splash, slot \"lx_splash\":");
        host.loadSplash("lx_splash").show(host.container);
        idle(1_000);
        ((ViewGroup) host.container.getChildAt(0)).getChildAt(0).performClick();
        idle(5_000);

        System.out.println("native, slot \"lx_native\":");
        LxNativeAd ad = host.loadNative("lx_native");
        System.out.println("    title " + ad.title + ", description " + ad.descriptionText + ", material " + ad.adType
                + ", picture " + ad.mainImageUrl);
        host.registNative(ad).performClick();
        host.container.removeAllViews();

        System.out.println("native express, slot \"lx_express\":");
        View view = host.showExpress(host.loadExpress("lx_express"));
        view.performClick();
        ((ViewGroup) view).getChildAt(2).performClick();
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name);
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    screen written to " + png.getAbsolutePath());
    }
}
