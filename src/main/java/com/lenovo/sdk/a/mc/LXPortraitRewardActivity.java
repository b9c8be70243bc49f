/*
 * Plays a portrait rewarded video ad in an activity and drives its screens, reward and tracking
 * from the player's callbacks. onCreate binds the ad's texts and images to the layout and starts
 * the player with this activity as its listener. It then wires the click handlers and, when the
 * ad's state is 1, starts a one-second timer whose ticks reach ActivityHandler on the main thread
 * to refresh the download button texts. Progress callbacks reveal the bottom bar and close button
 * by elapsed whole seconds, and completion or an early close swaps in the end card. The report
 * methods log, send typed RewardEvents to eventReporter and notify the ad item's listener,
 * skipping either target when it is null.
 */
package com.lenovo.sdk.a.mc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.sdk.R;
import com.lenovo.sdk.il.LXImageView;
import com.lenovo.sdk.mdi.p.LXMediaPlayer;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import adsdk.core.common.ads.LogUtil;
import adsdk.core.common.ads.RewardEvent;
import adsdk.core.common.ads.AdManager;
import adsdk.core.common.ads.AdTracker;
import adsdk.core.common.ads.QcVideoListener;
import adsdk.core.common.ads.EventReporter;
import adsdk.core.common.ads.AdItem;
import adsdk.core.common.ads.AdError;
import sdk.image.loader.core.model.SourceType;
import sdk.image.loader.core.model.DisplayType;

public class LXPortraitRewardActivity extends Activity implements QcVideoListener {

    /**
     * Receives the RewardEvents built by the report methods; while it is null those events are
     * dropped and only the listener calls and logging happen.
     */
    public EventReporter eventReporter;

    public LXMediaPlayer videoPlayer;

    public LXSimpleController videoController;

    public ImageView closeButton;

    public RelativeLayout bottomLayout;

    public LXImageView iconImage;

    public LXImageView markImage;

    public TextView titleView;

    public TextView descView;

    public TextView bottomButton;

    public RelativeLayout cardLayout;

    public ImageView cardCloseView;

    public TextView cardButton;

    public TextView nameView;

    public TextView detailView;

    public LXImageView coverImage;

    /**
     * Runs refreshTask every second; cancelTimer cancels it and clears it so initCountdown can
     * build a new one.
     */
    public Timer timer;

    public TimerTask refreshTask;

    public ActivityHandler handler;

    /**
     * The ad being shown; when null, bindViews shows only the close button, and initVideo and
     * initCountdown return without doing anything.
     */
    public AdItem adItem;

    /**
     * Set in onCreate and cleared on the first onVideoStart, so show and expose are reported once
     * even if playback restarts.
     */
    public boolean firstPlay = false;

    /**
     * Back press only leaves the activity once both this and rewardEarned are true.
     */
    public boolean canClose = false;

    /**
     * Set on completion, when playback reaches the configured close second, or when the end card
     * is shown early.
     */
    public boolean rewardEarned = false;

    /**
     * Order matters: bindViews must assign the views before initVideo uses videoPlayer and
     * bindListeners attaches to them. initCountdown schedules its task before the handler is
     * assigned, so the task's null check drops any tick that fires before the last step.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lx_reward);
        firstPlay = true;
        bindViews();
        initVideo();
        bindListeners();
        initCountdown();
        handler = new ActivityHandler(this);

    }

    /**
     * Drops pending handler messages so no refresh touches a finished activity. Nulling adItem
     * means a second call, as from reportClose followed by finish, does not release it again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
        cancelTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (adItem != null) {
            adItem.release();
            adItem = null;
        }

    }

    /**
     * The null and isPlaying checks keep pause and resume from acting on a missing player or
     * repeating the current state.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null && !videoPlayer.isPlaying()) {
            videoPlayer.resume();
        }
    }

    @Override
    public void onVideoStart() {
        if (firstPlay) {
            if (videoPlayer != null) {
                reportShow();
                reportExpose();

                firstPlay = false;
            }
        }
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoPause() {
    }

    /**
     * Replaces the bottom bar and close button with the end card, and reports the reward before
     * completion.
     */
    @Override
    public void onVideoComplete() {
        cardLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        reportReward();
        reportComplete();
        rewardEarned = true;
    }

    @Override
    public void onVideoClick(View view) {
    }

