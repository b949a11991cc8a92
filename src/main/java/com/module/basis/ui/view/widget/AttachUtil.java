/*
 * Tells whether a RecyclerView sits at its very top, for deciding whether a pull gesture may go to
 * an outer layout instead of the list.
 */
package com.module.basis.ui.view.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 判断列表是否滚动到顶部
 */
public class AttachUtil {

    /**
     * 列表为空或第一项完整显示在顶部时返回 true
     */
    public static boolean isRecyclerViewAttach(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        if (recyclerView.getChildCount() == 0) {
            return true;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Quick exit for linear layouts when a later item is the first visible one.
            if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0) {
                return false;
            }
        }
        View first = recyclerView.getChildAt(0);
        // All three must hold: the first child is adapter item 0, its top is not above the top
        // padding, and the list cannot scroll up. A first child at top -5 with zero padding fails.
        return recyclerView.getChildAdapterPosition(first) == 0 && first.getTop() >= recyclerView.getPaddingTop()
                && !recyclerView.canScrollVertically(-1);
    }
}
