package unnamed;

import android.widget.ImageView;

import com.module.basis.util.ui.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader of the app: {@link #getInstance()} is UIL's {@link ImageLoader}, set up
 * with the default configuration on first use when the app has not configured it.
 */
public final class UniversalImageLoader {

    private static final DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private UniversalImageLoader() {
    }

    public static ImageLoader getInstance() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            synchronized (UniversalImageLoader.class) {
                if (!loader.isInited()) {
                    loader.init(ImageLoaderConfiguration.createDefault(UIUtils.getContext()));
                }
            }
        }
        return loader;
    }

    /** Shows the image of the url in the view, cached in memory and on disk. */
    public static void display(String url, ImageView view) {
        getInstance().displayImage(url, view, DISPLAY_OPTIONS);
    }
}
