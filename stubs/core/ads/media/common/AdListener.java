// Stand-in for the ad SDK's video ad (the SDK and its ad server are not rebuilt): the video's addresses and the
// reports of its playing, which it keeps and sends nowhere.
package core.ads.media.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdListener {
    public String videoUrl;
    public String coverUrl;
    public String imageUrl;
    /** The reports, oldest first. */
    public final List<String> reports = new ArrayList<>();

    public void reportLoading(Context context) {
        reports.add("loading");
    }

    public void reportVideoStart(Context context) {
        reports.add("start");
    }

    public void reportVideoPlay(Context context) {
        reports.add("play");
    }

    public void reportProgress(Context context, int progress) {
        reports.add("progress " + progress);
    }

    public void reportClick(Context context) {
        reports.add("click");
    }

    public void reportComplete(Context context) {
        reports.add("complete");
    }
}
