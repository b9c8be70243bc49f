// Replacement of an unserved image-loading library: sets an app image into an ImageView.
package app.imageloader;

import android.app.Activity;
import android.widget.ImageView;

public final class GuideImageLoader {
    private int resId;

    private GuideImageLoader() {
    }

    public static GuideImageLoader with(Activity activity) {
        return new GuideImageLoader();
    }

    public GuideImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(resId);
    }
}
