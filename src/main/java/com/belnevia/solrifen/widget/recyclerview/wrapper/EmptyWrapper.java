/*
 * Shows a single empty row while isEmpty() holds, that is while an empty view or layout is set and
 * the wrapped adapter has no items, and otherwise passes each call straight to the wrapped
 * adapter. In that state getItemCount reports one row, getItemViewType gives it ITEM_TYPE_EMPTY,
 * onCreateViewHolder builds it from the empty view or layout, and onBindViewHolder leaves it
 * unbound; in grids it takes the whole line.
 */
package com.belnevia.solrifen.widget.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps a list adapter and shows one empty view (a view or a layout) while the list has no items.
 */
public class EmptyWrapper<T> extends InnerAdapterWrapper {
    /**
     * onCreateViewHolder also checks isEmpty, so outside the empty state this type value is handed
     * to the wrapped adapter like any other.
     */
    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isFullSpan(int position) {
        // The position does not matter, because while the list is empty the empty row is its only
        // row.
        return isEmpty();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isEmpty() && viewType == ITEM_TYPE_EMPTY) {
            return createEmptyViewHolder(parent);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (isEmpty()) {
            // In a staggered grid the empty row takes the whole line, and the wrapped adapter is
            // not told about it.
            WrapperUtils.setFullSpan(holder);
        } else {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return ITEM_TYPE_EMPTY;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isEmpty()) {
            // The empty row has no data to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            return 1;
        }
        return mInnerAdapter.getItemCount();
    }
}
