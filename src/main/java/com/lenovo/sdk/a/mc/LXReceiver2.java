/*
 * Tracks one download by listening for broadcasts with action "com.lenovo.sdk.inf.dl.CALLBACK"
 * whose "id" extra matches session.item. On each match it records the "status" extra and sends an
 * SdkEvent of type 53 to the session's listener. It also listens to activity lifecycle events.
 * unregisterSelf detaches it from the broadcast context, drops handler message 101 and removes it
 * from the lifecycle manager. That teardown runs on status 1 or 16, or when the activity named by
 * activityName is destroyed. session and activityName must be set before those callbacks arrive.
 */
package com.lenovo.sdk.a.mc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import sdkcore.runtime.base.common.ActivityLifecycleListener;
import sdkcore.runtime.base.common.ActivityLifecycleManager;
import sdkcore.runtime.base.common.DownloadSession;
import sdkcore.runtime.base.common.EventListener;
import sdkcore.runtime.base.common.SdkEvent;

public class LXReceiver2 extends BroadcastReceiver implements ActivityLifecycleListener {
    /**
     * Makes unregisterSelf run its teardown at most once, even when an end status and the
     * activity's destruction both happen.
     */
    public boolean unregistered;
    /**
     * Stays null until the first broadcast with the callback action arrives. Until then
     * unregisterSelf cannot unregister the receiver.
     */
    public Context context;
    public DownloadSession session;
    public int status;
    public String activityName;
    public TimeoutHandler handler;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares against the activity's local class name. activityName must be non-null here, or
        // this call throws.
        if (activityName.equals(activity.getLocalClassName())) {
            unregisterSelf();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public final void unregisterSelf() {
        if (unregistered) {
            return;
        }
        // Set before the try, so a teardown that throws partway is not attempted again.
        unregistered = true;
        try {
            if (context != null) {
                context.unregisterReceiver(this);
            }
            if (handler != null) {
                handler.removeMessages(101);
            }

            // Any Exception or Error from the three steps is swallowed, and later steps are
            // skipped once one fails.
            ActivityLifecycleManager.getInstance().removeListener(this);
        } catch (Exception | Error ignored) {
        }
    }

    @Override
    public void onReceive(Context context,
                          Intent data) {
        try {
            if (session == null || context == null || data == null) {
                return;
            }

            String action = data.getAction();

            if (!"com.lenovo.sdk.inf.dl.CALLBACK".equals(action)) {
                return;
            }

            // Stored before the id check, so any broadcast with the callback action supplies the
            // context that unregisterSelf will use.
            this.context = context;

            // only handle callbacks for the tracked download
            String id = data.getStringExtra("id");

            if (id == null || session.item == null
                    || !id.equals(session.item.getId())) {
                return;
            }

            // A missing extra reads as 0, which is not an end status.
            status = data.getIntExtra("status", 0);

            // statuses 1 and 16 end the tracking of this download
            if (status == 1 || status == 16) {
                // Unregistering happens before the event is sent, so the final callback still
                // reaches the listener. For example, status 16 unregisters and then emits type 53.
                unregisterSelf();
            }

            if (session.eventListener != null) {
                EventListener eventPropery = session.eventListener;
                SdkEvent simpleEvent = new SdkEvent();
                // The same type goes out for every matching broadcast, whatever the status.
                simpleEvent.setType(53);
                eventPropery.onEvent(simpleEvent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Its pending messages are cleared when the receiver unregisters.
    public static class TimeoutHandler extends Handler {
    }
}
