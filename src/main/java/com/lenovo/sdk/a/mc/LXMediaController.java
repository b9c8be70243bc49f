/*
 * Wraps a video player with a clickable overlay of cover image, loading indicator, centre start
 * button, mute toggle, display-only seek bar and countdown bar. A URL set through setUrl is routed
 * through ProxyServer and kept in videoUri, and setVideoPlayer later hands that URI and the
 * remembered mute flag to the player. The player reports its state as integer codes through
 * setProgress and pushes periodic updates through updateProgress; both adjust the views and
 * forward events to the single QcVideoListener held in listener. The layout is inflated and its
 * views are bound in the constructor, so every view field is set before any other method runs.
 */
package com.lenovo.sdk.a.mc;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lenovo.sdk.R;
import com.lenovo.sdk.il.LXImageView;
import com.lenovo.sdk.mdi.c.IMediaController;
import com.lenovo.sdk.mdi.v.LXPlayProgressBar;

import java.util.Map;

import core.ads.media.player.VideoPlayer;
import core.ads.media.common.LogUtil;
import core.ads.media.common.ProxyServer;
import core.ads.media.common.QcVideoListener;

public abstract class LXMediaController extends IMediaController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final String TAG = "LXMediaController";

    public Context context;
    public LXImageView coverImage;
    public LinearLayout loadingLayout;
    public QcVideoListener listener;

    public ImageView centerStartBtn;
    public RelativeLayout topLayout;
    public SeekBar seekBar;
    public ImageView muteBtn;
    public LXPlayProgressBar countDownBar;
    public TextView topRightText;
    public Uri videoUri;
    /**
     * Kept separately from the button so that a mute chosen before a player exists can still be
     * applied in setVideoPlayer.
     */
    public boolean muted = false;

    public LXMediaController(Context context) {
        super(context);
        this.context = context;
        // initViews runs inside the superclass-chain constructor, so a subclass getLayoutId
        // override runs before that subclass's own field initializers.
        initViews();
    }


    @Override
    public int getLayoutId() {
        return R.layout.lx_vd_p_ctr;
    }

    @Override
    public void setImage(int id) {
    }

    @Override
    public void setUrl(String url) {
        LogUtil.log(TAG, "videoUrl： " + url);
        // On an empty or null URL, videoUri keeps whatever it held before, which may be null.
        if (TextUtils.isEmpty(url)) return;
        String proxyUrl = ProxyServer.getInstance().getProxy(context).getProxyUrl(url);

        LogUtil.log(TAG, "proxyUrl： " + proxyUrl);
        setVideoURI(Uri.parse(proxyUrl));
    }

    @Override
    public LXImageView getCoverView() {
        return coverImage;
    }

    public ViewGroup getTopContainer() {
        return topLayout;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
        // Stops the progress timer first, so a late tick cannot redraw the bars after they are
        // zeroed.
        cancelTimers();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        centerStartBtn.setVisibility(GONE);
        coverImage.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The centre button restarts a player in the error state or resumes a paused one; in any
        // other state a tap does nothing.
        if (v == centerStartBtn) {
            if (videoPlayer.isError()) {
                videoPlayer.start();
            } else if (videoPlayer.isPaused()) {
                centerStartBtn.setVisibility(GONE);
                videoPlayer.resume();
            }

        } else if (v == muteBtn) {
            // The button's selected flag mirrors the mute state, so a tap inverts it.
            setMute(!muteBtn.isSelected());
        } else if (v == this) {
            // A tap on the overlay itself is passed to the listener as a video click.
            setVClickListener(v);
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoPlayer.isBufferingPaused() || videoPlayer.isPaused()) {
            videoPlayer.resume();
        }
        // Maps the 0–100 seek bar position to milliseconds; for example, a 30000 ms video at
        // progress 40 gives 30000 * 40 / 100 = 12000.
        int pst = (int) (this.videoPlayer.getDuration() * seekBar.getProgress() / 100.0F);
        videoPlayer.seekTo(pst);
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        muteBtn.setSelected(mute);
        if (videoPlayer != null) {
            videoPlayer.setMute(mute);
        }
    }

    private void setVideoURI(Uri uri) {
        // No request headers are passed, and storeUri records only the URI.
        storeUri(uri, null);
    }

    public final void storeUri(Uri uri, Map<String, String> headers) {
        videoUri = uri;
    }


    @Override
    public void setImage(String url) {

    }

    @Override
    public void setPlayState(int playState) {

    }

    @Override
    public void setProgress(int progress) {
        // Each player state code sets view visibility and fires the matching listener callback;
        // codes not listed leave the views unchanged.
        switch (progress) {
            case -1:
                // On -1 the timer stops before the error is reported, so no further progress
                // updates follow it.
                cancelTimers();
                notifyVideoError();
                break;
            case 1:
                coverImage.setVisibility(VISIBLE);
                loadingLayout.setVisibility(VISIBLE);
                centerStartBtn.setVisibility(GONE);
                break;
            case 2:
                // Code 2 starts the periodic updateProgress ticks and reports loading.
                startProgressTimer();
                notifyBuffering();
                break;
            case 3:
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                centerStartBtn.setVisibility(GONE);
                notifyVideoStart();
                // loading  结束
                break;
            case 4:
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                centerStartBtn.setVisibility(GONE);
                notifyVideoPause();
                // pause
                break;
            case 5:
            // Codes 5 and 6 share one branch: the cover hides and the loading indicator shows.
            case 6:
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                break;
            case 7:
                // Code 7 stops the timer and hides the playback controls but leaves the cover
                // visible over the last frame.
                cancelTimers();
                coverImage.setVisibility(VISIBLE);
                centerStartBtn.setVisibility(GONE);
                countDownBar.setVisibility(GONE);
                muteBtn.setVisibility(GONE);
                notifyVideoComplete();
                break;
            case 8:
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                centerStartBtn.setVisibility(GONE);
                // resume
                if (listener != null) {
                    listener.onVideoResume();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateProgress() {
        long position = videoPlayer.getCurrentPosition();
        long duration = videoPlayer.getDuration();
        int bufferPercentage = videoPlayer.getBufferPercentage();
        seekBar.setSecondaryProgress(bufferPercentage);
        // Converts position to a percentage; for example, 15000 ms of a 60000 ms video gives 100 *
        // 15000 / 60000 = 25.
        int progress = (int) (100f * position / duration);
        seekBar.setProgress(progress);
        // The countdown bar receives the raw millisecond values, and it is made visible on the
        // first tick.
        countDownBar.updateProgress(videoPlayer.getCurrentPosition(), videoPlayer.getDuration());
        countDownBar.setVisibility(VISIBLE);
        notifyProgress(progress, position, duration);
        // Buffer updates reach the listener only while buffering is still under 100 percent, so a
        // fully buffered video stops sending them.
        if (bufferPercentage >= 0 && bufferPercentage < 100) {
            setBufferProgressListener(bufferPercentage);
        }
    }

    @Override
    public void showSeekPreview(long second, int progress) {

    }

    @Override
    public void setOnQcVideoListener(QcVideoListener listener) {
        super.setOnQcVideoListener(listener);
        this.listener = listener;
    }

    @Override
    public void setVideoPlayer(VideoPlayer vp) {
        super.setVideoPlayer(vp);
        // Hands over the URI stored by setUrl, so setUrl must come first; otherwise the player
        // gets a null URI.
        videoPlayer.setVideoURI(videoUri, null);
        if (videoPlayer != null) {
            // Applies any mute chosen before the player was attached.
            videoPlayer.setMute(muted);
        } else {
            LogUtil.log(TAG, "when you set the mute, VideoPlayer is null !");
        }
    }

    private void setVClickListener(View v) {
        if (listener != null) {
            listener.onVideoClick(v);
        }
    }

    private void setBufferProgressListener(int bufferPercentage) {
        if (listener != null) {
            listener.onBufferUpdate(bufferPercentage);
        }
    }

    public final void initViews() {
        // Inflates into this view, so every findViewById below searches the inflated layout.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        coverImage = (LXImageView) findViewById(R.id.qc_cover_img);
        loadingLayout = (LinearLayout) findViewById(R.id.qc_ll_loading);
        TextView loadingText = (TextView) findViewById(R.id.qc_load_text);
        centerStartBtn = (ImageView) findViewById(R.id.qc_center_start);
        topLayout = (RelativeLayout) findViewById(R.id.qc_top);
        muteBtn = (ImageView) findViewById(R.id.qc_mute_btn);
        countDownBar = (LXPlayProgressBar) findViewById(R.id.qc_count_down_time);
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.qc_bottom);
        seekBar = (SeekBar) findViewById(R.id.qc_seek);
        topRightText = (TextView) findViewById(R.id.qc_top_r);
        // The top-right text starts hidden, and nothing in this class shows it again.
        topRightText.setVisibility(GONE);
        centerStartBtn.setOnClickListener(this);
        muteBtn.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        setOnClickListener(this);
        // The seek bar only displays progress and swallows all touches
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public final void notifyVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    public final void notifyVideoError() {
        if (listener != null) {
            listener.onVideoError();
        }
    }

    public final void notifyVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public final void notifyVideoStart() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    public final void notifyProgress(int percent, long current, long duration) {
        if (listener != null) {
            listener.onVideoProgress(percent, current, duration);
        }
    }

    public final void notifyBuffering() {
        if (listener != null) {
            listener.onVideoLoading();
        }
    }

}
