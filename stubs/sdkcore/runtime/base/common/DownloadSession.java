// Stand-in for the ad SDK's session of one ad's download (the SDK is not rebuilt): the task and who hears of it.
package sdkcore.runtime.base.common;

import sdk.core.internal.download.task.DownloadTask;

public class DownloadSession {
    public DownloadTask item;
    public EventListener eventListener;
}
