/*
 * Lays items out as a normal LinearLayoutManager but reports that it cannot scroll vertically, so
 * the RecyclerView using it does not scroll vertically itself.
 */
package com.belnevia.solrifen.plus.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class LinearLayoutStaticManager extends LinearLayoutManager {
    public LinearLayoutStaticManager(Context context) {
        super(context);
    }

    public LinearLayoutStaticManager(Context context, int orientation, boolean
            reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutStaticManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false turns off vertical scrolling. canScrollHorizontally is left to the
        // superclass.
        return false;
    }

}
