/*
 * Generated Glide app module that wraps a DisableManifestGlideModule delegate. Options and the
 * manifest-parsing decision are forwarded to the delegate. Components from the OkHttp library
 * module are registered first, then the delegate's own. The request manager factory it supplies
 * creates a new GlideRequestManagerFactory on each call, and no module classes are excluded.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Registry;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

final class GlideAppModule extends ModuleBase {
  private final DisableManifestGlideModule moduleDelegate;

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return createRequestManagerFactory();
  }

  GlideAppModule() {
    moduleDelegate = new DisableManifestGlideModule();

    // The discovery messages are logged only when the "Glide" tag is enabled at DEBUG, so normal
    // runs cost nothing beyond the isLoggable check.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.belnevia.solrifen.plus.MyAppGlideModule");
      Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
    }
  }

  @Override
  public void applyOptions(Context context, EngineBuilder builder) {
    moduleDelegate.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, ImageLoaderCore glide,
      Registry registry) {
    // Components from OkHttpLibraryGlideModule are registered before the delegate's, so the delegate's registrations
    // come later in the registry.
    new OkHttpLibraryGlideModule()
        .registerComponents(context, glide, registry);
    moduleDelegate.registerComponents(context, glide, registry);
  }

  @Override
  public boolean shouldParseManifest() {
    return moduleDelegate.shouldParseManifest();
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no module class is excluded.
    return Collections.emptySet();
  }

  GlideRequestManagerFactory createRequestManagerFactory() {
    return new GlideRequestManagerFactory();
  }
}
