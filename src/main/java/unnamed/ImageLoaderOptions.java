package unnamed;

import android.content.Context;

/** Options of {@link TextImageLoader}: the {@link ImageOptions} for images in text. */
public final class ImageLoaderOptions {

    private ImageLoaderOptions() {
    }

    /** See {@link ImageOptions#create(Context, boolean)}. */
    public static ImageOptions create(Context context, boolean fitTextLine) {
        return ImageOptions.create(context, fitTextLine);
    }
}