    @Override
    public void onCacheReady() {
        reportVideoCache();
    }

    @Override
    public void onProgressStart(int duration) {

    }

    @Override
    public void onPlayProgress(int progress, long position, long duration) {
        if (bottomLayout == null) {
            return;
        }
        if (adItem == null || adItem.rewardInfo == null) {
            return;
        }
        // Whole seconds, truncated: a position of 5400 ms gives 5, so the second-5 checks hold for
        // every callback inside that second.
        int nowSec = (int) (position / 1000);
        if (nowSec == 5) {
            canClose = true;
        }
        int closeAt = adItem.rewardInfo.closeAtSecond;
        // A closeAt of 0 means no configured close point; with closeAt 15, reaching 15 s shows the
        // close button and satisfies both back-press flags.
        if (closeAt != 0 && closeAt == nowSec) {
            closeButton.setVisibility(View.VISIBLE);
            canClose = true;
            rewardEarned = true;
        }
        reportProgress(progress);
        // Fades the bottom bar in from zero alpha while shifting it down by its own height, and
        // registers the bottom button with the tracker.
        if (nowSec == 5) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.setAlpha(0f);
            bottomLayout.animate().translationY(bottomLayout.getHeight()).alpha(1.0f).setListener(null);
            AdTracker.trackView(bottomButton);
        }
    }

    @Override
    public void onError() {
        reportError();
    }

    /**
     * Ignoring back until both flags are set keeps the ad on screen before the user may close it.
     */
    @Override
    public void onBackPressed() {
        if (!canClose || !rewardEarned) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * Sends type 73 with error 5003 and the ad item; the listener is not notified of errors here.
     */
    public void reportError() {
        LogUtil.log("#9 激励广告 错误---->");
        if (eventReporter != null) {
            RewardEvent rewardEvent = new RewardEvent();
            rewardEvent.setType(73);
            rewardEvent.setAdItem(adItem);
            rewardEvent.setError(new AdError(5003, "视频素材错误 !"));
            eventReporter.report(rewardEvent);
        }
    }

    /**
     * Notifies the listener first, then sends type 89 without the ad item attached.
     */
    public void reportVideoCache() {
        LogUtil.log("#9 激励广告 视频缓存---->");
        if (adItem != null) {
            if (adItem.listener != null) {
                adItem.listener.onVideoCache(this);
            }
        }
        if (eventReporter != null) {
            RewardEvent rewardEvent = new RewardEvent();
            rewardEvent.setType(89);
            eventReporter.report(rewardEvent);
        }
    }

    /**
     * Only forwards the percentage to the listener; no RewardEvent is sent for progress.
     */
    public void reportProgress(int progress) {
        LogUtil.log("#9 激励广告 视频进度---->" + progress);
        if (adItem != null) {
            if (adItem.listener != null) {
                adItem.listener.onVideoProgress(this, progress);
            }
        }
    }

    /**
     * Sent from onVideoComplete right after the reward report; the event carries the ad item.
     */
    public void reportComplete() {
        LogUtil.log("#9 激励广告 视频完成---->");
        if (adItem != null) {
            if (adItem.listener != null) {
                adItem.listener.onComplete(this);
            }
        }
        if (eventReporter != null) {
            RewardEvent rewardEvent = new RewardEvent();
            rewardEvent.setType(84);
            rewardEvent.setAdItem(adItem);
            eventReporter.report(rewardEvent);
        }
    }

    /**
     * Reports type 76 with the ad item and then lets the ad item record its own exposure.
     */
    public void reportExpose() {
        LogUtil.log("#9 激励广告 曝光---->");
        if (eventReporter != null) {
            RewardEvent rewardEvent = new RewardEvent();
            rewardEvent.setType(76);
            rewardEvent.setAdItem(adItem);
            eventReporter.report(rewardEvent);
        }
        if (adItem != null) {
            adItem.onExpose(this);
        }
    }

    /**
     * The ad item handles the click with the clicked view's context, after the click event is
     * sent.
     */
    public void reportClick(View view) {
        LogUtil.log("#9 激励广告 点击---->");
        if (eventReporter != null) {
            RewardEvent rewardEvent = new RewardEvent();
            rewardEvent.setType(75);
            rewardEvent.setAdItem(adItem);
            eventReporter.report(rewardEvent);
        }
        if (adItem != null) {
            adItem.handleClick(view.getContext());
        }
    }


    /**
     * Calls onDestroy itself so playback stops and the ad item is released before the caller's
     * finish.
     */
    public void reportClose() {
        LogUtil.log("#9 激励广告 关闭---->");
        if (adItem != null) {
            if (adItem.listener != null) {
                adItem.listener.onClose(this);
            }
        }
        if (eventReporter != null) {
            RewardEvent rewardEvent = new RewardEvent();
            rewardEvent.setType(77);
            eventReporter.report(rewardEvent);
        }
        onDestroy();
    }

    /**
     * Listener gets both onShow and onExpose here, while reportExpose, called right after it from
     * onVideoStart, adds the event and the ad item's own exposure.
     */
    public void reportShow() {
        LogUtil.log("#9 激励广告 展示---->");
        if (eventReporter != null) {
            RewardEvent rewardEvent = new RewardEvent();
            rewardEvent.setType(74);
            eventReporter.report(rewardEvent);
        }
        if (adItem != null) {
            if (adItem.listener != null) {
                adItem.listener.onShow(this);
            }
        }
        if (adItem != null) {
            if (adItem.listener != null) {
                adItem.listener.onExpose(this);
            }
        }
    }

    /**
     * Reached from onVideoComplete and from showEndCard when the player was still playing.
     */
    public void reportReward() {
        LogUtil.log("#9 激励广告 获取激励---->");
        if (adItem != null) {
            if (adItem.listener != null) {
                adItem.listener.onReward(this);
            }
        }
        if (eventReporter != null) {
            RewardEvent rewardEvent = new RewardEvent();
            rewardEvent.setType(79);
            eventReporter.report(rewardEvent);
        }
    }


    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled for
     * initCountdown to create fresh ones.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

    }

    /**
     * Must run after setContentView, since every lookup reads from the lx_reward layout.
     */
    public final void bindViews() {
        videoPlayer = (LXMediaPlayer) findViewById(R.id.qc_rd_v);
        closeButton = (ImageView) findViewById(R.id.qc_rd_closed);
        bottomLayout = (RelativeLayout) findViewById(R.id.qc_b_rl);
        iconImage = (LXImageView) findViewById(R.id.qc_b_icon);
        markImage = (LXImageView) findViewById(R.id.qc_b_mark);
        titleView = (TextView) findViewById(R.id.qc_b_tv_title);
        descView = (TextView) findViewById(R.id.qc_b_tv_desc);
        bottomButton = (TextView) findViewById(R.id.qc_b_tv_btn);
        cardLayout = (RelativeLayout) findViewById(R.id.qc_rd_c);
        cardCloseView = (ImageView) findViewById(R.id.qc_rd_c_c);
        nameView = (TextView) findViewById(R.id.qc_rd_c_n);
        detailView = (TextView) findViewById(R.id.qc_rd_c_d);
        cardButton = (TextView) findViewById(R.id.qc_rd_c_btn);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.qc_rd_c_rat);
        coverImage = (LXImageView) findViewById(R.id.qc_rd_c_ic);

        // The card button is tracked at once, while the bottom button is tracked only when the bar
        // appears at second 5.
        AdTracker.trackView(cardButton);
        // Without an ad, the user can leave straight away through the close button and no bottom
        // bar is shown.
        if (adItem == null) {
            closeButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        AdManager.getInstance(this).preloadVideo(adItem.getVideoUrl());
        titleView.setText(adItem.getTitle());
        descView.setText(adItem.getDesc());
        nameView.setText(adItem.getAppName());
        detailView.setText(adItem.getDesc());
        // The image URL takes priority over the icon URL for both the cover and the icon; with
        // neither, the icon view keeps its layout visibility.
        if (!TextUtils.isEmpty(adItem.getImageUrl())) {
            coverImage.loadImageWithDisplay(adItem.getImageUrl(), SourceType.NET, DisplayType.ROUND_CORNER);
            iconImage.loadImageWithDisplay(adItem.getImageUrl(), SourceType.NET, DisplayType.ROUND_CORNER);
            iconImage.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(adItem.getIconUrl())) {
            coverImage.loadImageWithDisplay(adItem.getIconUrl(), SourceType.NET, DisplayType.ROUND_CORNER);
            iconImage.loadImageWithDisplay(adItem.getIconUrl(), SourceType.NET, DisplayType.ROUND_CORNER);
            iconImage.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(adItem.getMarkUrl())) {
            markImage.setImageUrl(adItem.getMarkUrl());
            markImage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The bottom bar, card button and the whole card each report a click; the card close view
     * always reports close and finishes.
     */
    public final void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a configured close time the ad closes at once, otherwise the end card is shown
                if (adItem != null && adItem.rewardInfo != null && adItem.rewardInfo.closeAtSecond == 0) {
                    reportClose();
                    finish();
                } else {
                    showEndCard();
                }
            }
        });
        bottomLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportClick(v);
            }
        });

        cardCloseView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportClose();
                finish();
            }
        });

        cardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportClick(v);
            }
        });
        cardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportClick(v);
            }
        });

    }

    /**
     * The controller gets the URL, the icon as cover and this activity as listener, then is
     * attached to the player and started, so playback callbacks arrive here.
     */
    public final void initVideo() {
        if (adItem == null) {
            return;
        }
        String videoUrl = adItem.getVideoUrl();
        videoController = new LXSimpleController(this);
        videoController.setUrl(videoUrl);
        videoController.getCoverView().setImageUrl(adItem.getIconUrl());
        videoController.setOnQcVideoListener(this);
        videoPlayer.setController(videoController);
        videoPlayer.start();
    }

    /**
     * The timer only runs when getState returns 1; any other state sets fixed labels on both
     * buttons once and never changes them.
     */
    public void initCountdown() {
        if (adItem == null) {
            return;
        } else {
            final int downloadStatus = adItem.getState();
            if (downloadStatus == 1) {
                // Clearing any earlier timer first makes both null checks below true, so a new
                // Timer and task are always built.
                cancelTimer();
                if (timer == null) {
                    timer = new Timer();
                }
                if (refreshTask == null) {
                    // Asks the handler once a second to refresh the download button texts
                    refreshTask = new TimerTask() {

                        @Override
                        public void run() {
                            if (handler != null) {
                                handler.sendEmptyMessage(857);
                            }
                        }
                    };
                }
                // First tick runs at once (delay 0), then every 1000 ms until cancelTimer.
                timer.schedule(refreshTask, 0, 1000);
            } else {
                bottomButton.setText("打开");
                cardButton.setText("点击打开");
            }
        }

    }

    /**
     * Runs on the main looper so the timer thread's ticks update views on the UI thread; the weak
     * reference lets a finished activity be collected while messages are queued.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<LXPortraitRewardActivity> activityRef;

        public ActivityHandler(LXPortraitRewardActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<LXPortraitRewardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            LXPortraitRewardActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // 857 is the message code shared with the task built in initCountdown; other codes are
            // ignored.
            if (msg.what == 857) {
                if (activity.adItem != null) {
                    // Reads getDownloadStatus, not the getState that started the timer; status 4
                    // shows the progress on both buttons, so 42 becomes "42%", and unlisted values
                    // leave the texts as they were.
                    final int downloadStatus = activity.adItem.getDownloadStatus();
                    switch (downloadStatus) {
                        case 1:
                            activity.bottomButton.setText("启动");
                            activity.cardButton.setText("启动");
                            break;
                        case 8:
                            activity.bottomButton.setText("安装");
                            activity.cardButton.setText("安装");
                            break;
                        case 16:
                            activity.bottomButton.setText("下载");
                            activity.cardButton.setText("马上下载");
                            break;
                        case 0:
                            activity.bottomButton.setText("下载");
                            activity.cardButton.setText("马上下载");
                            break;
                        case 4:
                            activity.bottomButton.setText(activity.adItem.getDownloadProgress() + "%");
                            activity.cardButton.setText(activity.adItem.getDownloadProgress() + "%");
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reached from the close button when a close second is configured; both flags are set here so
     * back press works on the end card.
     */
    public final void showEndCard(){
        if (videoPlayer != null && videoPlayer.isPlaying()){
            videoPlayer.pause();
            videoPlayer.stop();
            if (videoController != null){
                videoController.getTopContainer().setVisibility(View.GONE);
            }
            // The stopped video never completes, and completion reports the reward otherwise.
            reportReward();
        }
        cardLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        canClose = true;
        rewardEarned = true;
    }
}
