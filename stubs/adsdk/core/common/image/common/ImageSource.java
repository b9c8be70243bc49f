// Stand-in for the ad SDK's image sources under another name: the image loader's SourceType.
package adsdk.core.common.image.common;

import sdk.image.loader.core.model.SourceType;

public final class ImageSource {
    public static final SourceType NET = SourceType.NET;

    private ImageSource() {
    }
}
