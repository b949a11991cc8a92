<<<<<<< HEAD
// Stand-in for Glide 4's manager.Lifecycle (the served Glide does not fit this project's renamed
// Glide classes): start/stop/destroy of the page a request manager belongs to.
package com.bumptech.glide.manager;

=======
// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.manager;

/** The start/stop/destroy events of a screen, for the loads it owns. */
>>>>>>> main
public interface Lifecycle {
    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);
}
