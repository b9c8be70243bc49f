// Stand-in for the ad SDK's download task (the SDK is not rebuilt): what to fetch, for which app, where it goes, and
// how far it is. It travels in intents, so it is Serializable.
package sdk.core.internal.download.task;

import java.io.Serializable;

public class DownloadTask implements Serializable {
    public static final int WAITING = 1, RUNNING = 2, PAUSED = 3, FAILED = 4, FINISHED = 5, CANCELLED = 6;
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String url;
    private final String packageName;
    private String filePath;
    private volatile int status = WAITING;
    private volatile int progress;

    /** [packageName]: the app the file installs, or null. */
    public DownloadTask(String id, String url, String packageName) {
        this.id = id;
        this.url = url;
        this.packageName = packageName;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Percent. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
