package unnamed;

/** Request options of a thumbnail load, e.g. {@code new ThumbnailOptions().override(300)}. */
public class ThumbnailOptions extends ImageRequestOptions {
}
