/*
 * Spaces the rows of a RecyclerView and paints a band in each gap. Every row is pushed down by a
 * fixed bottom offset, and onDraw fills that offset below each row with a paint whose color comes
 * from resources. Both the color and the height are read once, in the constructor, through the
 * app-wide context.
 */
package com.belnevia.solrifen.plus.ui.teacher.work.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

public class TaskDecoration extends RecyclerView.ItemDecoration{
    private Paint dividerPaint;
    private int dividerHeight;
    public TaskDecoration(){
        //设置分割线颜色
        dividerPaint = new Paint();
        dividerPaint.setColor(UIUtils.getContext().getResources().getColor(R.color.transparent));
        //设置分割线高度
        dividerHeight = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height2);
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        int left;
        int right;
        int bottom;
        left = parent.getPaddingLeft();
        //分割线右边界
        right = parent.getWidth() - parent.getPaddingRight();
        //注意：这里的childCount-1主要是除去最后一条Item下的分割线
        for (int i = 0; i < childCount - 1; i++) {
            final View view = parent.getChildAt(i);
            //分割线下边界
            bottom = view.getBottom() + dividerHeight;
            //绘制分割线
            c.drawRect(left,view.getBottom(),right,bottom,dividerPaint);
        }
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //每个item的底部偏移一个dividerHeight,下一个item会绘制到其中
        outRect.bottom = dividerHeight;
    }
}
