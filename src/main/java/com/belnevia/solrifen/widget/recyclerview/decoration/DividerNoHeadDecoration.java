/*
 * Draws a divider-height strip in a grey resource colour under each row from adapter position
 * headCount on, across the parent's width inside its padding. getItemOffsets reserves that height
 * below those rows and onDraw paints into the reserved space; both decide through hasDivider, so
 * the gap and the strip always fall on the same rows.
 */
package com.belnevia.solrifen.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

/**
 * Full-width divider under each list item, but none under the first {@code headCount} rows (the
 * headers of a wrapped list).
 */
public class DividerNoHeadDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();
    private int dividerHeight;
    private int headCount;

    public DividerNoHeadDecoration(int headCount) {
        this.headCount = headCount;
        dividerPaint.setColor(UIUtils.getContext().getResources().getColor(R.color.grey_lv6));
        // The height is read in pixels from a dimension resource once, when the decoration is
        // built.
        dividerHeight = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height);
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        // A row whose adapter position is unknown (NO_POSITION) gets no divider; with headCount 2,
        // positions 0 and 1 get none and position 2 is the first with one.
        return position != RecyclerView.NO_POSITION && position >= headCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent, child)) {
                // The strip starts at the row's bottom edge and fills the bottom offset that
                // getItemOffsets reserved.
                int top = child.getBottom();
                c.drawRect(left, top, right, top + dividerHeight, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Header rows get no gap; every other row gets exactly the strip's height, so the painted
        // strip does not overlap the next row.
        outRect.bottom = hasDivider(parent, view) ? dividerHeight : 0;
    }
}
