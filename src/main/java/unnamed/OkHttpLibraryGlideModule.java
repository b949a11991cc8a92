package unnamed;

/**
 * The OkHttp integration module of the image loader. The loader fetches http(s) images itself,
 * so it registers nothing.
 */
public final class OkHttpLibraryGlideModule extends GlideModule {
}
