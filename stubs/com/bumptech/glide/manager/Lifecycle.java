// Stand-in for Glide 4's manager.Lifecycle (the served Glide does not fit this project's renamed
// Glide classes): start/stop/destroy of the page a request manager belongs to.
package com.bumptech.glide.manager;

public interface Lifecycle {
    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);
}
