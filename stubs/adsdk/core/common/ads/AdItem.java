// Stand-in for the ad SDK's ad item (the SDK is not rebuilt): one ad of the stand-in's inventory (AdManager, ads.json),
// and the listener through which the SDK's screens tell of it.
package adsdk.core.common.ads;

import android.content.Context;

public class AdItem {
    public static class RewardInfo {
        /** The second of the video at which the reward is earned and the page may close; 0: none. */
        public int closeAtSecond;
    }

    /** What the SDK's screens tell of the ad; set by the loader that hands the item on. */
    public abstract static class Listener {
        public String appName;

        public Listener(String appName) {
            this.appName = appName;
        }

        public void onShow(Context context) {
        }

        public void onExpose(Context context) {
        }

        public void onVideoCache(Context context) {
        }

        public void onVideoProgress(Context context, int progress) {
        }

        public void onReward(Context context) {
        }

        public void onComplete(Context context) {
        }

        public void onClick(Context context) {
        }

        public void onClose(Context context) {
        }
    }

    String slot, title, desc, appName, source, imageUrl, iconUrl, markUrl, videoUrl;
    int materialType, interactionType, state, downloadStatus, downloadProgress;
    public RewardInfo rewardInfo;
    public Listener listener;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAppName() {
        return appName;
    }

    public String getSource() {
        return source;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMarkUrl() {
        return markUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** 1: an app to download (the page follows the download); anything else: a page to open. */
    public int getState() {
        return state;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    /** Impressions are counted by the ad server, which is not rebuilt. */
    public void onExpose(Context context) {
    }

    /** The landing page is not rebuilt: the click is told to the listener. */
    public void handleClick(Context context) {
        if (listener != null) {
            listener.onClick(context);
        }
    }

    /** After release the item tells nothing more. */
    public void release() {
        listener = null;
    }
}
