/*
 * Draws a solid divider in the circle_bg colour beneath each reply row of a RecyclerView, spanning
 * the width inside the list's padding. getItemOffsets gives every item the same bottom gap, and
 * onDraw paints that gap for all attached children except the last.
 */
package com.belnevia.solrifen.user.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

/**
 * 回复
 */

public class ReplyDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint = new Paint();
    private int dividerHeight;

    public ReplyDecoration() {
        dividerPaint.setColor(UIUtils.getContext().getResources().getColor(R.color.circle_bg));
        dividerHeight = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.reply_divider_height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //获取子View的个数
        int childCount = parent.getChildCount();
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();
        //遍历获取每一个item并且绘制divider
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            float dividerTop = view.getBottom();
            float dividerBottom = view.getBottom() + dividerHeight;
            c.drawRect(paddingLeft, dividerTop, paddingRight, dividerBottom, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every position gets the same gap, so no position check is needed, unlike the twenty-item
        // rule in the other decoration.
        outRect.bottom = dividerHeight;
    }
}
