/*
 * Adapts one native ad from the LX SDK into the UMNCustomNativeAd contract, so the host code can
 * lay it out itself. loadAd asks LXNativeLoader for ads and keeps only the first LXCampaignAd.
 * setAdData copies that ad's title, icon, text and images onto the base class and flags video
 * material with materialType "1". That flag later decides whether getAdMediaView builds a video
 * view. regist or registSplash must run after a successful load, because they attach listeners and
 * register the views on campaignAd.
 */
package com.zaltelio.network.lenovo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltelio.adtype.nativead.common.c;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.b;
import com.zaltelio.core.common.ui.DispatchFrameLayout;
import com.zaltelio.core.utils.error.a;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.common.ads.LXCampaignAd;
import adsdk.core.common.ads.LXError;
import adsdk.core.common.ads.LXNativeLoader;
import adsdk.core.common.ads.LXCampaignAdListener;
import adsdk.core.common.ads.LXNativeLoadListener;

public class LxNativeAd extends UMNCustomNativeAd {

    public final String TAG = "----" + LxInitManager.getName();


    public Context context;

    /**
     * Wrapper view returned by campaignAd.registerViews; it is filled during registration, so it
     * stays null before regist or registSplash runs.
     */
    public View view;
    /**
     * First ad from the last successful load; null until onAdLoaded runs, and the other methods
     * read it without a null check, relying on their catch blocks.
     */
    public LXCampaignAd campaignAd;
    /**
     * Image view created by getAdMediaView for video ads; registSplash later adds it to the item
     * root view if it has no parent yet.
     */
    public View mediaView;

    public LxNativeAd(Context context) {
        this.context = context;
    }

    /**
     * Runs once per load, right after campaignAd is set, so materialType is settled before
     * loadCallback reports whether the ad is video.
     */
    private void setAdData() {
        showLog(TAG, "---setAdData " + campaignAd.getMaterialType() + "getTitle: " + campaignAd.getTitle() + " img: " + campaignAd.getImgUrl());
        setTitle(campaignAd.getTitle());
        setAdSource("Lenovo");
        setIconImageUrl(campaignAd.getIconUrl());

        // Passes materialType as it stands before the video check below; the call at the end of
        // the method passes the value that check settles on.
        setAdType(materialType);
        setIconImageUrl(campaignAd.getIconUrl());
        setDescriptionText(campaignAd.getDescription());
        setNativeInteractionType(campaignAd.getInteractionType());
        // Comes after the fixed "Lenovo" label, so the SDK's own source string is the last one
        // handed to setAdSource.
        setAdSource(campaignAd.getSource());
        showLog(TAG, "---setAdData 素材类型值 " + campaignAd.getMaterialType());
        // Material types 8, 4 and 7 are video ads
        if (campaignAd.getMaterialType() == 8 || campaignAd.getMaterialType() == 4 || campaignAd.getMaterialType() == 7) {
            showLog(TAG, "---isVideo");
            // "1" is the video marker that getAdMediaView and the load callback both compare
            // against.
            materialType = "1";
        } else {
            showLog(TAG, "---setAdData 图片素材");
            // Image ads get a main image and the full image list; video ads skip both.
            setMainImageUrl(campaignAd.getImgUrl());
            setImageUrlList(campaignAd.getImgList());
        }
        setAdType(materialType);
    }

    @Override
    public View getAdMediaView(Object... params) {
        try {
            showLog(TAG, "------getAdMediaView--Lx");
            // Only video ads get a media view; every other material type falls through and returns
            // null.
            if (materialType.equals("1")) {
                mediaView = campaignAd.createImageView(context);
                // The mute flag comes from the slot's SDK config, so configInfo must be set by
                // loadAd before this runs.
                boolean videoPlayMute = getVideoPlayMute(configInfo.getBaseAdConfig().mSdkConfig.m_3);
                View view = campaignAd.createVideoView(context, videoPlayMute);
                // Resumes the ad right after the video view is created, before the view is handed
                // back to the caller.
                campaignAd.onResume();
                return view;
            }
        } catch (Throwable e) {
            showLog(TAG, "------getAdMediaView Throwable " + e.getMessage());
        }
        return null;
    }


