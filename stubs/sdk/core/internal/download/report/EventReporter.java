// Stand-in for the ad SDK's download event reporter (the SDK and its ad server are not rebuilt): keeps the events,
// sends nothing.
package sdk.core.internal.download.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sdk.core.internal.download.task.DownloadTask;

public final class EventReporter {
    /** "event package", oldest first. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private EventReporter() {
    }

    public static void report(String event, Context context, DownloadTask task) {
        events.add(event + " " + task.getPackageName());
    }
}
