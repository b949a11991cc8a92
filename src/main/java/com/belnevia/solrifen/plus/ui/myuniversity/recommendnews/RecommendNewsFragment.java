/*
 * Shows the tenant's recommended news as a paged list of 10 items per request. Refresh resets the
 * time cursor and replaces the list, and load-more appends items starting from the last item's
 * time. showRecommendList merges each page and adds an end footer after a short page. The screen
 * has no title bar and draws a divider between rows. An isLoaded flag is set when the list is
 * built and on each callRefresh, and other code can read or reset it through its accessors.
 */
package com.belnevia.solrifen.plus.ui.myuniversity.recommendnews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.consult.video.JZCustomVideoPlayer;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.RecommendNewsPresenter;
import unnamed.ConsultRouter;
import unnamed.PrefsStore;
import unnamed.CurrentVideoSource;
import unnamed.ObjectListUtils;

public class RecommendNewsFragment extends MvpFragment implements RecyclerView.OnChildAttachStateChangeListener, RecommendNewsContract.View, MultiItemTypeAdapter.OnItemClickListener {


    /**
     * Created in inject and stored as mBasePresenter for the base class; all page requests go
     * through it.
     */
    RecommendNewsPresenter presenter;
    RecommendAdapter adapter;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    HeaderAndFooterWrapper wrapper;

    /**
     * Given to the adapter when the list is built and only cleared and refilled afterwards, so the
     * adapter always reads this same list.
     */
    List<FreshItem> freshItemList;
    List<FreshItem> lastFreshItemList;
    /**
     * Paging cursor: 0 on refresh, otherwise the timeValue of the last item in the list.
     */
    long timeValue;
    /**
     * Set true in initRecyclerView and callRefresh; only setLoaded can clear it.
     */
    boolean isLoaded;

    /**
     * Tells showRecommendList whether the pending result replaces the list (refresh) or is
     * appended to it (load-more).
     */
    boolean isFresh = true;
    TwinklingRefreshWrapper refreshWrapper;

    public static RecommendNewsFragment newInstance() {
        return new RecommendNewsFragment();
    }


    @Override
    public void inject() {
        presenter = new RecommendNewsPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initRefreshLayout();
        // Starts the first load through the refresh listener, so both init calls must run first.
        refreshLayout.startRefresh();
    }

    private void initRecyclerView() {
        isLoaded = true;
        freshItemList = new ArrayList<>();
        lastFreshItemList = new ArrayList<>();
        adapter = new RecommendAdapter(mActivity, freshItemList, true, recyclerView);
        adapter.setOnItemClickListener(this);
        wrapper = new HeaderAndFooterWrapper(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // Unlike the other news list, rows here are separated by divider decorations.
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollContainer(false);
        recyclerView.addOnChildAttachStateChangeListener(this);
        // The wrapper, not the adapter, is attached, so footer changes and notifications go
        // through it.
        recyclerView.setAdapter(wrapper);
    }

    private void initRefreshLayout() {
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                timeValue = 0;
                isFresh = true;
                // Removes an end footer from an earlier short page before asking for a fresh first
                // page.
                if (wrapper.footIsAdded(0)) {
                    wrapper.removeFootView(0);
                    wrapper.notifyDataSetChanged();
                }
                presenter.getTenantRecommendList(timeValue, 10);
            }

            @Override
            public void onLoadMore() {
                // Page from the time value of the last loaded item
                if (!CollectionUtils.isEmpty(freshItemList)) {
                    // For example, if the last item has timeValue T, the next request asks for 10
                    // items from T; an empty list leaves the cursor unchanged.
                    timeValue = freshItemList.get(freshItemList.size() - 1).timeValue;
                }
                isFresh = false;
                presenter.getTenantRecommendList(timeValue, 10);
            }
        });
    }


    @Override
    public void showRecommendList(List<FreshItem> list) {
        // Stops the animation before the empty check, so an empty result still ends it; the early
        // return then keeps the current items, even after a refresh.
        refreshWrapper.finishRefreshOrLoadMore(false);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        refreshWrapper.setLoadMoreEnabledForCount(list.size());
        if (isFresh) {
            // A refresh discards the old items before the new page is added.
            freshItemList.clear();
        }
        freshItemList.addAll(list);
        // A short page means there is nothing more to load: show the bottom footer
        if (list.size() < 10) {
            if (!wrapper.footIsAdded(0)) {
                View bottomView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
                int screenWidth = UIUtils.getScreenWidth();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout linearLayout = (LinearLayout) bottomView.findViewById(R.id.bottom_root_ll);
                linearLayout.setLayoutParams(layoutParams);
                wrapper.addFooterView(bottomView, 0);
            }
        }
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Skips header rows to get a list index, e.g. adapter position 2 with no headers is index
        // 2; out-of-range indexes are ignored.
        position = position - wrapper.getHeadersCount();
        if (position < 0 || position >= freshItemList.size()) return;
        final FreshItem freshItem = freshItemList.get(position);
        if (freshItem != null) {
            // News items with a reference open their detail page; otherwise an item with a topic
            // opens the topic screen.
            if (freshItem.reference != null) {
                ConsultRouter.openNewsDetail(mActivity, freshItem.freshId);
                // The read count goes up and the row is redrawn only when storing the read flag
                // returns true.
                if (PrefsStore.putInfoReadBoolean(freshItem.freshId, true)) {
                    freshItem.readNum++;
                    adapter.notifyItemChanged(position);
                    wrapper.notifyDataSetChanged();
                }

            } else if (freshItem.getTopicBean() != null) {
                ConsultRouter.openTopic(mActivity, freshItem.getTopicBean().getId(), freshItem.getTopicBean().getPosterId());
            }
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Stop the current video when its item scrolls out of view
        if (view != null) {
            JZCustomVideoPlayer jzVideoPlayer = (JZCustomVideoPlayer) view.findViewById(R.id.video_player_list);
            if (jzVideoPlayer != null) {
                // Playback is released only when this detached player holds the source now
                // playing.
                if (jzVideoPlayer.dataSourceObjects != null
                        && ObjectListUtils.contains(jzVideoPlayer.dataSourceObjects, CurrentVideoSource.getCurrent())) {
                    JZVideoPlayer.releaseAllVideos();
                    jzVideoPlayer.duration.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Does nothing while refreshLayout is null, as before binding or after the binding's unbind;
     * otherwise it starts a refresh through the listener and marks the fragment loaded.
     */
    public void callRefresh() {
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
            isLoaded = true;
        }
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }
}
