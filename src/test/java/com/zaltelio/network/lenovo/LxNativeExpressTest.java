/*
 * Shows the express slot's view in the host's container. A tap on the view must be heard as a
 * click, and a tap on its close button as a close that also empties the container.
 */
package com.zaltelio.network.lenovo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The native express ad: the host gets the SDK's view; exposure, click and close reach it. */
@RunWith(RobolectricTestRunner.class)
public class LxNativeExpressTest {
    @Rule
    public final AdHost host = new AdHost();

    @Test
    public void hostShowsTheRenderedViewAndHearsItsEvents() {
        View view = host.showExpress(host.loadExpress("lx_express"));
        view.performClick();
        ((ViewGroup) view).getChildAt(2).performClick();
        assertEquals(0, host.container.getChildCount());
        assertEquals(Arrays.asList("loaded", "exposure", "click", "close"), host.calls);
    }
}
