// Replacement of an unserved guide-overlay library: hears the overlay shown and hidden.
package app.guide.listener;

import app.guide.ui.GuideLayer;

public interface GuideLayerListener {
    void onShow(GuideLayer layer);

    void onHide(GuideLayer layer);
}
