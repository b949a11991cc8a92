/*
 * Reserves a fixed-height gap above every row in getItemOffsets and fills it in onDraw with a
 * strip of the given colour, spanning the parent's width inside its padding. Because the first row
 * gets the gap too, the list content starts one gap down.
 */
package com.belnevia.solrifen.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Full-width bar above every item, the first one included (a gap between cards).
 */
public class DividertopDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();
    private int dividerHeight;

    /**
     * The colour is a resolved ARGB int, not a resource id.
     */
    public DividertopDecoration(int color, int dividerHeight) {
        dividerPaint.setColor(color);
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int bottom = child.getTop();
            // The bar fills the dividerHeight pixels just above the row's top, which the top
            // offset keeps free; a row at top 100 with height 8 gets a bar from 92 to 100.
            c.drawRect(left, bottom - dividerHeight, right, bottom, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every row, the first included, gets the same gap, in pixels as passed to the
        // constructor.
        outRect.top = dividerHeight;
    }
}
