// Replacement of an unserved guide-overlay library: one page of a guide (its layout and the views that move on).
package app.guide.model;

import app.guide.listener.GuideViewBinder;

public final class GuidePage {
    public int layout;
    public int[] clickIds = new int[0];
    public boolean cancelable = true;
    public GuideViewBinder viewBinder;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** A click on one of [clickIds] goes to the next page or, on the last, closes the guide. */
    public GuidePage setLayout(int layout, int... clickIds) {
        this.layout = layout;
        this.clickIds = clickIds;
        return this;
    }

    /** Whether a tap elsewhere on the page moves on. */
    public GuidePage setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GuidePage setViewBinder(GuideViewBinder viewBinder) {
        this.viewBinder = viewBinder;
        return this;
    }
}
