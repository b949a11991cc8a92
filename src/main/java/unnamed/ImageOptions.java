package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The app's bundle of image display settings: placeholder and error images, caching, and for
 * images shown inside text ({@code ImageLoader.with(TextView)}) whether they take the height of
 * the text line.
 */
public class ImageOptions {

    /** Error image of the app's image grids. */
    public static final int DEFAULT_ERROR = com.belnevia.solrifen.R.drawable.img_place_holder;

    /** Disk caching of downloaded images: the original data is kept. */
    public static final DiskCacheStrategy CACHE_STRATEGY = DiskCacheStrategy.ALL;

    /** Grey placeholder and error image, cached in memory and on disk. */
    public static final ImageOptions defaultOptions = new ImageOptions(
            com.belnevia.solrifen.R.drawable.img_place_holder, DEFAULT_ERROR, true, true, false, 0);

    final int placeholderRes;
    final int errorRes;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    /** Images in text are scaled to the text's line height. */
    final boolean fitTextLine;
    /** Largest width of an image in text, 0 for the width of the text view. */
    final int maxWidth;

    ImageOptions(int placeholderRes, int errorRes, boolean cacheInMemory, boolean cacheOnDisk,
            boolean fitTextLine, int maxWidth) {
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
        this.cacheInMemory = cacheInMemory;
        this.cacheOnDisk = cacheOnDisk;
        this.fitTextLine = fitTextLine;
        this.maxWidth = maxWidth;
    }

    /**
     * Options for images inside text.
     *
     * @param fitTextLine true scales each image to the height of the text line (emoticons),
     *                    false shows it up to the width of the text view
     */
    public static ImageOptions create(Context context, boolean fitTextLine) {
        int maxWidth = context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
        return new ImageOptions(0, 0, true, true, fitTextLine, maxWidth);
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getErrorRes() {
        return errorRes;
    }
}
