/*
 * Draws a one-colour divider under every attached row except the last. The line runs between the
 * parent's left and right padding, with the margin kept at zero. getItemOffsets reserves that
 * divider height below every item, so each line fills a gap of its own size.
 */
package com.belnevia.solrifen.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

/**
 * 用于recyclerview 的dividerDecoration 可定制分割线颜色
 */

public class NoMarginDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();
    private int dividerHeight;
    private int margin;

    /**
     * Uses the grey_lv6 colour and the divider_height dimension.
     */
    public NoMarginDividerDecoration() {
        dividerPaint.setColor(UIUtils.getContext().getResources().getColor(R.color.grey_lv6));
        dividerHeight = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height);
        margin = 0;
    }

    /**
     * color is a colour int and dividerHeight is in pixels. margin keeps the int default of 0.
     */
    public NoMarginDividerDecoration(int color, int dividerHeight) {
        dividerPaint.setColor(color);
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        View child = null;
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        int top = 0;
        // Skips the last attached child, so no line is drawn under it, though its bottom offset is
        // still reserved.
        for(int i = 0; i < childCount - 1; i++) {
            child = parent.getChildAt(i);
            top = child.getBottom() ;
            c.drawRect(left, top, right, top + dividerHeight, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves exactly the drawn height under every item, including the last.
        outRect.bottom = dividerHeight;
    }

}
