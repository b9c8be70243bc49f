/*
 * Wraps one LX express ad, which the SDK renders itself, so isNativeExpress reports true and the
 * host receives a finished view. loadAd loads through LXExpressAd and keeps the first
 * LXExpressInfo returned. getAdMediaView hands back that ad's view. regist wires the ad's clicks,
 * exposure and close to the base class notifications.
 */
package com.zaltelio.network.lenovo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.adtype.nativead.common.c;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.b;
import com.zaltelio.core.utils.error.a;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.common.ads.LXError;
import adsdk.core.common.ads.LXExpressInfoListener;
import adsdk.core.common.ads.LXExpressAd;
import adsdk.core.common.ads.LXExpressAdListener;
import adsdk.core.common.ads.LXExpressInfo;

public class LxNativeExpress extends UMNCustomNativeAd {
    public final String TAG = "----" + LxNativeExpress.class.getSimpleName();

    public Context context;
    /**
     * First ad from the last load; null until adLoaded stores it, and getAdMediaView and regist
     * depend on it.
     */
    public LXExpressInfo expressInfo;

    public LxNativeExpress(Context context) {
        this.context = context;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... params) {
        // Before any load, expressInfo is null; the resulting exception is logged and null is
        // returned.
        try {
            showLog(TAG, "------getAdMediaView--Lx");
            return expressInfo.getView();
        } catch (Throwable e) {
            showLog(TAG, "------getAdMediaView Throwable " + e.getMessage());
        }
        return null;
    }

    public void loadAd(c configInfo, String slotId, b loadListener) {
        this.loadListener = loadListener;
        this.configInfo = configInfo;

        showLog(TAG, "------load mubixSlotId: " + slotId);
        // The cast needs context to be an Activity; a plain Context throws here, outside any
        // catch.
        LXExpressAd lxExpressAd = new LXExpressAd((Activity) context);
        lxExpressAd.load(slotId, new LXExpressAdListener() {
            @Override
            public void adLoaded(List<LXExpressInfo> list) {
                showLog(TAG, "------load adLoaded: " + list.size());
                // expressInfo is only stored while a listener exists, so a load without a listener
                // leaves the adapter empty.
                if (loadListener != null) {
                    expressInfo = list.get(0);
                    ArrayList mAdNativeAdapterList = new ArrayList<>();
                    mAdNativeAdapterList.add(LxNativeExpress.this);
                    // The config's ad list holds only this adapter, giving one express ad per
                    // load.
                    configInfo.a = mAdNativeAdapterList;
                    if (loadListener != null) {
                        loadListener.onAdLoaded(configInfo);

                    }
                }
            }

            @Override
            public void loadFailed(LXError lxError) {
                // The SDK's error code appears in the log, but the reported error uses the fixed
                // "-1000" code with the SDK message.
                showLog(TAG, "------load loadFailed: " + lxError.getCode() + lxError.getMessage());
                if (loadListener != null)
                    loadListener.onNoAdError(new a("-1000", "没有广告填充", "-1000", lxError.getMessage()).a(configInfo));
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo extraInfo) {
        try {
            // Only the listener is wired here; the rendered view itself reaches the host through
            // getAdMediaView.
            expressInfo.setListener(new LXExpressInfoListener() {
                @Override
                public void onClicked() {
                    showLog(TAG, "-----onClicked");
                    notifyAdClicked();
                }

                @Override
                public void onExposure() {
                    showLog(TAG, "-----onExposed");
                    notifyAdExposure();
                }

                @Override
                public void onClosed() {
                    // An SDK close is reported to the host as a dislike click.
                    showLog(TAG, "-----onClosed");
                    notifyAdDislikeClick();
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail(LXError lxError) {

                }

                @Override
                public void onError(LXError lxError) {

                }
            });
        } catch (Exception e) {
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }
    }
}
