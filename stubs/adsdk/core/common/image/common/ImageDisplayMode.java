// Stand-in for the ad SDK's image display modes under another name: the image loader's DisplayType.
package adsdk.core.common.image.common;

import sdk.image.loader.core.model.DisplayType;

public final class ImageDisplayMode {
    public static final DisplayType ROUND_CORNER = DisplayType.ROUND_CORNER;

    private ImageDisplayMode() {
    }
}
