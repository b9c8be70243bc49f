// Replacement of an unserved guide-overlay library: fills a guide page's view once it is shown.
package app.guide.listener;

import android.view.View;

import app.guide.ui.GuideLayer;

public interface GuideViewBinder {
    void bind(View view, GuideLayer layer);
}
