// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.manager;

/** The start/stop/destroy events of a screen, for the loads it owns. */
public interface Lifecycle {
    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);
}
