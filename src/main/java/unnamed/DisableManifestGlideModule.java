package unnamed;

import android.content.Context;

public final class DisableManifestGlideModule extends GlideModule {
  // Modules declared in the manifest are not parsed.
  @Override
  public boolean shouldParseManifest() {
    return false;
  }

  /**
   * Forwards unchanged to the base; no further engine options are set.
   */
  @Override
  public void applyOptions(Context context, EngineBuilder builder) {
    super.applyOptions(context, builder);
  }
}
