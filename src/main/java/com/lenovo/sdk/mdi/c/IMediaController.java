/*
 * Turns horizontal drags over a video into seeks and refreshes progress once a second for an
 * abstract player overlay. onTouch ignores touches until the player is ready; while it is locked,
 * showing an ad, completed, in error or preparing, it only calls show(). A drag is mapped across
 * the view width onto the duration, and releasing seeks there and restarts the timer through
 * startProgressTimer. setVideoPlayer must run before any touch, since onTouch reads videoPlayer
 * unchecked.
 */
package com.lenovo.sdk.mdi.c;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import core.ads.media.player.VideoPlayer;
import core.ads.media.common.QcVideoListener;

public abstract class IMediaController extends FrameLayout implements View.OnTouchListener {
    public Timer timer;
    public TimerTask timerTask;

    public int seekStartPosition;
    public int seekTargetPosition;
    public boolean isSeeking;
    public float touchDownX;

    public VideoPlayer videoPlayer;

    public IMediaController(Context context) {
        super(context);
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!videoPlayer.isReady()) {
            return false;
        }

        if (videoPlayer.isLocked()
                || videoPlayer.isAdShowing()
                || videoPlayer.isCompleted()
                || videoPlayer.isError()
                || videoPlayer.isPreparing()) {
            show();
            return false;
        }

        float x = event.getX();
        event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                isSeeking = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - touchDownX;
                float absDeltaX = Math.abs(deltaX);
                // A move counts as seeking only after drifting 80 pixels from the touch-down
                // point; the flag then holds until the next ACTION_DOWN.
                if (!isSeeking && absDeltaX >= 80) {
                    // 水平滑动开始
                    cancelTimers();
                    isSeeking = true;
                    seekStartPosition = videoPlayer.getCurrentPosition();
                }

                if (isSeeking) {
                    int duration = videoPlayer.getDuration();
                    // Drag distance scales linearly with the width; start 10000, duration 60000,
                    // width 1200 and deltaX 300 give 10000 + 300 * 60000 / 1200 = 25000.
                    int seekPosition = (int) (seekStartPosition + deltaX * duration / getWidth());
                    // Clamps the target to the range 0 to duration, whatever the drag overshoot.
                    seekPosition = Math.max(0, Math.min(duration, seekPosition));
                    seekTargetPosition = seekPosition;
                    // Percentage for the preview, truncated: 25000 of 60000 gives 41.
                    int progress = (int) (seekTargetPosition * 100.0F / duration);
                    // 滑动预览
                    showSeekPreview(duration, progress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a finished drag seeks and consumes the event; a plain tap returns false.
                if (isSeeking) {
                    videoPlayer.seekTo(seekTargetPosition);
                    show();
                    startProgressTimer();
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * A cancelled Timer cannot schedule again, so both references are cleared for
     * startProgressTimer to rebuild them.
     */
    public void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void startProgressTimer() {
        // Cancelling first keeps a single running timer, which also makes both null checks below
        // always pass.
        cancelTimers();
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs tasks on its own thread, so post hands updateProgress to the
                    // view's UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            updateProgress();
                        }
                    });
                }
            };
        }

        // First run is immediate, then every 1000 milliseconds.
        timer.schedule(timerTask, 0, 1000);
    }

    public abstract void updateProgress();

    public abstract void show();

    public abstract void hide();

    public abstract void setMute(boolean isMute);

    public abstract void setPlayState(int state);

    public abstract void setProgress(int progress);

    public abstract void setImage(int resId);

    public abstract void setImage(String url);

    public abstract void setUrl(String url);

    /**
     * Default does nothing; subclasses may override it.
     */
    public void setOnQcVideoListener(QcVideoListener videoListner) {

    }

    public abstract void showSeekPreview(long duration, int progress);

    public abstract int getLayoutId();

    public abstract ImageView getCoverView();

}
