// Stand-in for an image loader's image sources (the loader is not served): images come from the network.
package sdk.image.loader.core.model;

public enum SourceType {
    NET
}
