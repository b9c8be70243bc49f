// Stand-in for a mediation host's base of a network's native ad (the host is not rebuilt): the adapter fills the
// ad's fields through the setters and tells the host of loads, clicks, exposure and dislikes; the host gives the
// item's root view and registers the views of its item.
package com.zaltelio.adtype.nativead.custom;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.adtype.nativead.common.c;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.b;

import java.util.List;

public abstract class UMNCustomNativeAd {
    /** What the host hears after the ad is registered. */
    public interface EventListener {
        void onAdClick();

        void onAdExposure();

        void onAdDislike();
    }

    public b loadListener;
    public c configInfo;
    public EventListener eventListener;
    /** The host's view of this ad item. */
    public ViewGroup itemRootView;
    /** "1": video; anything else: images. */
    public String materialType = "0";

    public String title, adSource, iconImageUrl, adType, descriptionText, mainImageUrl;
    public int nativeInteractionType;
    public List<String> imageUrlList;

    public void showLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public void setNativeInteractionType(int nativeInteractionType) {
        this.nativeInteractionType = nativeInteractionType;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public ViewGroup getItemRootView() {
        return itemRootView;
    }

    public boolean getVideoPlayMute(String setting) {
        return "1".equals(setting);
    }

    /** The ad is loaded; [isVideo] tells its material. */
    public void loadCallback(boolean isVideo) {
        if (loadListener != null) {
            loadListener.onAdLoaded(configInfo);
        }
    }

    public void notifyAdClicked() {
        if (eventListener != null) {
            eventListener.onAdClick();
        }
    }

    public void notifyAdExposure() {
        if (eventListener != null) {
            eventListener.onAdExposure();
        }
    }

    public void notifyAdDislikeClick() {
        if (eventListener != null) {
            eventListener.onAdDislike();
        }
    }

    public void onResume() {
    }

    public abstract boolean isNativeExpress();

    public abstract View getAdMediaView(Object... params);

    public abstract void regist(ViewGroup viewGroup, UMNNativeExtraInfo extraInfo);
}
