// Stand-in for the ad SDK's listener of a reward video page (the SDK is not rebuilt).
package adsdk.core.common.ads;

import android.view.View;

public interface QcVideoListener {
    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoComplete();

    void onVideoClick(View view);

    void onCacheReady();

    void onProgressStart(int duration);

    void onPlayProgress(int progress, long position, long duration);

    void onError();
}
