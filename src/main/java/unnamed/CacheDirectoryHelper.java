package unnamed;

import android.content.Context;

import java.io.File;

/** The disk cache directory of the image loader. */
public final class CacheDirectoryHelper {

    private CacheDirectoryHelper() {
    }

    public static File getCacheDirectory(Context context) {
        return ImageLoaderCore.getCacheDir(context);
    }
}
