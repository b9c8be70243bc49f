// Replacement of an unserved guide-overlay library: hears which page of the guide is shown.
package app.guide.listener;

public interface GuidePageListener {
    void onPageSelected(int page);
}
