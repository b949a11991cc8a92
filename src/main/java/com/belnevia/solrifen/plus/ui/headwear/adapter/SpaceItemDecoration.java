/*
 * Adds spacing between items laid out three per row. The column is the adapter position mod 3,
 * which gives left offsets of 0, space and 2*space. Every position from 3 onward also gets space
 * above it.
 */
package com.belnevia.solrifen.plus.ui.headwear.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能描述：设置每个item的间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: position 4 gives 4 % 3 = 1, so left = space, and 4 >= 3, so top = space.
        if (parent.getChildAdapterPosition(view) % 3==0) {
            outRect.left=0;
        } else if (parent.getChildAdapterPosition(view) % 3==1){
            outRect.left=space;
        }else {
            outRect.left=space*2;
        }

        if (parent.getChildAdapterPosition(view)>=3){
            outRect.top=space;
        }else {
            outRect.top=0;
        }

    }
}
