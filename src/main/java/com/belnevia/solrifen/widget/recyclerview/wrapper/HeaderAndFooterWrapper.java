package com.belnevia.solrifen.widget.recyclerview.wrapper;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * Wraps a list adapter with header rows above and footer rows below it, and an optional empty
 * view shown in place of an empty list.
 * <p>
 * Headers and footers are kept under a key: rows are ordered by key, and a key holds one view, so
 * callers can test, replace or remove a given row ({@code headIsAdded(1)}, {@code removeHeadView(1)}).
 * Positions passed to {@code notifyItem*} are wrapper positions, that is list positions plus
 * {@link #getHeadersCount()}.
 */
public class HeaderAndFooterWrapper<T> extends InnerAdapterWrapper {
    /** View types of the wrapper's own rows; below it the wrapped adapter's types. */
    private static final int BASE_ITEM_TYPE_OWN = 100000;
    private static final int ITEM_TYPE_EMPTY = BASE_ITEM_TYPE_OWN;

    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    /** Each added view gets its own view type, so a replaced header never reuses a stale row. */
    private final SparseArrayCompat<View> mTypeViews = new SparseArrayCompat<>();
    private int mNextType = BASE_ITEM_TYPE_OWN + 1;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    /** The wrapped list's change notices are shifted past the headers. */
    @Override
    protected int getInnerOffset() {
        return getHeadersCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            return createEmptyViewHolder(parent);
        }
        View ownView = mTypeViews.get(viewType);
        if (ownView != null) {
            return ViewHolder.createViewHolder(parent.getContext(), detach(ownView));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty() && position == getHeadersCount()) {
            return ITEM_TYPE_EMPTY;
        }
        if (isHeaderViewPos(position)) {
            return typeOf(mHeaderViews.valueAt(position));
        }
        if (isFooterViewPos(position)) {
            return typeOf(mFootViews.valueAt(position - getHeadersCount() - getBodyCount()));
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    private int typeOf(View view) {
        int index = mTypeViews.indexOfValue(view);
        if (index < 0) {
            mTypeViews.put(mNextType, view);
            return mNextType++;
        }
        return mTypeViews.keyAt(index);
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    /** Rows between headers and footers: the list, or the one empty row. */
    private int getBodyCount() {
        return isEmpty() ? 1 : getRealItemCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)
                || (isEmpty() && position == getHeadersCount())) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getBodyCount();
    }

    @Override
    protected boolean isFullSpan(int position) {
        int viewType = getItemViewType(position);
        return viewType >= BASE_ITEM_TYPE_OWN;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (isHeaderViewPos(position) || isFooterViewPos(position)
                || (isEmpty() && position == getHeadersCount())) {
            WrapperUtils.setFullSpan(holder);
        } else {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getBodyCount();
    }

    /** Adds a header after the present ones. */
    public void addHeaderView(View view) {
        int key = mHeaderViews.size() == 0 ? 0 : mHeaderViews.keyAt(mHeaderViews.size() - 1) + 1;
        mHeaderViews.put(key, view);
    }

    /** Adds or replaces the header under this key; headers are ordered by key. */
    public void addHeaderView(View view, int key) {
        forget(mHeaderViews.get(key));
        mHeaderViews.put(key, view);
    }

    public boolean headIsAdded(int key) {
        return mHeaderViews.get(key) != null;
    }

    public void removeHeadView(int key) {
        forget(mHeaderViews.get(key));
        mHeaderViews.remove(key);
    }

    /** Adds a footer after the present ones. */
    public void addFootView(View view) {
        int key = mFootViews.size() == 0 ? 0 : mFootViews.keyAt(mFootViews.size() - 1) + 1;
        mFootViews.put(key, view);
    }

    /** Adds or replaces the footer under this key; footers are ordered by key. */
    public void addFooterView(View view, int key) {
        forget(mFootViews.get(key));
        mFootViews.put(key, view);
    }

    public boolean footIsAdded(int key) {
        return mFootViews.get(key) != null;
    }

    public void removeFootView(int key) {
        forget(mFootViews.get(key));
        mFootViews.remove(key);
    }

    private void forget(View view) {
        int index = view == null ? -1 : mTypeViews.indexOfValue(view);
        if (index >= 0) {
            mTypeViews.removeAt(index);
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    public View getEmptyView() {
        return mEmptyView;
    }
}
