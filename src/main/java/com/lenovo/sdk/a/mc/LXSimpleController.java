package com.lenovo.sdk.a.mc;

import android.content.Context;
import android.view.View;

import core.ads.media.common.QcVideoListener;

/**
 * The plain video controller of the SDK's pages: LXMediaController's views and states as they are,
 * and a bridge that hands the controller's video events to a page's listener.
 */
public class LXSimpleController extends LXMediaController {

    public LXSimpleController(Context context) {
        super(context);
    }

    /**
     * The page hears start, pause, resume, completion, clicks and progress under its own names;
     * loading (the video is prepared) is its cache ready and the start of its progress, a video
     * error its error.
     */
    public void setOnQcVideoListener(final adsdk.core.common.ads.QcVideoListener page) {
        // The controller's events are translated one by one into the page's listener.
        setOnQcVideoListener(new QcVideoListener() {
            @Override
            public void onVideoLoading() {
                // The page learns the cache is ready before its progress starts.
                page.onCacheReady();
                // The duration is read from the player when loading is reported.
                page.onProgressStart(videoPlayer.getDuration());
            }

            @Override
            public void onVideoStart() {
                page.onVideoStart();
            }

            @Override
            public void onVideoPause() {
                page.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                page.onVideoResume();
            }

            @Override
            public void onVideoComplete() {
                page.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                // The page gets onError with no details.
                page.onError();
            }

            @Override
            public void onVideoClick(View view) {
                page.onVideoClick(view);
            }

            // Buffer updates are not passed on to the page.
            @Override
            public void onBufferUpdate(int percent) {
            }

            @Override
            public void onVideoProgress(int progress, long current, long duration) {
                page.onPlayProgress(progress, current, duration);
            }
        });
    }
}
