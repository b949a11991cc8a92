/*
 * Adapter for RecyclerListHolder that shows a block of other-item rows, the shared data list, and,
 * when enabled, one footer row at the end. getItemViewType gives the footer and each other item
 * their own view types, onCreateViewHolder maps those types back to holders, and onBindViewHolder
 * turns positions into data indexes. The footer holder is created once and reused, and the list
 * owner toggles it through showFooterView and hiddenFooter.
 */
package com.module.basis.ui.pullrefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclerViewAdapter<T extends List> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //对于RecyclerView，既有Item的“上拉加载更多”视图，也有Item的视图，还有其他的视图
    // 一共有3种不同的视图 TYPE_FOOTER 为底部加载更多视图，TYPE_ITEM 为列表的item，OtherViewItem 为其他的view
    private static final int TYPE_ITEM = 0;
    /**
     * Public so the grid span lookup in RecyclerListHolder can recognise the footer row.
     */
    public static final int TYPE_FOOTER = 999;
    //是否显示加载更多数据
    private boolean mEnableFooter;
    /**
     * 1 when the footer is enabled, else 0; fixed at construction.
     */
    private int mFootSize;
    private final List<OtherViewItem> mOtherViewItems;
    private FooterViewHolder mFooterViewHolder;
    private final int mOtherSize;
    private View mPullCustomView;
    private T data;

    public RecyclerViewAdapter(T data, boolean enableFooter, List<OtherViewItem> otherViewItems) {
        this.data = data;
        mEnableFooter = enableFooter;
        mFootSize = mEnableFooter ? 1 : 0;
        mOtherSize = otherViewItems == null ? 0 : otherViewItems.size();
        mOtherViewItems = otherViewItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return getItemViewHolder();
        } else if (mEnableFooter && viewType == TYPE_FOOTER) {
            // Created on first request with the custom pull view; later requests return the same
            // holder.
            if (mFooterViewHolder == null) {
                mFooterViewHolder = new FooterViewHolder();
                mFooterViewHolder.setCustomView(mPullCustomView);
            }
            return mFooterViewHolder.getViewHolder();
        } else if (mOtherViewItems != null) {
            for (OtherViewItem otherViewItem : mOtherViewItems) {
                if (otherViewItem.getItemType() == viewType) {
                    return otherViewItem.getItemHolder().getViewHolder();
                }
            }
        }

        return null;
    }

    protected abstract RecyclerView.ViewHolder getItemViewHolder();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderItem) {
            BaseViewHolder baseViewHolder = ((ViewHolderItem) holder).getBaseViewHolder();
            if (baseViewHolder != null) {

                // Positions below mOtherSize are other-item rows and get only their position as
                // index; data rows subtract mOtherSize, e.g. 2 other items make position 5 bind
                // data[3]. The index is clamped into the data range, and with empty data the
                // resulting -1 makes get fail, which is swallowed.
                if (mOtherSize != 0 && position < mOtherSize) {
                    baseViewHolder.setIndex(position);
                } else {
                    int tmpPosition = position - mOtherSize;
                    if (tmpPosition < 0) {
                        tmpPosition = 0;
                    } else if (tmpPosition > data.size() - 1) {
                        tmpPosition = data.size() - 1;
                    }

                    baseViewHolder.setIndex(tmpPosition);
                    try {
                        baseViewHolder.setData(data.get(tmpPosition));
                    } catch (Exception ignored) {

                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // e.g. 10 data rows, a footer and 2 other items give 13.
        return data.size() + mFootSize + mOtherSize;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position when enabled; other items are found by their own
        // position, and every remaining position is a data row.
        if (mEnableFooter && position + mFootSize == getItemCount()) {
            return TYPE_FOOTER;
        }
        if (mOtherViewItems != null) {
            for (OtherViewItem otherViewItem : mOtherViewItems) {
                if (otherViewItem.getPosition() == position) {
                    return otherViewItem.getItemType();
                }
            }
        }

        return TYPE_ITEM;
    }

    /**
     * Does nothing until the footer holder exists with a root view, so calls made before the
     * footer row was created are dropped.
     */
    public void showFooterView(boolean isAutoLoadDate) {
        if (!mEnableFooter) {
            return;
        }
        if (mFooterViewHolder == null || mFooterViewHolder.getRootView() == null) {
            return;
        }
        mFooterViewHolder.show(isAutoLoadDate);
    }

    /**
     * Same effect as showFooterView(false) but without the root-view check.
     */
    public void hiddenFooter() {
        //如果不允许显示就不显示
        if (!mEnableFooter) {
            return;
        }
        if (mFooterViewHolder != null) {
            mFooterViewHolder.show(false);
        }
    }

    /**
     * Takes effect only if set before the footer holder is created; RecyclerListHolder sets it
     * right after constructing the adapter.
     */
    public void setPullCustomView(View mPullCustomView) {
        this.mPullCustomView = mPullCustomView;
    }
}
