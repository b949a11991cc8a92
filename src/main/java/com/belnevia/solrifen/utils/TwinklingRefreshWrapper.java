package com.belnevia.solrifen.utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

/**
 * Binds a TwinklingRefreshLayout to a list page: pull down asks the page to reload, pull up (or
 * reaching the end) asks for the next page, and the page reports back how many items a page
 * brought so load-more stays on only while a full page came back.
 */
public class TwinklingRefreshWrapper {
    /** Page size of the lists using {@link #updateLoadMoreForCount(int)}. */
    private static final int PAGE_SIZE = 20;
    /** Page size of the lists using {@link #setLoadMoreEnabledForCount(int)}. */
    private static final int SMALL_PAGE_SIZE = 10;

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TwinklingRefreshLayout refreshLayout;

    public TwinklingRefreshWrapper(TwinklingRefreshLayout refreshLayout, final OnRefreshListener listener) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        });
    }

    /**
     * Stops the indicator of the request that ended, successfully or not: the refresh one when
     * isRefresh, else the load-more one. A first load started with startRefresh() is often
     * reported as not a refresh, so the refresh indicator is stopped in that case too.
     */
    public void finishRefreshOrLoadMore(boolean isRefresh) {
        if (!isRefresh) {
            refreshLayout.finishLoadmore();
        }
        refreshLayout.finishRefreshing();
    }

    /**
     * Load-more stays on only after a full page of 20.
     *
     * @return whether more pages may follow
     */
    public boolean updateLoadMoreForCount(int count) {
        boolean more = count >= PAGE_SIZE;
        refreshLayout.setEnableLoadmore(more);
        return more;
    }

    /** Like {@link #updateLoadMoreForCount(int)}, and the next page loads by itself at the end. */
    public boolean updateAutoLoadMoreForCount(int count) {
        boolean more = updateLoadMoreForCount(count);
        refreshLayout.setAutoLoadMore(more);
        return more;
    }

    /** For lists paged by 10: load-more stays on only after a full page. */
    public void setLoadMoreEnabledForCount(int count) {
        refreshLayout.setEnableLoadmore(count >= SMALL_PAGE_SIZE);
    }
}
