package com.zaltelio.network.lenovo;

import static com.zaltelio.network.lenovo.AdHost.idle;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The splash: shown in the host's container, it ticks down and leaves; the host hears show, click and dismiss. */
@RunWith(RobolectricTestRunner.class)
public class LxSplashAdapterTest {
    @Rule
    public final AdHost host = new AdHost();

    @Test
    public void splashShowsTicksAndLeaves() {
        // The stub ticks through delayed posts on the main looper, so idle is what moves the
        // splash along.
        host.loadSplash("lx_splash").show(host.container);
        // After one second, tap the picture to make a click; it is child 0 of the splash, which is
        // child 0 of the container.
        idle(1_000);
        ((ViewGroup) host.container.getChildAt(0)).getChildAt(0).performClick();

        idle(4_000);
        // The splash is still there 5 s after it was shown and gone 1 s later.
        assertEquals(1, host.container.getChildCount());
        idle(1_000);
        assertEquals(0, host.container.getChildCount());
        // The stub's presented and exposed reach the host as one show.
        assertEquals(Arrays.asList("loaded", "show", "click", "dismiss"), host.calls);
    }
}
