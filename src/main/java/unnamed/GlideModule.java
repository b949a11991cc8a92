package unnamed;

import android.content.Context;

import com.bumptech.glide.Registry;

/**
 * Configuration module of the image loader (the app's Glide {@code AppGlideModule}): changes the
 * loader's settings before it is built and registers components after.
 */
public abstract class GlideModule {

    /** Whether modules named in the manifest are read; the app's modules are all generated. */
    public boolean shouldParseManifest() {
        return true;
    }

    /** Changes the settings of the loader being built. */
    public void applyOptions(Context context, EngineBuilder builder) {
    }

    /** Registers model loaders and decoders; the built-in loader needs none. */
    public void registerComponents(Context context, ImageLoaderCore glide, Registry registry) {
    }
}
