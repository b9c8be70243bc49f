// Stand-in for a mediation host's base of a network's splash adapter (the host is not rebuilt): the host sets the
// two listeners, calls loadSplashAd, then show with its container, and hears the ad through the listeners.
package com.zaltelio.adtype.splash.custom;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.zaltelio.adtype.nativead.common.c;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.b;
import com.zaltelio.core.utils.error.a;

public abstract class UMNCustomSplashAdapter {
    /** What the host hears while the splash shows. */
    public interface EventListener {
        void onShowError(a error);

        void onAdShow(c info);

        void onAdClick(c info);

        void onAdDismiss(c info);
    }

    public String customTag = "UMN-";
    public String adsSlotid;
    public c splashInfo;
    public b loadListener;
    public EventListener eventListener;

    public void createSplashInfo(BaseAdConfig config) {
        splashInfo = new c(config);
        adsSlotid = config.slotId;
    }

    public void showLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public abstract void loadSplashAd(Context context, BaseAdConfig config);

    public abstract void show(ViewGroup viewGroup);

    public abstract void destory();
}
