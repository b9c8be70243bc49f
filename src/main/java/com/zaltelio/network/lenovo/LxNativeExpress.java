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

import u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229.u7c72u8836u9c45u77e1_2;
import u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229.u8836u9c45u9f15;
import u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229.u8c9cu9b1au9dd9_2;
import u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229.u9b1au98b1_2;
import u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229.u9f15u7229u7c3e_2;

/**
 * Express (SDK-rendered) native ad adapter. The SDK supplies the finished view, so no fields are
 * mapped onto the native model.
 */
public class LxNativeExpress extends UMNCustomNativeAd {
    public final String TAG = "----" + LxNativeExpress.class.getSimpleName();

    public Context context;
    public u9f15u7229u7c3e_2 expressInfo;

    public LxNativeExpress(Context context) {
        this.context = context;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    /**
     * Throws internally and returns null if called before a successful load, because expressInfo
     * is still null.
     */
    @Override
    public View getAdMediaView(Object... params) {
        try {
            showLog(TAG, "------getAdMediaView--Lx");
            return expressInfo.蠶鱅鼕();
        } catch (Throwable e) {
            showLog(TAG, "------getAdMediaView Throwable " + e.getMessage());
        }
        return null;
    }

    public void loadAd(c configInfo, String slotId, b loadListener) {
        this.loadListener = loadListener;
        this.configInfo = configInfo;

        showLog(TAG, "------load mubixSlotId: " + slotId);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        u8c9cu9b1au9dd9_2 lxExpressAd = new u8c9cu9b1au9dd9_2((Activity) context);
        lxExpressAd.鬚鬚鷙貜籲(slotId, new u9b1au98b1_2() {
            @Override
            public void adLoaded(List<u9f15u7229u7c3e_2> list) {
                // Unlike the native adapter there is no empty-list check, so a null or empty list
                // throws here.
                showLog(TAG, "------load adLoaded: " + list.size());
                if (loadListener != null) {
                    // expressInfo is assigned only when a listener exists. Without one the loaded
                    // ad is discarded.
                    expressInfo = list.get(0);
                    ArrayList mAdNativeAdapterList = new ArrayList<>();
                    mAdNativeAdapterList.add(LxNativeExpress.this);
                    configInfo.a = mAdNativeAdapterList;
                    if (loadListener != null) {
                        loadListener.onAdLoaded(configInfo);

                    }
                }
            }

            @Override
            public void loadFailed(u7c72u8836u9c45u77e1_2 lxError) {
                showLog(TAG, "------load loadFailed: " + lxError.鬚鬚鷙貜籲() + lxError.蠶鱅鼕());
                if (loadListener != null)
                    loadListener.onNoAdError(new a("-1000", "没有广告填充", "-1000", lxError.蠶鱅鼕()).a(configInfo));
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Only wires click, exposure and close callbacks, with close reported as a dislike. Render and
     * error callbacks are ignored.
     */
    @Override
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo extraInfo) {
        try {
            expressInfo.鬚鬚鷙貜籲(new u8836u9c45u9f15() {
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
                    showLog(TAG, "-----onClosed");
                    notifyAdDislikeClick();
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail(u7c72u8836u9c45u77e1_2 lxError) {

                }

                @Override
                public void onError(u7c72u8836u9c45u77e1_2 lxError) {

                }
            });
        } catch (Exception e) {
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }
    }
}
