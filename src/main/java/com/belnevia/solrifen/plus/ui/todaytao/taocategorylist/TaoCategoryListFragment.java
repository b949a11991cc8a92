/*
 * Shows the items of one category as a paged list with pull-to-refresh and load-more. The category
 * comes from the fragment arguments, sets the title, and is passed to the presenter with every
 * request. The presenter answers through showCategoryTaoList, which replaces or extends
 * mTodayTaoList depending on isRefreshData. A refresh asks for cursor 0 and a load-more asks for
 * the last item's publish timestamp; a page shorter than 20 items ends paging and adds a "no more"
 * footer. Event bus subscriptions either reload the list or patch one item in place after an edit
 * elsewhere.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taocategorylist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.todaytao.taolist.adapter.TaoListAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.PolishSuccessEvent;
import com.belnevia.solrifen.user.bean.event.PublishTaoSuccessEvent;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NetworkRefreshListener;
import unnamed.TaoCategoryListPresenter;
import unnamed.UrlRouter;

/**
 * 淘分类列表
 */

public class TaoCategoryListFragment extends MvpFragment implements TaoCategoryListContract.View {

    /**
     * bundle 中分类的 key
     */
    public static final String TAO_CATEGORY = "tao_category";

    /**
     * Set by the matching _ViewBinding class from these layout ids and nulled again by its unbind.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Built on the first page and then reused; mEmptyWrapper wraps it to add the empty view and
     * footer, and the wrapper is what the RecyclerView holds.
     */
    TaoListAdapter taoListAdapter;
    HeaderAndFooterWrapper mEmptyWrapper;

    /**
     * Loaded pages in display order. Item clicks and the load-more cursor both index into it. It
     * is allocated in initData, not at construction.
     */
    List<TodayTao> mTodayTaoList;
    TaoCategory mTaoCategory;
    TaoCategoryListPresenter presenter;
    /**
     * 下拉刷新
     */
    boolean isRefreshData = false;

    /**
     * Stores the category as a Parcelable under TAO_CATEGORY for initViews to read back; without
     * this factory the category stays null and the layout's own title is kept.
     */
    public static TaoCategoryListFragment newInstance(TaoCategory taoCategory) {
        TaoCategoryListFragment f = new TaoCategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAO_CATEGORY, taoCategory);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void inject() {
        // Also assigned to mBasePresenter so the base fragment reaches the same instance.
        presenter = new TaoCategoryListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_tao_category_list;
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkNetworkDelay();
        // initViews reads the category that every request needs; initData then creates the list
        // and fetches the first page.
        initViews();
        initData();
    }

