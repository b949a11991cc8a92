/*
 * Makes the wrappers' own rows take a whole line in grid layouts. onAttachedToRecyclerView first
 * forwards the attachment to the wrapped adapter, then, for a GridLayoutManager, wraps its present
 * span lookup so rows the FullSpanCheck accepts get the full span count and all others keep their
 * old size. setFullSpan does the same per holder for staggered grids, where spanning is a
 * layout-param flag.
 */
package com.belnevia.solrifen.widget.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * Lets the wrappers' own rows (headers, footers, empty view) span a whole grid line.
 */
final class WrapperUtils {

    interface FullSpanCheck {
        /**
         * Answers, for a wrapper position, whether that row spans the whole line.
         */
        boolean isFullSpan(int position);
    }

    private WrapperUtils() {
    }

    static void onAttachedToRecyclerView(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView, final FullSpanCheck check) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The old lookup is captured before it is replaced, so the wrapped adapter's own span
            // sizes still apply to its rows; with 3 spans a header gets 3, and a list row gets
            // whatever the old lookup says.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (check.isFullSpan(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    // With no earlier lookup each list row takes one span.
                    return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Other layout params are left as they are, so in linear and plain grid lists this call
        // changes nothing.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
