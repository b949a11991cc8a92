/*
 * Adapter for ListView and GridView that keeps its items in a list and shows each one through a
 * BaseHolder. getView reuses a holder found in a recycled view's tag, creates one through
 * getHolder otherwise, and then sets the position and item on it. Null data in the constructor or
 * in setData becomes an empty list.
 */
package com.module.basis.ui.pullrefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.module.basis.ui.holder.basis.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 的通用适配器，每个条目由 getHolder 创建的 BaseHolder 显示
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected AbsListView mListView;
    protected List<T> mData;

    public MyBaseAdapter(AbsListView listView, List<T> data) {
        mListView = listView;
        // The given list is kept by reference, not copied, so later outside changes reach the
        // adapter once notifyDataSetChanged is called.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder = null;
        // Reuse works only if the recycled view's tag is a BaseHolder; any other view gets a fresh
        // holder from getHolder.
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            holder = (BaseHolder<T>) convertView.getTag();
        }
        if (holder == null) {
            holder = getHolder();
        }
        holder.setIndex(position);
        holder.setData(getItem(position));
        return holder.getRootView();
    }

    /**
     * 创建条目的 Holder
     */
    public abstract BaseHolder<T> getHolder();
}
