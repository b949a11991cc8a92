/*
 * Leaves a gap of topics_height below every item and paints a white rectangle topics_width wide
 * into it, starting at each item's right edge. Sizes and color are read once from resources in the
 * constructor.
 */
package com.belnevia.solrifen.consult.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

/**
 * Desc: Topics条目间的分割线
 */

public class TopicsDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int height;
    private int width;

    public TopicsDecoration() {
        paint = new Paint();
        paint.setColor(UIUtils.getContext().getResources().getColor(R.color.white));
        height = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.topics_height);
        width = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.topics_width);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // Stops one short of the child count, so the last visible child gets its gap but no
        // painted rectangle.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            float top = view.getBottom();
            float bottom = view.getBottom() + height;

            // The rectangle spans horizontally from the child's right edge to right plus width,
            // and vertically over the bottom gap reserved in getItemOffsets.
            c.drawRect(view.getRight(), top, view.getRight() + width, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 设置 bottom , 其余方向均为 0
        outRect.bottom = height;
    }

}
