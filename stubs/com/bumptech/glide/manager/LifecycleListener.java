// Stand-in for Glide 4's LifecycleListener (the served Glide does not fit this project's renamed
// Glide classes).
package com.bumptech.glide.manager;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
