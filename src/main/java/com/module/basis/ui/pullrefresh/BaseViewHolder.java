package com.module.basis.ui.pullrefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.module.basis.util.ui.UIUtils;

/**
 * RecyclerView 列表项的 Holder：构造时加载 getViewLayout 布局并调用 initViewConfig，setData 时调用 refreshView
 *
 * @param <T> 数据类型
 */
public abstract class BaseViewHolder<T> {
    public T data;
    protected View mRootView;
    private int mIndex;
    protected RecyclerListHolder mListViewHolder;
    private ViewHolderItem mViewHolderItem;

    public BaseViewHolder() {
        mRootView = View.inflate(UIUtils.getContext(), getViewLayout(), null);
        if (mRootView.getLayoutParams() == null) {
            // 没有父布局加载时宽度默认撑满列表
            mRootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        initViewConfig();
    }

    public View getRootView() {
        return mRootView;
    }

    public <V extends View> V findViewById(int id) {
        return mRootView == null ? null : (V) mRootView.findViewById(id);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        refreshView();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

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
        if (mViewHolderItem == null) {
            mViewHolderItem = new ViewHolderItem(mRootView, this);
        }
        return mViewHolderItem;
    }

    /**
     * 布局资源 id
     */
    protected abstract int getViewLayout();

    /**
     * 布局加载后初始化控件
     */
    protected abstract void initViewConfig();

    /**
     * 按 data 刷新界面
     */
    public abstract void refreshView();
}
