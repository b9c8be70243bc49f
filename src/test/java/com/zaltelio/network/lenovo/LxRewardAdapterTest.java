/*
 * Drives the reward page through simulated time: a 15-second video with its reward point at second
 * 10, followed by an end card. The tests cover a full play, the back key before and after the
 * reward point, and a page given an item that has no listener.
 */
package com.zaltelio.network.lenovo;

import static com.zaltelio.network.lenovo.AdHost.idle;
import static com.zaltelio.network.lenovo.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lenovo.sdk.a.mc.LXPortraitRewardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import adsdk.core.common.ads.AdItem;
import adsdk.core.common.ads.AdManager;

/** The reward video: the adapter loads, shows the SDK's reward page, and the host hears it play out. */
@RunWith(RobolectricTestRunner.class)
public class LxRewardAdapterTest {
    @Rule
    public final AdHost host = new AdHost();

    @Test
    public void videoPlaysToTheEndCardAndTheHostHearsEachStep() throws Exception {
        LXPortraitRewardActivity page = host.showReward(host.loadReward("lx_reward")).get();
        assertEquals("每日签到领好礼", page.titleView.getText().toString());

        idle(10_500); // the ad's reward point is second 10 of 15
        // waitFor polls until the close button appears at the reward point. With 10 of 15 seconds
        // played, the countdown reads 15 - 10 = 5.
        waitFor(() -> page.closeButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        assertEquals("5", page.videoController.countDownBar.getText().toString());

        // Another 5 seconds reaches second 15, the end of the video, where the end card must be
        // visible.
        idle(5_000);
        assertEquals(View.VISIBLE, page.cardLayout.getVisibility());
        page.cardButton.performClick();
        page.cardCloseView.performClick();
        assertTrue(page.isFinishing());
        // The card's close is heard as the dismiss, and each callback is recorded once, in this
        // order.
        assertEquals(Arrays.asList("loaded", "play start", "reward", "complete", "click", "dismiss"), host.calls);
    }

    @Test
    public void backIsIgnoredUntilTheRewardPointWhereCloseGivesTheReward() throws Exception {
        ActivityController<LXPortraitRewardActivity> controller = host.showReward(host.loadReward("lx_reward"));
        LXPortraitRewardActivity page = controller.get();
        // At second 3 the reward point is still ahead, so back must leave the page open.
        idle(3_000);
        page.onBackPressed();
        assertFalse(page.isFinishing());

        // 3 + 7.5 = 10.5 seconds passes the reward point at second 10.
        idle(7_500);
        waitFor(() -> page.rewardEarned);
        // Closing after the reward point shows the end card instead of leaving, and the reward has
        // been told. Only then does back finish the page.
        page.closeButton.performClick();
        assertEquals(View.VISIBLE, page.cardLayout.getVisibility());
        assertTrue(host.calls.contains("reward"));
        page.onBackPressed();
        assertTrue(page.isFinishing());
        controller.destroy();
    }

    @Test
    public void anAdItemWithoutAListenerStillShows() throws Exception {
        AdItem[] item = new AdItem[1];
        // An item loaded straight from the manager has no listener, since only the reward video's
        // show sets one. The answer is posted to the main looper, so the test must wait for it.
        AdManager.getInstance(host.activity).load("lx_reward", found -> item[0] = found, error -> { });
        waitFor(() -> item[0] != null);
        ActivityController<LXPortraitRewardActivity> controller = Robolectric.buildActivity(LXPortraitRewardActivity.class);
        // The item goes in before setup, as the reward video's show hands it over just before the
        // page is created.
        controller.get().adItem = item[0];
        controller.setup();
        assertEquals(item[0].getAppName(), controller.get().nameView.getText().toString());
        controller.destroy();
    }
}
