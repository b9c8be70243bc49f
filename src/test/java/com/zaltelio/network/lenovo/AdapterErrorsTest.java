/*
 * Checks the error codes the adapters report through the host's recorded callbacks: a load with an
 * empty slot id, loads for a slot with no ad, a show after such a failed load, and a splash shown
 * with no container.
 */
package com.zaltelio.network.lenovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The error codes the adapters answer the host with. */
@RunWith(RobolectricTestRunner.class)
public class AdapterErrorsTest {
    @Rule
    public final AdHost host = new AdHost();

    @Test
    public void missingSlotIdAnswers500302WithoutLoading() {
        // An empty slot id is refused before any load, so no reward is kept and a single error is
        // recorded.
        assertNull(host.loadReward("").reward);
        assertEquals(Collections.singletonList("error 500302"), host.calls);
    }

    @Test
    public void slotWithoutAdAnswersNoFillAndItsShowFails() {
        LxRewardAdapter reward = host.loadReward("lx_none");
        host.loadNative("lx_none");
        host.loadExpress("lx_none");
        reward.show(host.activity);
        // The load helpers idle the looper, so each load calls back before the next one starts and
        // the list keeps call order.
        assertEquals(Arrays.asList("error -1000", "error -1000", "error -1000", "show error -1001"), host.calls);
    }

    @Test
    public void splashShownWithoutContainerAnswers1013() {
        host.loadSplash("lx_splash").show(null);
        assertEquals(Arrays.asList("loaded", "show error -1013"), host.calls);
    }
}
