/*
 * Gives each grid cell left and right offsets that split one spacing value across the columns, so
 * each gap between neighbouring cells comes to spacing, and adds spacing between rows.
 * RecyclerView calls getItemOffsets once per child. The column is the adapter position modulo the
 * span count, and includeEdge decides whether the outer borders also get spacing.
 */
package com.belnevia.solrifen.plus.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int   spanCount;
    private int   spacing;


    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing,
                                     boolean includeEdge) {
        // A span count of zero or less is clamped to 1, so the modulo and the divisions below
        // never divide by zero.
        this.spanCount = spanCount;
        if (this.spanCount<=0){
            this.spanCount=1;
        }
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Multiplying before dividing keeps integer truncation small. With spanCount 3 and
            // spacing 30, the columns get left/right of 30/10, 20/20 and 10/30, so every inner gap
            // is 10+20=30 and both outer edges are 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top offset. Every later row is already separated by the
            // bottom offset of the row above it.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spanCount 3 and spacing 30, the columns get left/right of 0/20, 10/10 and 20/0,
            // so inner gaps are still 30 and the outer edges stay flush.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)

            // Top spacing is given only from the second row on, leaving no space above the first
            // row or below the last.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }


}
