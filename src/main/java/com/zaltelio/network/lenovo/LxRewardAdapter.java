/*
 * Adapts the LX rewarded video to UMNCustomRewardAdapter. loadRewardAd checks that an app id and
 * slot id are present. It then waits for LxInitManager to initialise the SDK before loadAd builds
 * and loads the LXRewardVideo. SDK callbacks are turned into loadListener results during loading
 * and into eventListener events during playback. show plays the loaded ad, and destory releases
 * it.
 */
package com.zaltelio.network.lenovo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.b;
import com.zaltelio.core.common.h;
import com.zaltelio.core.utils.error.a;

import adsdk.core.common.ads.LXRewardVideoListener;
import adsdk.core.common.ads.LXRewardVideo;
import adsdk.core.common.ads.LXError;

public class LxRewardAdapter extends UMNCustomRewardAdapter {
    public final String TAG = customTag + LxInitManager.getName();
    /**
     * Built in loadAd; it stays null when validation or SDK start-up fails, so show and destory do
     * nothing then.
     */
    public LXRewardVideo reward;

    @Override
    public void destory() {

        if (reward != null)
            reward.destroy();
    }

    @Override
    public void loadRewardAd(Context context, BaseAdConfig baseAdConfig) {
        mContext = context;
        createADInfo(baseAdConfig);
        // createADInfo runs first because adsSlotid is checked here; an empty app id or slot id
        // ends the load with code "500302" and no SDK call.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.d) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new a("500302", LxInitManager.getName() + "appid或 slotid 为空").a(absUbixInfo));
            }
            return;
        }
        // Initialisation uses the application context, while the load itself uses mContext, which
        // loadAd later casts to an Activity.
        LxInitManager.getInstance().initSDK(context.getApplicationContext(), baseAdConfig, new h() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new a("500302", LxInitManager.getName() + "初始化失败 " + throwable.getMessage()).a(absUbixInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd();
            }
        });
    }

    /**
     * mContext must be an Activity or the cast throws; the listener must be in place before
     * reward.load runs.
     */
    public void loadAd() {
        showLog(TAG, "SlotId: " + adsSlotid);

        reward = new LXRewardVideo((Activity) mContext, adsSlotid, new LXRewardVideoListener() {

            @Override
            public void onAdError(LXError lxError) {
                showLog(TAG, "onAdError :");
                if (eventListener != null && lxError != null) {
                    // Errors after loading are reported as show failures with code "-1001", not as
                    // load failures.
                    eventListener.onShowError(new a("-1001", "展示失败", lxError.getCode() + "", lxError.getMessage() + "").a(absUbixInfo));
                }
            }

            @Override
            public void onAdFailed(LXError lxError) {
                if (loadListener != null) {
                    showLog(TAG, "onAdFailed : " + lxError.getMessage());
                    // Load failures become "-1000" no-fill errors carrying the SDK's code and
                    // message.
                    loadListener.onNoAdError(new a("-1000", "没有广告填充", lxError.getCode() + "", lxError.getMessage()).a(absUbixInfo));
                }
            }

            @Override
            public void onAdLoaded() {
                if (loadListener != null) {
                    showLog(TAG, "onVideoLoadSuccess:");
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            @Override
            public void onAdExposed() {
                showLog(TAG, "onAdShow:");
                if (eventListener != null) {
                    // Exposure is reported as the start of video playback.
                    eventListener.onVideoPlayStart(absUbixInfo);
                }
            }

            @Override
            public void onRewards() {
                showLog(TAG, "onRewards:");
                if (eventListener != null) {
                    // The SDK's reward callback maps to reward verification, separate from
                    // onVideoComplete.
                    eventListener.onRewardVerify(absUbixInfo);

                }
            }

            @Override
            public void onAdClosed() {
                showLog(TAG, "onAdClosed:");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClicked:");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onVideoComplete() {
                showLog(TAG, "onVideoComplete:");
                if (eventListener != null) {
                    eventListener.onVideoPlayComplete(absUbixInfo);
                }
            }

        });
        // Loading starts only after construction has attached the listener, so every result
        // arrives through the callbacks above.
        reward.load();
    }

    @Override
    public void show(Activity activity) {
        // Does nothing if no ad was created, and does not check whether loading finished.
        if (reward != null) {
            reward.show();
        }

    }
}
