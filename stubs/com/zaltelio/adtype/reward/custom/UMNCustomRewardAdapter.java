// Stand-in for a mediation host's base of a network's reward video adapter (the host is not rebuilt): the host
// sets the two listeners, calls loadRewardAd, then show, and hears the ad through the listeners.
package com.zaltelio.adtype.reward.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zaltelio.adtype.nativead.common.c;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.b;
import com.zaltelio.core.utils.error.a;

public abstract class UMNCustomRewardAdapter {
    /** What the host hears while the ad shows. */
    public interface EventListener {
        void onShowError(a error);

        void onVideoPlayStart(c info);

        void onRewardVerify(c info);

        void onVideoPlayComplete(c info);

        void onAdClick(c info);

        void onAdDismiss(c info);
    }

    public String customTag = "UMN-";
    public Context mContext;
    public String adsSlotid;
    public c absUbixInfo;
    public b loadListener;
    public EventListener eventListener;

    public void createADInfo(BaseAdConfig config) {
        absUbixInfo = new c(config);
        adsSlotid = config.slotId;
    }

    public void showLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public abstract void loadRewardAd(Context context, BaseAdConfig config);

    public abstract void show(Activity activity);

    public abstract void destory();
}
