// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

/** How a loaded resource replaces what a view shows (at once, cross-fade ...). */
public interface Transition<R> {

    /** The view side of a transition. */
    interface ViewAdapter {
        View getView();

        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }

    /** Runs the transition; false means the caller must set the resource itself. */
    boolean transition(R current, ViewAdapter adapter);
}
