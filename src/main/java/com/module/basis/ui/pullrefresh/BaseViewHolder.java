/*
 * Adapts a BaseHolder item to RecyclerView. Its root view is wrapped in a single ViewHolderItem,
 * created on first request and returned on every later call. The holder also keeps a reference to
 * the RecyclerListHolder it belongs to, set through setListViewHolder.
 */
package com.module.basis.ui.pullrefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.module.basis.ui.holder.basis.BaseHolder;

/**
 * RecyclerView 列表项的 Holder：构造时加载 getViewLayout 布局并调用 initViewConfig，setData 时调用 refreshView
 *
 * @param <T> 数据类型
 */
public abstract class BaseViewHolder<T> extends BaseHolder<T> {
    /**
     * Null until setListViewHolder is called.
     */
    protected RecyclerListHolder mListViewHolder;
    private ViewHolderItem mViewHolderItem;

    public RecyclerListHolder getListViewHolder() {
        return mListViewHolder;
    }

    public void setListViewHolder(RecyclerListHolder listViewHolder) {
        mListViewHolder = listViewHolder;
    }

    /**
     * 本 Holder 对应的 RecyclerView.ViewHolder（只创建一次）
     */
    public RecyclerView.ViewHolder getViewHolder() {
        // Created once per holder, so every call returns the same ViewHolder around the same root
        // view; one holder instance backs exactly one RecyclerView item.
        if (mViewHolderItem == null) {
            View root = getRootView();
            if (root.getLayoutParams() == null) {
                // 没有父布局加载时宽度默认撑满列表
                root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mViewHolderItem = new ViewHolderItem(root, this);
        }
        return mViewHolderItem;
    }

    /**
     * 布局资源 id
     */
    @Override
    protected abstract int getViewLayout();

    /**
     * 布局加载后初始化控件
     */
    @Override
    protected abstract void initViewConfig();
}
