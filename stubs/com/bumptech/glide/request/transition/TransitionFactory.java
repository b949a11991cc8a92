// Stand-in for Glide 4's TransitionFactory (the served Glide does not fit this project's renamed
// Glide classes): builds the transition of one delivered resource.
package com.bumptech.glide.request.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory<R> {
    Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
