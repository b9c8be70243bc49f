/*
 * Base class for the weather page tests. Before each test it starts a WeatherServer and points
 * YCRetrofitClient at it through a system property, and after each test it stops the server.
 * Subclasses open MainActivity on a tab, call waitFor or idle so that answers delivered on other
 * threads reach the main looper, and then read view text through text.
 */
package com.kc.calendar.clud.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kc.calendar.clud.MainActivity;
import com.kc.calendar.clud.R;
import com.kc.calendar.clud.api.YCRetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.WeatherServer;

/** Opens the weather tab of the app's launcher with the weather stand-in running. */
abstract class WeatherScreen {
    protected WeatherServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = WeatherServer.start(0);
        // Set before any test opens a page, so requests made while the page opens go to this
        // server.
        System.setProperty(YCRetrofitClient.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void openWeather() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.ll_main_tabs)).getChildAt(3).performClick();
        idle(0);
    }

    /** Runs the main looper until [done] holds (answers come from the server on other threads). */
    protected static void waitFor(BooleanSupplier done) {
        // After 10 s of wall-clock time the wait returns without failing, and the caller's
        // assertions report whatever is missing.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round moves the looper clock 100 ms so delayed posts fire. The 10 ms of real
            // sleep gives server threads time to deliver.
            idle(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
