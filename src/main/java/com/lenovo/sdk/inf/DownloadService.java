/*
 * Runs download work in a background service and exposes static helpers that start it with an
 * integer "type" extra, a serialized DownloadTask under "data" or a task id under "id". Each start
 * reaches onStartCommand, which lazily creates one static TaskManager and routes the request to it
 * by type. The manager is shared through a static field, so it lives until onDestroy clears it.
 * initDownloadChannel should run before downloads begin so that Utils is initialised and, on API
 * 26 and later, the notification channel exists.
 */
package com.lenovo.sdk.inf;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import sdk.core.internal.download.Utils;
import sdk.core.internal.download.task.DownloadTask;
import sdk.core.internal.component.TaskManagerFactory;
import sdk.core.internal.component.TaskManager;

public class DownloadService  extends Service {

    /**
     * Shared by every start of the service; created on the first onStartCommand and set back to
     * null in onDestroy.
     */
    public static TaskManager downloadManager;
    /**
     * Wall-clock time of the last successful enqueueTask; both static starters return early while
     * less than 1000 ms have passed since it.
     */
    public static long lastStartTime = 0;
    public static boolean downloadEnabled;

    public static void initDownloadChannel(Context context) {
        // NotificationChannel exists only from API 26, so older devices skip channel creation but
        // still reach Utils.init.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            createNotificationChannel(context,"lxdl","LX_DOWNLOAD",NotificationManager.IMPORTANCE_MIN);
        Utils.init(context);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context context,String channel_id, String channel_name, int importance) {
        NotificationChannel channel = new NotificationChannel(channel_id, channel_name, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    public static void requestResume(Context context) {
        try {
            // Only the time of the last enqueued task gates this call; a resume request leaves
            // lastStartTime unchanged.
            if(System.currentTimeMillis()-lastStartTime<1000){
                return;
            } else {
                Intent i = new Intent(context, DownloadService.class);
                i.putExtra("type",104);
                context.startService(i);
            }
        } catch (Exception ignored) {
        } catch (Error e) {
        }
    }

    /**
     * Only one task is accepted per second. A second call within 1000 ms is dropped silently and
     * nothing reports it to the caller. Failures to start the service are swallowed too, and do
     * not count as the second's task.
     */
    public static void enqueueTask(Context context, DownloadTask task) {
        try {
            if(System.currentTimeMillis()-lastStartTime<1000){
                return;
            } else {
                Intent i = new Intent(context, DownloadService.class);
                Bundle b = new Bundle();
                b.putSerializable("data", task);
                i.putExtras(b);
                i.putExtra("type", 100);
                context.startService(i);
                lastStartTime = System.currentTimeMillis();
            }
        } catch (Exception ignored) {
        } catch (Error e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Clearing the static field makes the next onStartCommand build a fresh manager through
        // the factory.
        if(downloadManager!=null){
            downloadManager.onDestroy();
            downloadManager = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(downloadManager == null){
            downloadManager = TaskManagerFactory.create(this,null);
        }
        // A null intent arrives when the system restarts a sticky service, so tasks still active
        // are resumed without any new command.
        if (intent == null){
            if(downloadManager.getActiveTasks().size()>0)
                downloadManager.resumeAll();
            return Service.START_STICKY;
        }
        int type = intent.getIntExtra("type",0);
        // Types outside 100 to 105 are ignored and the service stays sticky.
        if(type<100||type>105)
            return Service.START_STICKY;
        // getExtras holds every extra, including the "data" task that enqueueTask puts in its
        // Bundle.
        Bundle bundle = intent.getExtras();
        DownloadTask task = null;
        if(bundle!=null)
            task =  (DownloadTask)bundle.getSerializable("data");
        String id = intent.getStringExtra("id");
        // Types 100 (add) and 103 (start) need a task; 101 (pause) and 102 (cancel) need an id.
        // For example, type 101 with id "a1" calls pauseTask("a1"). Types 104 and 105 act on all
        // tasks.
        switch (type){
            case 100:
                if(task == null)
                    return Service.START_STICKY;
                downloadManager.addTask(task);
                break;
            case 101:
                if(id == null)
                    return Service.START_STICKY;
                downloadManager.pauseTask(id);
                break;
            case 102:
                if(id == null)
                    return Service.START_STICKY;
                downloadManager.cancelTask(id);
                break;
            case 103:
                if(task == null)
                    return Service.START_STICKY;
                downloadManager.startTask(task);
                break;
            case 105:
                downloadManager.pauseAll();
                break;
            case 104:
                if(downloadManager.getActiveTasks().size()>0)
                    downloadManager.resumeAll();
                break;
        }
        return Service.START_STICKY;
    }
}
