/*
 * Wraps an ad SDK's splash ad in the UMN custom splash adapter. loadSplashAd checks the config,
 * then initializes the SDK through the LxInitManager singleton, and on success loadAd builds an
 * LXSplash. The LXSplash's listener passes load results to loadListener and clicks, exposures and
 * dismissals to eventListener, each with splashInfo. Callers must run loadSplashAd before show,
 * because show needs lxSplash and mContext to be set or it reports a show error.
 */
package com.zaltelio.network.lenovo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.h;
import com.zaltelio.core.utils.error.a;

import adsdk.core.common.ads.LXError;
import adsdk.core.common.ads.LXSplashListener;
import adsdk.core.common.ads.LXSplash;

public class LxSplashAdapter  extends UMNCustomSplashAdapter {
    /**
     * Set in loadSplashAd and cast to Activity in loadAd, so a non-Activity context makes that
     * cast throw ClassCastException.
     */
    public Context mContext;

    /**
     * Every showLog call here uses this tag, the inherited customTag followed by the network name.
     */
    public final String TAG = customTag + LxInitManager.getName();

    /**
     * Stays null until initialization succeeds and loadAd runs; show and destory both check for
     * null.
     */
    public LXSplash lxSplash;

    private void loadAd() {
        showLog(TAG, "------loadAd id " + adsSlotid);
        lxSplash = new LXSplash((Activity) mContext, adsSlotid, new LXSplashListener() {
            @Override
            public void onAdLoaded() {
                showLog(TAG, "------onLoadSuccessed ");
                if (loadListener != null) {
                    loadListener.onAdLoaded(splashInfo);
                }
            }

            @Override
            public void onClicked() {
                showLog(TAG, "-----onClicked");
                if (eventListener != null) {
                    eventListener.onAdClick(splashInfo);
                }
            }

            @Override
            public void onDismiss() {
                showLog(TAG, "-----onDismiss");
                if (eventListener != null) {
                    eventListener.onAdDismiss(splashInfo);
                }
            }

            @Override
            public void onExposed() {
                showLog(TAG, "-----onExposed");
                if (eventListener != null) {
                    eventListener.onAdShow(splashInfo);
                }
            }

            @Override
            public void onFailed(LXError adError) {
                // A null error is dropped with no log and no listener call, so the load ends
                // without any reported result.
                if (adError != null) {
                    showLog(TAG, "------ onLoadFailed: " + adError.getMessage());
                    if (loadListener != null) {
                        // The SDK's numeric code becomes a string through concatenation with an
                        // empty string and is kept alongside the fixed code -1000.
                        loadListener.onNoAdError(new a("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", adError.getCode() + "", adError.getMessage()).a(splashInfo));
                    }
                }
            }

            @Override
            public void onPresented() {
                showLog(TAG, "------onPresented ");
                if (eventListener != null) {

                }
            }

            @Override
            public void onTick(long millis) {
                // The countdown is only logged and is not forwarded to any listener.
                showLog(TAG, "-----onTick " + millis);
            }
        });
        // The listener is attached before load, so every result arrives through the callbacks
        // above.
        lxSplash.load();
    }

    @Override
    public void destory() {
        if (lxSplash != null) {
            lxSplash.destroy();
        }
    }

    @Override
    public void loadSplashAd(Context context, BaseAdConfig splashAdConfig) {
        createSplashInfo(splashAdConfig);
        mContext = context;
        // The check runs before initialization, so an empty config value or slot id reports 500302
        // without calling the SDK.
        if (TextUtils.isEmpty(splashAdConfig.mSdkConfig.d) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new a("500302", LxInitManager.getName() + "appid或 slotid 为空").a(splashInfo));
            }
            return;
        }
        // Initialization gets the application context, while the original context is kept for
        // building the splash.
        LxInitManager.getInstance().initSDK(context.getApplicationContext(), splashAdConfig, new h() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onError(Throwable error) {
                // On this path loadAd never runs, so lxSplash stays null and a later show reports
                // -1013.
                if (loadListener != null) {
                    loadListener.onNoAdError(new a("500302", LxInitManager.getName() + "初始化失败 " + error.getMessage()).a(splashInfo));
                }
            }
        });
    }

    @Override
    public void show(ViewGroup viewGroup) {
        if (lxSplash != null && viewGroup != null && mContext != null) {
            // Anything the SDK throws during show is logged and swallowed, and eventListener is
            // not told.
            try {
                lxSplash.show(viewGroup);
            } catch (Throwable t) {
                com.zaltelio.utils.log.a.a(t);
            }
        } else {
            // Reached when the splash, the container or the context is missing.
            if (eventListener != null) {
                eventListener.onShowError(new com.zaltelio.core.utils.error.a("-1013", "展示异常缺少参数"));
            }
        }
    }
}
