// Stand-in for the Umeng analytics SDK (not rebuilt): keeps the events it is given and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {
    /** The event ids recorded so far, oldest first. */
    public static final List<String> EVENTS = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }
}
