// Stand-in for Glide 4's Transition (the served Glide does not fit this project's renamed Glide
// classes): what the loader hands to a target with a new resource. The project's loader shows
// resources at once, so a transition only tells whether it animated.
package com.bumptech.glide.request.transition;

public interface Transition<R> {

    /** Shows {@code current}; returns false when the caller must set it itself. */
    boolean transition(R current, ViewAdapter adapter);

    /** The view a transition works on. */
    interface ViewAdapter {
        android.view.View getView();

        android.graphics.drawable.Drawable getCurrentDrawable();

        void setDrawable(android.graphics.drawable.Drawable drawable);
    }
}
