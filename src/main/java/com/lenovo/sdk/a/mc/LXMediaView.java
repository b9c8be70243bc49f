/*
 * Hosts one media player and its controller inside a FrameLayout and acts as the controller's
 * QcVideoListener. Playback events are forwarded two ways: to the ad listener's report methods,
 * which need a non-null context, and to an optional PlayerCallback set through setOnQcMvListener.
 * The wasPlaying flag links a click-triggered restart to the next start event.
 */
package com.lenovo.sdk.a.mc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lenovo.sdk.mdi.p.LXMediaPlayer;

import core.ads.media.common.LogUtil;
import core.ads.media.common.AdListener;
import core.ads.media.common.QcVideoListener;

public class LXMediaView extends FrameLayout implements QcVideoListener {
    public boolean wasPlaying = false;
    public Context context;
    public AdListener qcListener;
    public PlayerCallback playerCallback;

    public LXSimpleController controller;
    public LXMediaPlayer player;

    public LXMediaView(@NonNull Context context, AdListener qcListener) {
        this(context, null, qcListener);
    }

    public LXMediaView(@NonNull Context context, @Nullable AttributeSet attrs, AdListener qcListener) {
        this(context, attrs, 0, qcListener);
    }

    public LXMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdListener qcListener) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.qcListener = qcListener;
        // Cleared before initPlayer, so no start event can find it set from construction.
        wasPlaying = false;
        initPlayer();
    }

    /**
     * 初始化播放器
     */
    public final void initPlayer() {
        LogUtil.print("#9 init media:---> ");
        // Without an ad listener or context, neither player nor controller is created and both
        // fields stay null; every later player call checks for null.
        if (qcListener != null && context != null) {
            player = new LXMediaPlayer(context);
            controller = new LXSimpleController(context);
            // The URL is set before the controller is attached to the player, so the stored URI is
            // in place when the player is handed over.
            controller.getTopContainer().setVisibility(GONE);
            controller.setUrl(qcListener.videoUrl);
            controller.setMute(true);
            // Uses the cover URL when it is non-empty and otherwise falls back to the image URL.
            String img = !TextUtils.isEmpty(qcListener.coverUrl) ? qcListener.coverUrl : qcListener.imageUrl;
            controller.getCoverView().setImageUrl(img);
            controller.setOnQcVideoListener(this);
            player.setController(controller);
            player.start();
            addView(player);
        }
    }

    public void setOnQcMvListener(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void pausePlayer() {
        // Pauses only while playing or buffering-while-playing; in any other state the call does
        // nothing.
        if (player != null && (player.isPlaying() || player.isBufferingPlaying())) {
            player.pause();
        }
    }

    /**
     * 视频error
     */
    @Override
    public void onVideoError() {
        if (playerCallback != null) {
            // Reports a fixed error code and message to the callback; nothing goes to the ad
            // listener here.
            playerCallback.onError(5003, "\u89c6\u9891\u7d20\u6750\u9519\u8bef !");
        }
    }

    @Override
    public void onBufferUpdate(int percent) {

    }

    @Override
    public void onVideoProgress(int progress, long current, long duration) {
        if (qcListener != null && context != null) {
            qcListener.reportProgress(context, progress);
        }
    }

    @Override
    public void onVideoLoading() {
        if (qcListener != null && context != null) {
            qcListener.reportLoading(context);
        }
    }


    @Override
    public void onVideoClick(View v) {
        // A tap pauses active playback, resumes a paused player, or resets and restarts a
        // completed or failed one; the callback and click report run in every case.
        if (player != null && (player.isPlaying() || player.isBufferingPlaying())) {
            player.pause();
        } else if (player != null && player.isPaused()) {
            player.resume();
        } else if (player != null && player.isCompleted()) {
            player.reset();
            player.start();
            // Marks the restart, so that onVideoStart pauses the player again once it starts.
            wasPlaying = true;
        } else if (player != null && player.isError()) {
            player.reset();
            player.start();
            wasPlaying = true;
        }
        if (playerCallback != null) {
            playerCallback.onClick(v);
        }
        if (qcListener != null && context != null) {
            qcListener.reportClick(context);
        }
    }

    @Override
    public void onVideoComplete() {
        if (qcListener != null && context != null) {
            qcListener.reportComplete(context);
        }
        if (playerCallback != null) {
            playerCallback.onComplete();
        }
        // Cleared after the reports, so a later start without a click restart is not paused.
        wasPlaying = false;
    }

    @Override
    public void onVideoPause() {
        if (playerCallback != null) {
            playerCallback.onPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (playerCallback != null) {
            playerCallback.onResume();
        }
    }

    @Override
    public void onVideoStart() {
        if (playerCallback != null) {
            playerCallback.onStart();
        }
        // True only after a click-triggered restart; the pause then takes effect right after the
        // start callback fires.
        if (wasPlaying != false) {
            pausePlayer();
        }
        if (qcListener != null && context != null) {
            // Both start and play are reported on every start event, including the start of a
            // click-triggered restart.
            qcListener.reportVideoStart(context);
            qcListener.reportVideoPlay(context);
        }
    }

    /**
     * 播放回调
     */
    public interface PlayerCallback {
        void onError(int code, String error);

        void onComplete();

        void onClick(View view);

        void onPause();

        void onStart();

        void onResume();
    }
}
