// Stand-in for the ad SDK's native ad (the SDK is not rebuilt): the loaded ad's fields; 糴蠶竈颱癵籲鼕癵簾(context) is
// its cover picture and 籲蠶鱅矡(context, mute) its video (the SDK's player with its controller); 鬚鬚鷙貜籲(listener)
// takes the listener, and 貜齇蠶癵鼕蠶籲龘(root, clickViews) makes the click views tell clicks and gives a view that
// tells the exposure once it is on screen.
package u7c72u8836u9c45u77e1.u9f15u7229u7c3e.u8836u9c45u9f15.u7ac8u7229;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.a.mc.LXSimpleController;
import com.lenovo.sdk.il.LXImageView;
import com.lenovo.sdk.mdi.p.LXMediaPlayer;

import java.util.Collections;
import java.util.List;

import adsdk.core.common.ads.AdItem;

public class u7229u98b1_2 {
    private final AdItem item;
    private u9b1au8836u77e1u7cf4_2 listener;
    private LXMediaPlayer player;
    private boolean exposed;

    public u7229u98b1_2(AdItem item) {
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

    public View 糴蠶竈颱癵籲鼕癵簾(Context context) {
        LXImageView cover = new LXImageView(context);
        cover.setImageUrl(item.getImageUrl());
        return cover;
    }

    public View 籲蠶鱅矡(Context context, boolean mute) {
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

    public void 鬚鬚鷙貜籲(u9b1au8836u77e1u7cf4_2 listener) {
        this.listener = listener;
    }

    public View 貜齇蠶癵鼕蠶籲龘(ViewGroup root, List<View> clickViews) {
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