    public View getView() {
        return view;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    /**
     * Stores the listener and config first, because both SDK callbacks below read them after load
     * returns.
     */
    public void loadAd(c configInfo, String slotId, b loadListener) {
        this.loadListener = loadListener;
        this.configInfo = configInfo;

        LXNativeLoader nativeNameAd = new LXNativeLoader(context);
        nativeNameAd.load(slotId, new LXNativeLoadListener() {
            @Override
            public void onFailed(LXError lxError) {
                // An error is only reported when both the listener and the SDK error are present;
                // otherwise the failure passes silently.
                if (loadListener != null && lxError != null) {
                    showLog(TAG, "---lxError " + lxError.getMessage() + " " + lxError.getCode());
                    loadListener.onNoAdError(new a("-1000", "没有广告填充", lxError.getCode() + "", lxError.getMessage()).a(configInfo));
                }
            }

            @Override
            public void onAdLoaded(List<LXCampaignAd> list) {
                // A null or empty list counts as no fill and is reported with the same "-1000"
                // code as an SDK failure.
                if (list == null || list.size() == 0) {
                    if (loadListener != null)
                        loadListener.onNoAdError(new a("-1000", "没有广告填充", "-1000", "没有广告填充").a(configInfo));
                    return;
                }
                showLog(TAG, "---onAdLoaded list size " + list.size());
                // Any ads after the first one are ignored.
                campaignAd = list.get(0);
                setAdData();

                // The config's ad list holds just this adapter, so the host gets exactly one
                // native ad per load.
                ArrayList ads = new ArrayList<>();
                ads.add(LxNativeAd.this);
                configInfo.a = ads;
                // Passes true only when setAdData marked the ad as video.
                loadCallback("1".equals(materialType));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume only once an ad has loaded.
        if (campaignAd != null)
            campaignAd.onResume();
    }

    @Override
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo extraInfo) {
        try {
            List<View> clickViews = extraInfo.getClickViewList();
            // Maps SDK clicks and exposures onto the base class notifications; SDK errors and
            // status changes are ignored.
            campaignAd.setListener(new LXCampaignAdListener() {
                @Override
                public void onClicked() {
                    showLog(TAG, "-----onClicked");
                    notifyAdClicked();
                }

                @Override
                public void onExposed() {
                    showLog(TAG, "-----onExposed");
                    notifyAdExposure();
                }

                @Override
                public void onError(LXError lxError) {

                }

                @Override
                public void onStatusChanged() {

                }
            });
            // Registration must come after setListener so that click and exposure events from
            // these views reach the handlers above.
            view = campaignAd.registerViews(getItemRootView(), clickViews);
            // Only the first DispatchFrameLayout child receives the view; once it has a parent,
            // the getParent check skips every later child.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof DispatchFrameLayout && view.getParent() == null) {
                    ((ViewGroup) viewGroup.getChildAt(i)).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            // If no DispatchFrameLayout child took the view, it is added straight to viewGroup,
            // filling it.
            if (view.getParent() == null) {
                viewGroup.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }

    }

    /**
     * Splash variant of regist: it skips the DispatchFrameLayout search and also mounts the media
     * view built by getAdMediaView.
     */
    public void registSplash(ViewGroup viewGroup, UMNNativeExtraInfo extraInfo) {
        try {
            showLog(TAG, "-----registSplash ");
            List<View> clickViews = extraInfo.getClickViewList();
            campaignAd.setListener(new LXCampaignAdListener() {
                @Override
                public void onClicked() {
                    showLog(TAG, "-----onClicked");
                    notifyAdClicked();
                }

                @Override
                public void onExposed() {
                    showLog(TAG, "-----onExposed");
                    notifyAdExposure();
                }

                @Override
                public void onError(LXError lxError) {

                }

                @Override
                public void onStatusChanged() {

                }
            });
            view = campaignAd.registerViews(getItemRootView(), clickViews);
            // mediaView is only set after getAdMediaView has run for a video ad; otherwise nothing
            // is added here.
            if (mediaView != null && mediaView.getParent() == null) {
                getItemRootView().addView(mediaView);
            }
            if (view.getParent() == null) {
                viewGroup.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

        } catch (Exception e) {
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }


    }
}
