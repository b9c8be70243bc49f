// Stand-in for the ad SDK's download task manager interface (the SDK is not rebuilt); TaskManagerFactory makes one.
package sdk.core.internal.component;

import java.util.List;

import sdk.core.internal.download.task.DownloadTask;

public interface TaskManager {
    /** Adds the task and starts it. */
    void addTask(DownloadTask task);

    void startTask(DownloadTask task);

    void pauseTask(String id);

    /** Stops the task, drops its file and forgets it. */
    void cancelTask(String id);

    void pauseAll();

    /** Starts again every paused or failed task. */
    void resumeAll();

    List<DownloadTask> getTasks();

    /** The tasks not finished: waiting, running, paused or failed. */
    List<DownloadTask> getActiveTasks();

    void onDestroy();
}
