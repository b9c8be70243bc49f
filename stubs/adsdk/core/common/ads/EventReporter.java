// Stand-in for the ad SDK's event reporter (the SDK and its ad server are not rebuilt): keeps the events, sends nothing.
package adsdk.core.common.ads;

import java.util.ArrayList;
import java.util.List;

public class EventReporter {
    /** The events reported, oldest first. */
    public final List<RewardEvent> events = new ArrayList<>();

    public void report(RewardEvent event) {
        events.add(event);
    }
}
