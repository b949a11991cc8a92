<<<<<<< HEAD
// Stand-in for Glide 4's RequestListener (the served Glide does not fit this project's renamed
// Glide classes): told of the end of a request; returning true means the listener has handled the
// result and the target is not updated.
=======
// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
>>>>>>> main
package com.bumptech.glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

<<<<<<< HEAD
public interface RequestListener<R> {

    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
            boolean isFirstResource);
=======
/** Hears a load's outcome before its target; true means "handled, do not update the target". */
public interface RequestListener<R> {
    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);
>>>>>>> main
}
