/*
 * Lets the user search listings, optionally within a category passed as a fragment argument, and
 * shows the results page by page in a RecyclerView inside a pull-to-refresh layout. A search
 * action on the keyboard, or a pull-to-refresh, asks the presenter for the first page with
 * timestamp 0. Load-more instead passes the publish timestamp of the last item already held. The
 * presenter answers through showSearchTaoList, which reads the shared isRefreshData flag to either
 * replace or extend mTodayTaoList. It builds the adapter on the first answer, and uses a page size
 * of 20 to decide whether load-more stays enabled and whether a "no more" footer is shown.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taosearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkRefreshListener;
import unnamed.TaoSearchPresenter;
import unnamed.UrlRouter;

public class TaoSearchFragment extends MvpFragment implements TaoSearchContract.View {

    /**
     * Bundle key under which newInstance stores the category parcelable and initViews reads it
     * back.
     */
    public static final String TAO_CATEGORY = "tao_category";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Both the adapter and the wrapper below stay null until the first search result arrives, and
     * are reused after that.
     */
    TaoListAdapter taoListAdapter;
    TaoSearchPresenter presenter;
    HeaderAndFooterWrapper mEmptyWrapper;

    /**
     * Set to true before every first-page request and to false before load-more, so the last
     * request issued decides whether the next result clears the list or is appended to it.
     */
    boolean isRefreshData = false;
    /**
     * The adapter is constructed with this same list, and item clicks index into it by adapter
     * position.
     */
    List<TodayTao> mTodayTaoList;
    TaoCategory mTaoCategory;
    /**
     * The trimmed search text, captured on every editor action and reused unchanged by
     * pull-to-refresh and load-more.
     */
    String mSearchKey;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_tao_search;
    }

    /**
     * The category may be null; initViews then leaves the search hint as it is in the layout.
     */
    public static TaoSearchFragment newInstance(TaoCategory taoCategory) {
        TaoSearchFragment fragment = new TaoSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAO_CATEGORY, taoCategory);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // The presenter is also stored in the base field mBasePresenter.
        presenter = new TaoSearchPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkNetworkDelay();
        initViews();
        initData();
    }

    private void initViews() {
        if (getArguments() != null) {
            mTaoCategory = getArguments().getParcelable(TAO_CATEGORY);
            if (mTaoCategory != null && !TextUtils.isEmpty(mTaoCategory.getCategoryName())) {
                // The hint embeds the category name; it is skipped when there is no category or
                // its name is empty.
                etSearch.setHint("在【" + mTaoCategory.getCategoryName() + "】下搜索");
            }
        }

        // Both gestures stay off until the first result arrives, because showSearchTaoList is what
        // turns them on.
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;
                // The publish timestamp of the last held item is the paging cursor, so with 20
                // items held, item 19's timestamp is sent. Load-more is enabled only after a full
                // page of 20, so the list is not empty at this point.
                presenter.getSearchTaoList(mSearchKey, mTodayTaoList.get(mTodayTaoList.size() - 1).getPublicTimestamp(), mTaoCategory);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;
                // Timestamp 0 asks for the first page, and isRefreshData makes the result replace
                // the current list.
                presenter.getSearchTaoList(mSearchKey, 0, mTaoCategory);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is read for every editor action, not only search, so mSearchKey follows
                // the box even when no request is sent.
                mSearchKey = etSearch.getText().toString().trim();
                // Only the search action starts a request and consumes the event; other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    initWaveProgress();
                    hideKeyboard();
                    etSearch.clearFocus();
                    isRefreshData = true;
                    presenter.getSearchTaoList(mSearchKey, 0, mTaoCategory);
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        mTodayTaoList = new ArrayList<>(20);
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(etSearch);
            }
        }, 100);
    }

    @Override
    public void showSearchTaoList(List<TodayTao> todayTaoList) {
        // The progress indicator opened by the search action is closed on every result, including
        // load-more and refresh results.
        closeWaveProgress();
        if (isRefreshData) {
            // On a refresh, the old rows are removed and the change is announced before the new
            // page is added, so the insertion below starts from position 0.
            mTodayTaoList.clear();
            if (rvItems.getAdapter() != null)
                rvItems.getAdapter().notifyDataSetChanged();
        }
        // This is the insertion start: with 20 items held and 15 returned, rows 20 to 34 are
        // announced as inserted.
        int currentPos = mTodayTaoList.size();
        mTodayTaoList.addAll(todayTaoList);

        if (taoListAdapter == null) {
            taoListAdapter = new TaoListAdapter(this, mTodayTaoList);
            taoListAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    UrlRouter.openTaoDetail(getActivity(), mTodayTaoList.get(position).getWid());
                }
            });
            // The wrapper around the list adapter is what the RecyclerView actually holds, and it
            // carries the empty-search view.
            mEmptyWrapper = new HeaderAndFooterWrapper(taoListAdapter);
            View emptyView = LayoutInflater
                    .from(getActivity())
                    .inflate(R.layout.item_tao_empty_search, null, false);
            View emptyRootLL = emptyView.findViewById(R.id.ll_empty);
            // The empty layout's root is given the full screen width.
            emptyRootLL.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            mEmptyWrapper.setEmptyView(emptyView);

            rvItems.setAdapter(mEmptyWrapper);
            // Vertical scrolling is turned off in the layout manager, so the RecyclerView itself
            // never scrolls.
            rvItems.setLayoutManager(new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The divider is transparent, so it only adds item_margin_1 of spacing between rows.
            rvItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.trans))
                    .sizeResId(R.dimen.item_margin_1)
                    .build());

        } else {
            // When the list is empty after this result, the first footer is removed so it does not
            // sit under the empty view.
            if (mTodayTaoList.size() == 0) {
                mEmptyWrapper.removeFootView(0);
            }
            rvItems.getAdapter().notifyItemRangeInserted(currentPos, todayTaoList.size());
        }

        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        twinkRefresh.setEnableRefresh(true);
        // Load-more stays on only after a full page: 20 results enable it, while 19 results mean
        // there are no more pages and disable it.
        twinkRefresh.setEnableLoadmore(!(todayTaoList.size() < 20));

        // The "no more" footer is added once, when items are held, the last page was short and no
        // footer exists yet; for example, 35 items held after a last page of 15.
        if (mTodayTaoList.size() > 0 && todayTaoList.size() < 20 && mEmptyWrapper.getFootersCount() == 0) {
            LinearLayout loadingRootLL = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            TextView noMore = loadingRootLL.findViewById(R.id.tv_no_more);
            noMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout bootView = loadingRootLL.findViewById(R.id.bottom_root_ll);
            bootView.setBackgroundResource(R.color.trans);
            mEmptyWrapper.addFootView(loadingRootLL);
            mEmptyWrapper.notifyDataSetChanged();
        } else if (todayTaoList.size() >= 20) {
            mEmptyWrapper.removeFootView(0);
        }
    }
}