    private void initViews() {
        if (getArguments() != null) {
            mTaoCategory = getArguments().getParcelable(TAO_CATEGORY);
            // A missing category or a blank name leaves the title as it is.
            if (mTaoCategory != null && !TextUtils.isEmpty(mTaoCategory.getCategoryName())) {
                titleBar.setTitleName(mTaoCategory.getCategoryName());
            }
        }
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more appends to the list. It uses the last loaded item's publish timestamp
                // as the cursor for the next page, so there is nothing to load until a page arrived.
                if (mTodayTaoList.isEmpty()) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // Cleared so showCategoryTaoList appends this page instead of replacing the list.
                isRefreshData = false;
                presenter.getCategoryTaoList(null, mTodayTaoList.get(mTodayTaoList.size() - 1).getPublicTimestamp(), mTaoCategory);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Marks the response as a replacement, so showCategoryTaoList clears the list
                // before adding to it; cursor 0 asks for the first page.
                isRefreshData = true;
                presenter.getCategoryTaoList(null, 0L, mTaoCategory);
            }
        });

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current category, which may be null, to the search screen.
                UrlRouter.openTaoSearch(getActivity(), mTaoCategory);
            }
        });
    }

    private void initData() {
        // Initial capacity is the same as the 20-item page size checked in showCategoryTaoList.
        mTodayTaoList = new ArrayList<>(20);
        presenter.getCategoryTaoList(null, 0L, mTaoCategory);
    }

    /**
     * 擦亮成功后，下拉刷新
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPolishSuccess(PolishSuccessEvent event) {
        // Starting the refresh fires onRefresh, so the list reloads from cursor 0.
        twinkRefresh.startRefresh();
    }

    /**
     * 淘编辑刷新或更新当前 item
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishTaoSuccess(PublishTaoSuccessEvent event) {
        // States 1 and 2 reload the whole list. Any other state copies the edited item's fields
        // onto the loaded item with the same wid, so the item keeps its place without a reload.
        if (event.getState() == 1
                || event.getState() == 2) {
            twinkRefresh.startRefresh();
        } else {
            TodayTao src = event.getTodayTao();
            // There is nothing to patch without an item; a wid that matches nothing also leaves
            // the list unchanged.
            if (src == null)
                return;

            for (TodayTao dst : mTodayTaoList) {
                if (dst.getWid().equals(src.getWid())) {
                    dst.setTitle(src.getTitle());
                    dst.setDescr(src.getDescr());
                    dst.setImgUrls(src.getImgUrls());
                    dst.setOldPrice(src.getOldPrice());
                    dst.setPrice(src.getPrice());
                    dst.setStatus(src.getStatus());
                    dst.setVideoUrl(src.getVideoUrl());
                    // The whole wrapper is notified because the item's position is not tracked
                    // here; the loop stops at the first matching wid.
                    dst.clearAdapter();
                    if (rvItems.getAdapter() != null) {
                        rvItems.getAdapter().notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void showCategoryTaoList(List<TodayTao> todayTaoList) {
        closeWaveProgress();
        // On refresh the old items are dropped and the adapter is told at once, so
        // insertStartIndex becomes 0 and the new page fills from the top.
        if (isRefreshData) {
            mTodayTaoList.clear();
            if (rvItems.getAdapter() != null) {
                rvItems.getAdapter().notifyDataSetChanged();
            }
        }
        // Example: with 20 items shown and 5 returned by load-more, insertStartIndex is 20, the
        // list grows to 25, and rows 20 to 24 are announced as inserted.
        int insertStartIndex = mTodayTaoList.size();
        mTodayTaoList.addAll(todayTaoList);
        if (taoListAdapter == null) {
            // Runs on the first response only. It builds the adapter chain and sets up the
            // RecyclerView once; later pages take the else branch.
            taoListAdapter = new TaoListAdapter(this, mTodayTaoList);
            taoListAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the detail screen with the wid of the row at the reported position in
                    // mTodayTaoList.
                    UrlRouter.openTaoDetail(getActivity(), mTodayTaoList.get(position).getWid());
                }
            });
            mEmptyWrapper = new HeaderAndFooterWrapper<>(taoListAdapter);

            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tao_empty_category, null, false);
            View viewEmpty = emptyView.findViewById(R.id.ll_empty);
            // Forces the empty view's content to span the full screen width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            viewEmpty.setLayoutParams(params);
            mEmptyWrapper.setEmptyView(emptyView);

            rvItems.setAdapter(mEmptyWrapper);
            // Vertical scrolling is turned off on the layout manager, so the RecyclerView never
            // scrolls by itself.
            rvItems.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Rows are separated by a divider in the trans color, item_margin_1 thick.
            HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.trans))
                    .sizeResId(R.dimen.item_margin_1)
                    .build();
            rvItems.addItemDecoration(itemDecoration);
        } else {
            // The list can only be empty here after a refresh returned nothing, so the footer at
            // index 0 is removed.
            if (mTodayTaoList.size() == 0) {
                mEmptyWrapper.removeFootView(0);
            }
            rvItems.getAdapter().notifyItemRangeInserted(insertStartIndex, todayTaoList.size());
        }
        // Both indicators are ended, whichever action started the request.
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // A page of fewer than 20 items is treated as the last one and switches load-more off; a
        // full page keeps it on.
        twinkRefresh.setEnableLoadmore(todayTaoList.size() < 20 ? false : true);

        // The "no more" footer is added at most once, and only when something is shown and the
        // page was short. A refresh returning 7 items adds it; an empty result does not.
        if (mTodayTaoList.size() > 0 && todayTaoList.size() < 20 &&
                mEmptyWrapper.getFootersCount() == 0) {
            LinearLayout footView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            View noMoreTipsView = footView.findViewById(R.id.tv_no_more);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            noMoreTipsView.setLayoutParams(layoutParams);
            LinearLayout bottomRootLl = (LinearLayout) footView.findViewById(R.id.bottom_root_ll);
            bottomRootLl.setBackgroundResource(R.color.trans);
            mEmptyWrapper.addFootView(footView);
            mEmptyWrapper.notifyDataSetChanged();
        } else if (todayTaoList.size() >= 20) {
            mEmptyWrapper.removeFootView(0);
        }
    }
}
