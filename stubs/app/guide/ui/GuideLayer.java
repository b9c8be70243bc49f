// Replacement of an unserved guide-overlay library: the overlay that shows a guide's pages in turn.
package app.guide.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.guide.Guide;
import app.guide.model.GuidePage;

/** Covers the activity's content (and so the fragment's view) and takes every touch until dismissed. */
public final class GuideLayer {
    private static final int SHADE = 0xB3000000;

    private final Guide guide;
    private final FrameLayout overlay;
    private int page = -1;

    public GuideLayer(Guide guide) {
        this.guide = guide;
        overlay = new FrameLayout(guide.fragment.requireContext());
        overlay.setBackgroundColor(SHADE);
        overlay.setTag(guide.tag);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> {
            if (guide.dismissOnTouch && guide.pages.get(page).cancelable) {
                next();
            }
        });
    }

    public void show() {
        ViewGroup content = guide.fragment.requireActivity().findViewById(android.R.id.content);
        if (guide.pages.isEmpty() || (guide.tag != null && content.findViewWithTag(guide.tag) != null)) {
            return;
        }
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (guide.layerListener != null) {
            guide.layerListener.onShow(this);
        }
        next();
    }

    /** The next page, or the end of the guide after the last. */
    public void next() {
        if (page + 1 >= guide.pages.size()) {
            dismiss();
            return;
        }
        page++;
        GuidePage current = guide.pages.get(page);
        overlay.removeAllViews();
        View view = LayoutInflater.from(overlay.getContext()).inflate(current.layout, overlay, false);
        overlay.addView(view);
        for (int id : current.clickIds) {
            view.findViewById(id).setOnClickListener(v -> next());
        }
        if (current.viewBinder != null) {
            current.viewBinder.bind(view, this);
        }
        if (guide.pageListener != null) {
            guide.pageListener.onPageSelected(page);
        }
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(overlay);
        if (guide.layerListener != null) {
            guide.layerListener.onHide(this);
        }
    }
}
