/*
 * Wraps a RecyclerView item view together with a BaseViewHolder given at construction and returned
 * unchanged by getBaseViewHolder, so adapter code can reach it from the RecyclerView holder.
 */
package com.module.basis.ui.pullrefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的 ViewHolder，关联一个 BaseViewHolder
 */
public class ViewHolderItem extends RecyclerView.ViewHolder {
    private final BaseViewHolder mBaseViewHolder;

    public ViewHolderItem(View itemView, BaseViewHolder baseViewHolder) {
        super(itemView);
        mBaseViewHolder = baseViewHolder;
    }

    public BaseViewHolder getBaseViewHolder() {
        return mBaseViewHolder;
    }
}
