package com.belnevia.solrifen.plus.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A LinearLayoutManager that survives the adapter's data changing between a notify and the next
 * layout pass ("Inconsistency detected"): the layout is dropped for that pass instead of crashing
 * the screen, and the next pass lays out the new data.
 */
public class LinearLayoutWrapperManager extends LinearLayoutManager {

    public LinearLayoutWrapperManager(Context context) {
        super(context);
    }

    public LinearLayoutWrapperManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("LinearLayoutWrapper", "layout skipped after a data change", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
