/*
 * Checks the watcher that the download manager registers: once a download for a package has
 * finished, a package-added broadcast for that package is reported and starts the app.
 * Connectivity broadcasts then send DownloadService one command for Wi-Fi and another for mobile.
 * The test gives the package manager a launcher activity for the package, runs one download
 * through the service, fires the broadcasts and reads back what was started.
 */
package com.lenovo.sdk.inf.ext;

import static com.zaltelio.network.lenovo.AdHost.idle;
import static com.zaltelio.network.lenovo.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.lenovo.sdk.inf.DownloadService;
import com.zaltelio.network.lenovo.AdHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import sdk.core.internal.download.report.EventReporter;
import sdk.core.internal.download.task.DownloadTask;

/** LXwatcher, as the download manager registers it: installs of finished downloads, and network changes. */
@RunWith(RobolectricTestRunner.class)
public class LXwatcherTest {
    @Rule
    public final AdHost host = new AdHost();
    private ServiceController<DownloadService> service;

    @After
    public void stopService() {
        service.destroy();
    }

    /**
     * Makes the shadow ConnectivityManager report a connected network of the given type and
     * broadcasts the change; idle(0) delivers it to the registered receiver before returning.
     */
    private void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        host.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
    }

    @Test
    public void installOfADownloadedAppIsReportedAndNetworkChangesResumeOrStop() throws Exception {
        ComponentName launcher = new ComponentName("com.example.ad", "com.example.ad.Main");
        // Registers a main, launcher activity under the package so that a launch for the installed
        // app can be resolved.
        shadowOf(host.activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.activity.getPackageManager()).addIntentFilterForActivity(launcher, main);
        DownloadService.lastStartTime = 0;
        DownloadService.enqueueTask(host.activity, new DownloadTask("ad", host.server.url() + "files/ad.png", "com.example.ad"));
        // The service is built with the intent that enqueueTask started, so its startCommand runs
        // the download.
        service = Robolectric.buildService(DownloadService.class, shadowOf(host.activity).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> DownloadService.downloadManager.getActiveTasks().isEmpty());

        host.activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ad")));
        idle(0);
        // The install is recorded against the package named in the broadcast's package: URI.
        assertTrue(EventReporter.events.contains("install com.example.ad"));
        // newest first: the app, then the installer before it
        assertEquals(launcher, shadowOf(host.activity).getNextStartedActivity().getComponent());
        assertEquals("application/vnd.android.package-archive", shadowOf(host.activity).getNextStartedActivity().getType());

        // The download's enqueue started the service moments ago; resetting the gate lets the
        // network change start it again.
        DownloadService.lastStartTime = 0;
        network(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi leads to a start carrying type 104, and mobile to one carrying 105.
        assertEquals(104, shadowOf(host.activity).getNextStartedService().getIntExtra("type", 0));
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(105, shadowOf(host.activity).getNextStartedService().getIntExtra("type", 0));
    }
}
