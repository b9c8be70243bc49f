/*
 * Exercises three SDK views inside an AdHost rule, which supplies an activity, a container to
 * attach to and a server for media files. LXProgressButton holds builder values until apply pushes
 * them into its text and progress views. LXMediaView plays a video from the server, reports player
 * steps to its PlayerCallback, and adds report strings to the AdListener. LXContainer and
 * LXMiniContainer share a Charmer that records touches, while the touch still reaches the child.
 */
package com.lenovo.sdk.a.mc;

import static com.zaltelio.network.lenovo.AdHost.idle;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lenovo.sdk.mc.LXContainer;
import com.lenovo.sdk.mc.LXMiniContainer;
import com.zaltelio.network.lenovo.AdHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.ads.media.common.AdListener;
import sdk.core.internal.component.Charmer;

/** The SDK's views: the download button, the muted ad video and the touch-recording containers. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    @Rule
    public final AdHost host = new AdHost();

    @Test
    public void progressButtonShowsItsBuilderValuesOnApply() {
        LXProgressButton button = new LXProgressButton(host.activity);
        assertEquals("下载", button.textView.getText().toString());
        button.setText("暂停").setProgress(40).setDefaultBackground();
        // Setters only stage values on the builder, and the text stays 下载 until apply.
        assertEquals("下载", button.textView.getText().toString());
        button.getBuilder().apply();
        assertEquals("暂停", button.textView.getText().toString());
        assertEquals(40, button.progressBar.getProgress());
        assertEquals(View.VISIBLE, button.progressBar.getVisibility());
    }

    @Test
    public void mediaViewPlaysMutedAndReportsEachStep() {
        AdListener ad = new AdListener();
        ad.videoUrl = host.server.url() + "files/ad.mp4";
        ad.coverUrl = host.server.url() + "files/ad.png";
        List<String> calls = new ArrayList<>();
        LXMediaView view = new LXMediaView(host.activity, ad);
        view.setOnQcMvListener(new LXMediaView.PlayerCallback() {
            @Override
            public void onError(int code, String error) {
                calls.add("error " + code);
            }

            @Override
            public void onComplete() {
                calls.add("complete");
            }

            @Override
            public void onClick(View clicked) {
                calls.add("click");
            }

            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }
        });
        host.container.addView(view);
        // After the view is attached, 1 s of looper time passes before the controller's muted flag
        // is read.
        idle(1_000);
        assertEquals(true, view.controller.muted);
        view.controller.performClick();
        // Two controller clicks: the expected calls show the first pausing and the second
        // resuming, each also reported as click.
        view.controller.performClick();
        // 15 s of looper time lets the video play to its end.
        idle(15_000);
        assertEquals(Arrays.asList("start", "pause", "click", "resume", "click", "complete"), calls);
        // Once the progress reports are dropped, what remains is a fixed sequence that can be
        // compared exactly.
        ad.reports.removeIf(report -> report.startsWith("progress")); // once a second, on the wall clock
        assertEquals(Arrays.asList("loading", "start", "play", "click", "click", "complete"), ad.reports);

        // An AdListener with no video URL set. Starting its player sends error 5003 through the
        // callback taken from the first view.
        LXMediaView broken = new LXMediaView(host.activity, new AdListener());
        broken.setOnQcMvListener(view.playerCallback);
        broken.player.start();
        assertEquals("error 5003", calls.get(calls.size() - 1));
    }

    @Test
    public void containersRecordTouchesAndPassThem() {
        Charmer charmer = new Charmer();
        LXContainer container = new LXContainer(host.activity);
        container.setCharmer(charmer);
        LXMiniContainer mini = new LXMiniContainer(host.activity);
        mini.setCharmer(charmer);
        TextView child = new TextView(host.activity);
        List<String> clicks = new ArrayList<>();
        child.setOnClickListener(v -> clicks.add("child"));
        mini.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(mini);
        host.container.addView(container);
        idle(100);

        // A down and an up at the same point (12, 34), 10 ms apart, form a tap.
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 12, 34, 0));
        idle(0);
        assertEquals(12f, container.getCX(), 0);
        assertEquals(34f, container.getCY(), 0);
        // One tap leaves 4 touch records in the shared charmer, while the child still gets its
        // single click.
        assertEquals(4, charmer.touches.size());
        assertEquals(Arrays.asList("child"), clicks);
        assertEquals(true, container.isCharmerReady());
    }
}
