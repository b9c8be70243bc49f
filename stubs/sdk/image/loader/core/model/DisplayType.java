// Stand-in for an image loader's display styles (the loader is not served).
package sdk.image.loader.core.model;

public enum DisplayType {
    NORMAL, ROUND, ROUND_CORNER
}
