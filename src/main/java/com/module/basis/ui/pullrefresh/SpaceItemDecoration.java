/*
 * Adds a fixed gap before each RecyclerView item and paints that gap in one colour. getItemOffsets
 * reserves the space, either before each linear item or split across grid columns. onDraw then
 * fills every part of a child's decorated bounds that lies outside the child itself. A space of
 * zero or less turns both off.
 */
package com.module.basis.ui.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目之间的间隔，用指定颜色填充
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value puts the gaps to the left
     * of items.
     */
    private final int mOrientation;
    private final int mSpace;
    /**
     * 网格列数，0 表示不是网格
     */
    private final int mSpanCount;
    /**
     * 第一项上方是否也留间隔
     */
    private final boolean mDrawTop;
    private final Paint mPaint;

    public SpaceItemDecoration(Context context, int orientation, int color, int space, int spanCount, boolean drawTop) {
        mOrientation = orientation;
        mSpace = space;
        mSpanCount = spanCount;
        mDrawTop = drawTop;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || mSpace <= 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mSpanCount > 0) {
            // With 3 columns and space 30, column 0 gets left 0 and right 20, column 1 left 10 and
            // right 10, and column 2 left 20 and right 0. Every column loses 20 px and every gap
            // between columns is 30.
            int column = position % mSpanCount;
            // 列间距均分到左右
            outRect.left = column * mSpace / mSpanCount;
            outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
            // First-row items get a top gap only when mDrawTop is set; the bottom is always zero,
            // so the last row has no gap below it.
            outRect.top = position < mSpanCount ? (mDrawTop ? mSpace : 0) : mSpace;
            outRect.bottom = 0;
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists put the gap above each item and horizontal lists put it to the left;
            // for the first item, mDrawTop decides whether the gap is there.
            outRect.set(0, position == 0 ? (mDrawTop ? mSpace : 0) : mSpace, 0, 0);
        } else {
            outRect.set(position == 0 ? (mDrawTop ? mSpace : 0) : mSpace, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mSpace <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        // One Rect is reused for every child instead of allocating one per draw.
        Rect offsets = new Rect();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Decorated bounds include the offsets from getItemOffsets plus margins, so each
            // comparison below finds a reserved strip.
            parent.getDecoratedBoundsWithMargins(child, offsets);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // Top and bottom strips span the full decorated width, while side strips span only the
            // child's height, so corners are painted once.
            if (offsets.top < top) {
                c.drawRect(offsets.left, offsets.top, offsets.right, top, mPaint);
            }
            if (offsets.left < left) {
                c.drawRect(offsets.left, top, left, bottom, mPaint);
            }
            if (offsets.right > right) {
                c.drawRect(right, top, offsets.right, bottom, mPaint);
            }
            if (offsets.bottom > bottom) {
                c.drawRect(offsets.left, bottom, offsets.right, offsets.bottom, mPaint);
            }
        }
    }
}
