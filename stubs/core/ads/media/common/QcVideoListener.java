// Stand-in for the ad SDK's listener of a video controller (the SDK is not rebuilt).
package core.ads.media.common;

import android.view.View;

public interface QcVideoListener {
    void onVideoLoading();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoComplete();

    void onVideoError();

    void onVideoClick(View view);

    void onBufferUpdate(int percent);

    void onVideoProgress(int progress, long current, long duration);
}
