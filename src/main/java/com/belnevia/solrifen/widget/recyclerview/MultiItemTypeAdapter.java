/*
 * Chooses a view type for each item by asking the registered delegates, inflates the chosen
 * delegate's layout when a holder is created, and hands each bind to that same delegate's convert.
 * The delegates live in a sparse array keyed by view type, which onCreateViewHolder and
 * onBindViewHolder read directly. Row taps and long presses are wired once per holder and
 * forwarded to a single listener with the row's current adapter position.
 */
package com.belnevia.solrifen.widget.recyclerview;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by {@link ItemViewDelegate}s. The view type of an item
 * is the key of the first delegate that takes it; default delegates come last.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;

    /**
     * Keyed by view type; SparseArrayCompat keeps its keys sorted, so the index-based walks below
     * visit delegates in ascending view-type order.
     */
    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        // Takes the first free key from the current size upward: with keys {0, 1} it takes 2, with
        // {0, 2} key 2 is taken so it takes 3, so it never clashes with explicitly numbered
        // delegates.
        int viewType = delegates.size();
        while (delegates.get(viewType) != null) {
            viewType++;
        }
        return addItemViewDelegate(viewType, itemViewDelegate);
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        // A view type maps to one layout and binder, so a second delegate under the same key is
        // refused rather than replacing the first.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = " + viewType);
        }
        delegates.put(viewType, itemViewDelegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        // Specific delegates first, in the order they were added.
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (!delegate.isDefault() && delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // The second pass looks only at default delegates, so a catch-all never takes an item that
        // a specific delegate accepts, whatever key it has.
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isDefault() && delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // An item no delegate accepts is an error thrown during layout, not an empty row.
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType only comes from getItemViewType, which returns keys of registered delegates.
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        // Listeners are attached once per created holder, not on every bind, and stay with it
        // while it is recycled.
        setListener(parent, holder, viewType);
        return holder;
    }

    /**
     * Subclasses return false for view types whose rows should get no click or long-click
     * listener.
     */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    protected void setListener(ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        if (!isEnabled(viewType)) {
            return;
        }
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so a row moved since binding reports
                    // where it is now; while adapter updates are pending it can be
                    // RecyclerView.NO_POSITION.
                    int position = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                // With no listener the long press is left unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the view type stored in the holder instead of matching the item again.
        ItemViewDelegate<T> delegate = delegates.get(holder.getItemViewType());
        delegate.convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        // Returns the list the adapter reads, not a copy; changes to it need the matching notify
        // call before RecyclerView shows them.
        return mDatas;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
