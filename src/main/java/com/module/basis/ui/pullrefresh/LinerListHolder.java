/*
 * Fixes the RecyclerListHolder hooks for a plain vertical list. It uses a linear layout with an
 * item count of 1. Down pull, up push and isEnableAutoDownPull are all enabled. There are no extra
 * items, no scroll listener and no padding, a 1dp gap, and no top decoration. Subclasses still
 * supply doLoadMoreTask and getListItemHolder and can override any of these defaults.
 */
package com.module.basis.ui.pullrefresh;

import android.support.v7.widget.RecyclerView;

import com.module.basis.ui.loading.LoadingPager;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

/**
 * 纵向线性列表：下拉刷新、滑到底部自动加载更多。子类只需实现 doLoadMoreTask 和 getListItemHolder
 */
public abstract class LinerListHolder<T> extends RecyclerListHolder<T> {

    public LinerListHolder() {
        super();
    }

    /**
     * Passes the starting LoadResult on to RecyclerListHolder; the no-argument constructor leaves
     * that choice to RecyclerListHolder.
     */
    public LinerListHolder(LoadingPager.LoadResult initLoadResult) {
        super(initLoadResult);
    }

    @Override
    protected RecyclerView.OnScrollListener getCustomOnScrollListener() {
        return null;
    }

    @Override
    protected boolean isEnableAutoDownPull() {
        return true;
    }

    /**
     * 列表项的唯一标识，默认用对象标识
     */
    @Override
    protected String getDataItemId(T data) {
        // Identity hash codes are not guaranteed unique, and two equal but distinct objects get
        // different ids; a null item has a null id.
        return data == null ? null : String.valueOf(System.identityHashCode(data));
    }

    @Override
    protected boolean isLinerLayout() {
        return true;
    }

    @Override
    protected boolean isGridLayout() {
        return false;
    }

    @Override
    protected int getItemCount() {
        return 1;
    }

    @Override
    protected boolean isEnableDownPull() {
        return true;
    }

    @Override
    protected boolean isEnableUpPush() {
        return true;
    }

    @Override
    protected List<OtherViewItem> getOtherItemList() {
        // Null means the list has only data rows and the footer.
        return null;
    }

    @Override
    protected int getLeftPadding() {
        return 0;
    }

    @Override
    protected int getTopPadding() {
        return 0;
    }

    @Override
    protected int getRightPadding() {
        return 0;
    }

    @Override
    protected int getBottomPadding() {
        return 0;
    }

    /**
     * 条目间隔，默认 1dp
     */
    @Override
    protected int getSpacing() {
        return UIUtils.dip2px(1);
    }

    @Override
    protected boolean drawTopDecoration() {
        return false;
    }
}
