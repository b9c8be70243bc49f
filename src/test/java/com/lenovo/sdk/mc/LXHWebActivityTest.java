/*
 * Tests LXHWebActivity on intents built by h5(). An h5 page loads the url extra on create and
 * again on a new intent, and ignores back keys until backTime seconds have passed on the wall
 * clock. After that it steps back through the WebView's history before finishing, while any other
 * type finishes at once. back() sends a key down and a key up through dispatchKeyEvent, and
 * findWebView searches the content tree for the page's WebView.
 */
package com.lenovo.sdk.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The H5 page: it loads the intent's address, swallows back for backTime seconds, then goes back in the page first. */
@RunWith(RobolectricTestRunner.class)
public class LXHWebActivityTest {

    private static Intent h5(String url, int backTime) {
        return new Intent(RuntimeEnvironment.getApplication(), LXHWebActivity.class)
                .putExtra("type", "h5").putExtra("url", url).putExtra("backTime", backTime);
    }

    /** The back key as the window hands it to the activity: down, then up. */
    private static void back(LXHWebActivity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pageLoadsItsAddressAndHoldsBackUntilBackTime() throws Exception {
        // backTime 1 makes the page hold back keys through its first second.
        ActivityController<LXHWebActivity> controller = Robolectric.buildActivity(LXHWebActivity.class, h5("http://127.0.0.1/a.html", 1)).setup();
        LXHWebActivity page = controller.get();
        WebView webView = findWebView((ViewGroup) page.findViewById(android.R.id.content));
        assertEquals("http://127.0.0.1/a.html", shadowOf(webView).getLastLoadedUrl());
        // A new intent reloads the same WebView rather than building another one.
        controller.newIntent(h5("http://127.0.0.1/b.html", 1));
        assertEquals("http://127.0.0.1/b.html", shadowOf(webView).getLastLoadedUrl());
        // Two history entries give the WebView one step to go back.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/a.html");
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/b.html");

        back(page);
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());

        Thread.sleep(1_000); // backTime is counted on the wall clock
        // Once backTime has passed, back goes back within the page while the page still has
        // history to go back to, and the page stays open.
        back(page);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // With nothing left to go back to, back finishes the page.
        back(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherTypesCloseAtOnce() {
        // Overriding the type with video is enough: the page finishes during setup and never
        // creates its controller.
        Intent intent = h5("http://127.0.0.1/a.html", 0).putExtra("type", "video");
        LXHWebActivity page = Robolectric.buildActivity(LXHWebActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
        assertNull(page.controller);
    }

    /**
     * Depth-first search in child order; returns the first WebView found, or null when there is
     * none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
