/*
 * Abstract GlideModule subclass that requires a set of excluded module classes and supplies no
 * request manager factory.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Set;

abstract class ModuleBase extends GlideModule {
    /**
     * Subclasses must return a non-null set.
     */
    @Deprecated
    @NonNull
    abstract Set<Class<?>> getExcludedModuleClasses();

    /**
     * No custom factory is supplied here; returns null.
     */
    @Nullable
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return null;
    }
}
