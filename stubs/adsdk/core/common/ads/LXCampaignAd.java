// Stand-in for the ad SDK's native ad (the SDK is not rebuilt): the loaded ad's fields; createImageView(context) is
// its cover picture and createVideoView(context, mute) its video (the SDK's player with its controller); setListener(listener)
// takes the listener, and registerViews(root, clickViews) makes the click views tell clicks and gives a view that
// tells the exposure once it is on screen.
package adsdk.core.common.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.a.mc.LXSimpleController;
import com.lenovo.sdk.il.LXImageView;
import com.lenovo.sdk.mdi.p.LXMediaPlayer;

import java.util.Collections;
import java.util.List;

public class LXCampaignAd {
    private final AdItem item;
    private LXCampaignAdListener listener;
    private LXMediaPlayer player;
    private boolean exposed;

    public LXCampaignAd(AdItem item) {
        this.item = item;
    }

    public String getTitle() {
        return item.getTitle();
    }

    public String getDescription() {
        return item.getDesc();
    }

    public String getSource() {
        return item.getSource();
    }

    public String getIconUrl() {
        return item.getIconUrl();
    }

    public String getImgUrl() {
        return item.getImageUrl();
    }

    public List<String> getImgList() {
        return Collections.singletonList(item.getImageUrl());
    }

    /** 2: a picture; 4, 7, 8: a video. */
    public int getMaterialType() {
        return item.getMaterialType();
    }

    public int getInteractionType() {
        return item.getInteractionType();
    }

    public View createImageView(Context context) {
        LXImageView cover = new LXImageView(context);
        cover.setImageUrl(item.getImageUrl());
        return cover;
    }

    public View createVideoView(Context context, boolean mute) {
        player = new LXMediaPlayer(context);
        LXSimpleController controller = new LXSimpleController(context);
        controller.setUrl(item.getVideoUrl());
        controller.getCoverView().setImageUrl(item.getImageUrl());
        controller.setMute(mute);
        player.setController(controller);
        player.start();
        return player;
    }

    public void onResume() {
        if (player != null) {
            player.resume();
        }
    }

    public void setListener(LXCampaignAdListener listener) {
        this.listener = listener;
    }

    public View registerViews(ViewGroup root, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClicked();
                }
            });
        }
        return new View(root.getContext()) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!exposed && listener != null) {
                    exposed = true;
                    listener.onExposed();
                }
            }
        };
    }
}
