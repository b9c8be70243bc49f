// Stand-in for the ad SDK's video player view (a player is not rebuilt): a black area that goes through the play
// states on the main thread's clock and tells each to its controller; no video is decoded, every video lasts
// DURATION. States: -1 error (no address), 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 7 completed;
// a resume is told as 8.
package com.lenovo.sdk.mdi.p;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lenovo.sdk.mdi.c.IMediaController;

import java.util.Map;

import core.ads.media.player.VideoPlayer;

public class LXMediaPlayer extends FrameLayout implements VideoPlayer {
    /** How long every video plays, in milliseconds. */
    public static final int DURATION = 15_000;
    private static final int ERROR = -1, IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4,
            BUFFERING_PLAYING = 5, BUFFERING_PAUSED = 6, COMPLETED = 7, RESUMED = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable prepared = () -> {
        tell(PREPARED);
        play(PLAYING);
    };
    private final Runnable completed = () -> {
        position = DURATION;
        tell(COMPLETED);
    };
    private IMediaController controller;
    private Uri uri;
    private int state = IDLE;
    /** Milliseconds played before the current run, and the clock when that run began. */
    private int position;
    private long runStart;

    public LXMediaPlayer(Context context) {
        this(context, null);
    }

    public LXMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setController(IMediaController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setVideoPlayer(this);
    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        this.uri = uri;
    }

    /** Plays from the start; only an idle player or one after an error starts. */
    @Override
    public void start() {
        if (state != IDLE && state != ERROR) {
            return;
        }
        position = 0;
        if (uri == null) {
            tell(ERROR);
            return;
        }
        tell(PREPARING);
        handler.postDelayed(prepared, 300);
    }

    public void pause() {
        if (state != PLAYING) {
            return;
        }
        position = getCurrentPosition();
        handler.removeCallbacks(completed);
        tell(PAUSED);
    }

    @Override
    public void resume() {
        if (state == PAUSED) {
            play(RESUMED);
        }
    }

    /** Back to idle, to play again from the start. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        position = 0;
    }

    /** Back to idle; the controller hides its timers and progress. */
    public void stop() {
        reset();
        if (controller != null) {
            controller.hide();
        }
    }

    @Override
    public void seekTo(int position) {
        boolean playing = state == PLAYING;
        this.position = Math.max(0, Math.min(DURATION, position));
        if (playing) {
            handler.removeCallbacks(completed);
            play(PLAYING);
        }
    }

    private void play(int told) {
        runStart = SystemClock.uptimeMillis();
        handler.postDelayed(completed, DURATION - position);
        tell(told);
    }

    private void tell(int told) {
        state = told == RESUMED ? PLAYING : told;
        if (controller != null) {
            controller.setProgress(told);
        }
    }

    /** The stand-in plays no sound. */
    @Override
    public void setMute(boolean mute) {
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    @Override
    public boolean isReady() {
        return state != IDLE;
    }

    @Override
    public boolean isPreparing() {
        return state == PREPARING;
    }

    @Override
    public boolean isPaused() {
        return state == PAUSED;
    }

    public boolean isBufferingPlaying() {
        return state == BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return state == BUFFERING_PAUSED;
    }

    @Override
    public boolean isCompleted() {
        return state == COMPLETED;
    }

    @Override
    public boolean isError() {
        return state == ERROR;
    }

    /** The stand-in has no locked controls. */
    @Override
    public boolean isLocked() {
        return false;
    }

    /** The stand-in plays no ad before the video. */
    @Override
    public boolean isAdShowing() {
        return false;
    }

    @Override
    public int getCurrentPosition() {
        if (state != PLAYING) {
            return position;
        }
        return (int) Math.min(DURATION, position + SystemClock.uptimeMillis() - runStart);
    }

    @Override
    public int getDuration() {
        return DURATION;
    }

    /** Nothing is fetched, so nothing is waited for. */
    @Override
    public int getBufferPercentage() {
        return 100;
    }
}
