/*
 * Flow layout. Measuring walks the visible children in order and puts each on the current line
 * unless the gap plus its width would pass the available width; it sums the line heights into its
 * own size. Layout repeats the same walk to position the children. Gone children are skipped in
 * both passes.
 */
package com.belnevia.solrifen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when a child does not fit (tags,
 * filter options). Children keep their measured sizes; 10dp between items and between lines unless
 * a subclass sets other spacing.
 */
public class WarpLinearLayout extends ViewGroup {
    private int horizontalSpace;
    private int verticalSpace;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 10 dp is rounded to the nearest pixel, e.g. 28 px at density 2.75.
        horizontalSpace = (int) (10 * density + 0.5f);
        verticalSpace = (int) (10 * density + 0.5f);
    }

    /** Changes the space between items on a line and between lines (pixels). */
    protected void setSpacing(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit nothing wraps, and all children share one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild lets each child size itself against the parent spec minus padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The first child on a line is never moved down, even if wider than the line. Example:
            // width 300, gap 30 and children 120, 120, 100: the second fits at 270, but the third
            // would need 400, so it starts a new line.
            if (!first && lineWidth + horizontalSpace + cw > maxLineWidth) {
                totalHeight += lineHeight + verticalSpace;
                widest = Math.max(widest, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (first ? 0 : horizontalSpace) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            first = false;
        }
        // The last line's height is added after the loop, since only a wrap adds a finished line.
        totalHeight += lineHeight;
        widest = Math.max(widest, lineWidth);
        // An exact width is kept; otherwise the widest line plus padding is used, capped by an
        // AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // This is the same test as in measuring, since x already holds the padding, the
            // previous widths and a trailing gap. A child that starts a line is placed there even
            // if too wide.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + horizontalSpace;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
