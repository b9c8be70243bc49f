package com.zaltelio.network.lenovo;

import android.content.Context;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.h;

/**
 * Initializes the Lenovo SDK for the adapters: the first call keeps the app id, every call
 * answers onSuccess.
 */
public class LxInitManager {
    private static final LxInitManager INSTANCE = new LxInitManager();

    public String appId;

    public static LxInitManager getInstance() {
        return INSTANCE;
    }

    public static String getName() {
        return "Lenovo";
    }

    /**
     * Synchronized so that concurrent first calls can't both set appId.
     */
    public synchronized void initSDK(Context context, BaseAdConfig config, h callback) {
        // Only the first config's id is kept; later configs don't replace it.
        if (appId == null) {
            appId = config.mSdkConfig.d;
        }
        // Answered on every call, whether or not the id was just set.
        callback.onSuccess();
    }
}
