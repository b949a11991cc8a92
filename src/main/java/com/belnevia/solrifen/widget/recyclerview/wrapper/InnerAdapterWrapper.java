package com.belnevia.solrifen.widget.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * Shared part of the adapters that wrap a list adapter and add rows of their own: it passes the
 * wrapped adapter's change notices on (shifted by {@link #getInnerOffset()}), keeps the optional
 * empty view (a view or a layout) and makes the wrapper's own rows span a whole grid row.
 */
public abstract class InnerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final RecyclerView.Adapter mInnerAdapter;
    private boolean mObserving;

    protected View mEmptyView;
    protected int mEmptyLayoutId;

    protected InnerAdapterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    /** Changes announced on the wrapped adapter reach the list too. */
    private final RecyclerView.AdapterDataObserver mInnerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (isEmpty()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeChanged(positionStart + getInnerOffset(), itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // The empty row may come or go, so the rows are counted again.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    /** Rows of the wrapper above the wrapped list's first row. */
    protected int getInnerOffset() {
        return 0;
    }

    /** True for the rows that span a whole grid row (the wrapper's own rows). */
    protected abstract boolean isFullSpan(int position);

    /** An empty view is set and the wrapped list has no items. */
    protected boolean isEmpty() {
        return (mEmptyView != null || mEmptyLayoutId != 0) && mInnerAdapter.getItemCount() == 0;
    }

    /** The row holding the empty view: the given view, or the layout inflated. */
    protected RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        View view = mEmptyView != null ? mEmptyView
                : LayoutInflater.from(parent.getContext()).inflate(mEmptyLayoutId, parent, false);
        return ViewHolder.createViewHolder(parent.getContext(), detach(view));
    }

    /** A view can only sit in one parent; a stale row may still hold it. */
    protected static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (!mObserving) {
            mObserving = true;
            mInnerAdapter.registerAdapterDataObserver(mInnerObserver);
        }
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.FullSpanCheck() {
            @Override
            public boolean isFullSpan(int position) {
                return InnerAdapterWrapper.this.isFullSpan(position);
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (mObserving) {
            mObserving = false;
            mInnerAdapter.unregisterAdapterDataObserver(mInnerObserver);
        }
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public void setEmptyView(int layoutId) {
        mEmptyLayoutId = layoutId;
    }
}
