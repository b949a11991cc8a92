/*
 * Draws a divider under list rows and reserves space for it below each item. Every 20th adapter
 * position gets a thicker divider that spans the full width. All other rows get a thinner line,
 * inset by the parent padding plus blank_space. getItemOffsets applies the same position test as
 * onDraw, so each line lands in a gap of its own height.
 */
package com.belnevia.solrifen.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

public class MultiStyleDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();
    /**
     * Pixel height of the regular, inset divider.
     */
    private int dividerHeight;
    /**
     * Pixel height of the thicker divider used under every 20th row.
     */
    private int dividerHeight2   ;

    public MultiStyleDividerDecoration() {
            dividerPaint.setColor(UIUtils.getContext().getResources().getColor(R.color.grey_lv6));
            dividerHeight = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height);
            dividerHeight2 = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        View child = null;
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        left = parent.getPaddingLeft()+ UIUtils.getDimens(R.dimen.blank_space);
        right = parent.getWidth() - parent.getPaddingRight()- UIUtils.getDimens(R.dimen.blank_space);
        // Stops one short, so no line is drawn under the last attached child, although its offset
        // is still reserved.
        for (int i = 0; i < childCount - 1; i++) {
            child = parent.getChildAt(i);
            top = child.getBottom();
            // every 20th item gets a thicker, full-width divider
            if((parent.getChildAdapterPosition(child) + 1) % 20 == 0){
                // This branch ignores padding and the inset. Position 19 lands here because (19 +
                // 1) % 20 == 0, while position 20 gives 21 % 20 = 1 and takes the inset branch.
                left = 0;
                right =parent.getWidth();
                bottom = child.getBottom() + dividerHeight2;
            }else{
                left = parent.getPaddingLeft()+ UIUtils.getDimens(R.dimen.blank_space);
                right = parent.getWidth() - parent.getPaddingRight()- UIUtils.getDimens(R.dimen.blank_space);
                bottom = child.getBottom() + dividerHeight;
            }
            // Fills the gap just below the child that getItemOffsets reserved.
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Uses the same test as onDraw, so the reserved height matches the divider drawn into it.
        if((parent.getChildAdapterPosition(view) + 1) % 20 == 0){
            outRect.bottom = dividerHeight2;
        }else{
            outRect.bottom = dividerHeight;
        }
    }

}
