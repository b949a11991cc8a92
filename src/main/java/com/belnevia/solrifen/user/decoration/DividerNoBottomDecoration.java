/*
 * Paints grey horizontal dividers under RecyclerView items, with a thicker full-width band after
 * every twentieth adapter position. getItemOffsets reserves each item's bottom gap, and onDraw
 * later fills those gaps for the attached children except the last, so no line is drawn below the
 * final visible row. The colour and both heights are read once from resources when the decoration
 * is built.
 */
package com.belnevia.solrifen.user.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

public class DividerNoBottomDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint = new Paint();
    private int dividerHeight;
    private int dividerHeight2;

    public DividerNoBottomDecoration() {
        dividerPaint.setColor(UIUtils.getContext().getResources().getColor(R.color.grey_lv6));
        dividerHeight = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height);
        dividerHeight2 = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //获取子View的个数
        int childCount = parent.getChildCount();
        // The normal divider is inset by the list padding plus the blank_space dimension on each
        // side. For example, width 1080, no padding and blank_space 30 give a line from 30 to
        // 1050.
        int paddingLeft = parent.getPaddingLeft() + UIUtils.getDimens(R.dimen.blank_space);
        int paddingRight = parent.getWidth() - parent.getPaddingRight() - UIUtils.getDimens(R.dimen.blank_space);
        //遍历获取每一个item并且绘制divider
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            //当前Item在RecyclerView中的位置
            int position = parent.getChildAdapterPosition(view);
            float dividerTop = view.getBottom();
            float dividerBottom;
            // Positions 19, 39, 59 and so on get the thicker full-width band. A child with no
            // adapter position (-1) also lands here, since 0 % 20 is 0.
            if ((position + 1) % 20 == 0) {
                dividerBottom = view.getBottom() + dividerHeight2;
                c.drawRect(0, dividerTop, parent.getWidth(), dividerBottom, dividerPaint);
                continue;
            } else {
                // For the second-to-last attached child the rect has zero height, so nothing is
                // filled under it.
                if (i == childCount - 2) {
                    dividerBottom = view.getBottom();
                } else {
                    dividerBottom = view.getBottom() + dividerHeight;
                }
            }
            c.drawRect(paddingLeft, dividerTop, paddingRight, dividerBottom, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //获取View在RecyclerView中的位置
        int itemPosition = parent.getChildAdapterPosition(view);
        // This uses the same every-twentieth rule as onDraw, so the band drawn there fits the gap
        // reserved here. The gap under the last attached child is reserved but never painted.
        if ((itemPosition + 1) % 20 == 0) {
            outRect.bottom = dividerHeight2;
        } else {
            outRect.bottom = dividerHeight;
        }
    }
}
