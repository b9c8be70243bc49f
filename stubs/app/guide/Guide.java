// Replacement of an unserved guide-overlay library: builds a guide of pages shown over a fragment's screen.
package app.guide;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.guide.listener.GuideLayerListener;
import app.guide.listener.GuidePageListener;
import app.guide.model.GuidePage;
import app.guide.ui.GuideLayer;

public final class Guide {
    public final Fragment fragment;
    public final List<GuidePage> pages = new ArrayList<>();
    public String tag;
    public boolean dismissOnTouch;
    public GuideLayerListener layerListener;
    public GuidePageListener pageListener;

    private Guide(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Guide with(Fragment fragment) {
        return new Guide(fragment);
    }

    /** A guide with this tag is shown once at a time. */
    public Guide setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** Whether a tap on a cancelable page moves on. */
    public Guide setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
        return this;
    }

    public Guide setLayerListener(GuideLayerListener layerListener) {
        this.layerListener = layerListener;
        return this;
    }

    public Guide setPageListener(GuidePageListener pageListener) {
        this.pageListener = pageListener;
        return this;
    }

    public Guide addGuide(GuidePage page) {
        pages.add(page);
        return this;
    }

    public GuideLayer show() {
        GuideLayer layer = new GuideLayer(this);
        layer.show();
        return layer;
    }
}
