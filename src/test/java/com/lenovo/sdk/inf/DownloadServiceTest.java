/*
 * Drives DownloadService by hand: a test enqueues a task or builds a command intent, delivers it
 * with startCommand as the system would, then polls the static downloadManager until its tasks
 * settle. One test follows a download from the H5 page's listener to a full progress bar and a
 * file of the announced length. The other checks the one-start-per-second gate, a refused start,
 * and what pause, cancel and resume commands leave in the task list. A fresh service is created
 * before every test and destroyed after it.
 */
package com.lenovo.sdk.inf;

import static com.zaltelio.network.lenovo.AdHost.idle;
import static com.zaltelio.network.lenovo.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lenovo.sdk.a.mc.LXReceiver2;
import com.lenovo.sdk.mc.LXHWebActivity;
import com.sun.net.httpserver.HttpServer;
import com.zaltelio.network.lenovo.AdHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import sdk.core.internal.download.task.DownloadTask;
import sdkcore.runtime.base.common.DownloadSession;

/** Downloads: the service runs its intents through the task manager, whose CALLBACK broadcasts the receivers follow. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Rule
    public final AdHost host = new AdHost();
    private ServiceController<DownloadService> service;

    @Before
    public void startService() {
        // lastStartTime is static, so resetting it keeps an earlier start from dropping this
        // test's first enqueue.
        DownloadService.lastStartTime = 0;
        service = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    /** Hands the service what the app last asked of it, as the system would. */
    private void deliver() {
        // The shadow removes and returns the most recently started service intent, so each call
        // consumes one enqueue; startCommand passes flags 0 and start id 1.
        service.withIntent(shadowOf(host.activity).getNextStartedService()).startCommand(0, 1);
    }

    private void deliver(int type, String id) {
        // A command intent carrying only a type and a task id, which reaches the service without
        // going through enqueueTask and its gate.
        service.withIntent(new Intent(host.activity, DownloadService.class).putExtra("type", type).putExtra("id", id)).startCommand(0, 1);
    }

    @Test
    public void downloadThatTheH5PageAsksForFillsItsBar() throws Exception {
        Intent h5 = new Intent(host.activity, LXHWebActivity.class).putExtra("type", "h5").putExtra("url", host.server.url());
        LXHWebActivity page = Robolectric.buildActivity(LXHWebActivity.class, h5).setup().get();
        LinearLayout view = (LinearLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ProgressBar bar = (ProgressBar) view.getChildAt(0);
        String address = host.server.url() + "files/ad.png";
        // Calls the page's download listener as the WebView would, announcing 458 bytes; the page
        // then starts DownloadService, and deliver() runs that start.
        shadowOf((WebView) view.getChildAt(1)).getDownloadListener().onDownloadStart(address, "", "", "image/png", 458);
        deliver();

        waitFor(() -> DownloadService.downloadManager.getActiveTasks().isEmpty() && bar.getProgress() == 100);
        // Repeats the polled condition because waitFor returns without failing when it times out.
        assertEquals(100, bar.getProgress());
        DownloadTask task = DownloadService.downloadManager.getTasks().get(0);
        assertEquals(DownloadTask.FINISHED, task.getStatus());
        assertEquals(458, new File(task.getFilePath()).length());
    }

    @Test
    public void pausedTaskWaitsAndCancelledTaskIsDropped() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 binds a free loopback port; the handler holds every request until release is
        // counted down, so the slow task stays in flight while the commands below arrive.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                // An interrupted wait ends the exchange without sending a response.
                return;
            }
            byte[] bytes = new byte[50_000];
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        slow.start();
        DownloadTask slowTask = new DownloadTask("slow", "http://127.0.0.1:" + slow.getAddress().getPort() + "/app.apk", "com.example.slow");
        DownloadTask picture = new DownloadTask("picture", host.server.url() + "files/ad.png", "com.example.ad");
        List<Integer> events = new ArrayList<>();
        // This receiver follows only slowTask's session and records the type of each event it is
        // handed.
        LXReceiver2 follower = new LXReceiver2();
        follower.session = new DownloadSession();
        follower.session.item = slowTask;
        follower.session.eventListener = event -> events.add(event.getType());
        host.activity.registerReceiver(follower, new IntentFilter("com.lenovo.sdk.inf.dl.CALLBACK"));

        // a start that the system refuses does not use up the second
        DownloadService.enqueueTask(new ContextWrapper(host.activity) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("app is in background");
            }
        }, slowTask);
        // Because the refused start left the gate open, this start goes through and deliver()
        // hands it to the service.
        DownloadService.enqueueTask(host.activity, slowTask);
        deliver();
        DownloadService.enqueueTask(host.activity, picture); // within a second: dropped
        // Nothing was started for the picture, so the shadow has no intent left to return.
        assertEquals(null, shadowOf(host.activity).getNextStartedService());
        // Reopening the gate by hand lets the same picture task be enqueued again.
        DownloadService.lastStartTime = 0;
        DownloadService.enqueueTask(host.activity, picture);
        deliver();
        // Commands 101 and 102 reach the two tasks by id; idle(0) then runs the callback
        // broadcasts they cause, all before the slow server answers.
        deliver(101, "picture");
        deliver(102, "slow");
        idle(0);
        release.countDown();

        // By now the follower has unregistered itself after a single event of type 53, and the
        // manager keeps one paused task with no file written.
        assertTrue(follower.unregistered);
        assertEquals(List.of(53), events);
        List<DownloadTask> left = DownloadService.downloadManager.getTasks();
        assertEquals(1, left.size());
        assertEquals(DownloadTask.PAUSED, left.get(0).getStatus());
        assertFalse(new File(left.get(0).getFilePath()).exists());

        // 104 is sent with a null id, and the paused task, polled through the list taken above,
        // goes on to FINISHED.
        deliver(104, null);
        waitFor(() -> left.get(0).getStatus() == DownloadTask.FINISHED);
        assertEquals(DownloadTask.FINISHED, left.get(0).getStatus());
        slow.stop(0);
    }
}
