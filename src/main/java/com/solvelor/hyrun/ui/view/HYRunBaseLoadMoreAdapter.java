package com.solvelor.hyrun.ui.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a list adapter and adds a footer row. When the list is scrolled to its end and more
 * pages remain (status 1), the listener is asked once for the next page; the caller sets the
 * status again when the page has arrived (1 more pages remain, 2 no more pages).
 */
public abstract class HYRunBaseLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_MORE = 1;
    public static final int STATUS_END = 2;
    /** Set while a next page is being loaded. */
    public static final int STATUS_LOADING = 3;

    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @SuppressWarnings("rawtypes")
    protected final RecyclerView.Adapter inner;
    private final OnLoadMoreListener listener;
    private int status = STATUS_NONE;

    @SuppressWarnings("rawtypes")
    protected HYRunBaseLoadMoreAdapter(RecyclerView recyclerView, RecyclerView.Adapter inner, OnLoadMoreListener listener) {
        this.inner = inner;
        this.listener = listener;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkLoadMore(rv);
            }
        });
    }

    /**
     * Asks for the next page once the last row is visible. The list may show this adapter (the
     * footer is the last row) or the wrapped one directly (its last row counts).
     */
    private void checkLoadMore(RecyclerView rv) {
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        if (status != STATUS_MORE || listener == null || shown == null) {
            return;
        }
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (last >= 0 && last >= shown.getItemCount() - 1) {
            setStatus(STATUS_LOADING);
            listener.onLoadMore();
        }
    }

    public void setStatus(int status) {
        this.status = status;
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getStatus() {
        return status;
    }

    /** The footer's view. */
    protected abstract View createFooterView(ViewGroup parent);

    /** Shows the status on the footer view. */
    protected abstract void bindFooterView(View footer, int status);

    @Override
    public int getItemCount() {
        return inner.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(createFooterView(parent)) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooterView(holder.itemView, status);
            return;
        }
        inner.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_FOOTER) {
                        return grid.getSpanCount();
                    }
                    return old.getSpanSize(position);
                }
            });
        }
    }
}
