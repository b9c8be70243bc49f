// Stand-in for the ad SDK's video player interface (the player is not rebuilt): what its controllers ask of it.
package core.ads.media.player;

import android.net.Uri;

import java.util.Map;

public interface VideoPlayer {
    void setVideoURI(Uri uri, Map<String, String> headers);

    void start();

    void resume();

    void seekTo(int position);

    void setMute(boolean mute);

    boolean isReady();

    boolean isPreparing();

    boolean isPaused();

    boolean isBufferingPaused();

    boolean isCompleted();

    boolean isError();

    boolean isLocked();

    boolean isAdShowing();

    /** Milliseconds. */
    int getCurrentPosition();

    /** Milliseconds. */
    int getDuration();

    int getBufferPercentage();
}
