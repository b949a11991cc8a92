/*
 * Shows a list of makers that can be refreshed by pulling down and extended by loading more,
 * backed by MakerListPresenter. inject creates the presenter, initData requests the first page
 * with 0, and each reply arrives in showHomeMakerList, which appends to mMakerList, the list
 * shared by reference with MakerListAdapter. Refresh and load-more both go through the same
 * request and set isRefreshData first, which tells the reply handler whether to clear the list
 * before appending. The adapter, its header/footer wrapper and the layout manager are built on the
 * first reply only.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makerlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Maker;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.todaytao.makerlist.adapter.MakerListAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.MakerListPresenter;
import unnamed.NetworkRefreshListener;
import unnamed.UrlRouter;

public class MakerListFragment extends MvpFragment implements MakerListContract.View {

    public static MakerListFragment newInstance() {
        return new MakerListFragment();
    }

    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    MakerListPresenter presenter;
    /**
     * Owned here and passed to the adapter by reference, so changing this list and then notifying
     * the wrapper is what updates the screen; its size is also the argument for load-more.
     */
    List<Maker> mMakerList;
    MakerListAdapter makerListAdapter;
    /**
     * Set just before each paging request: true for a pull-down refresh, false for load-more; the
     * initial load leaves it false.
     */
    boolean isRefreshData = false;

    @Override
    public void inject() {
        presenter = new MakerListPresenter(this);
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

        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;

                // Passes the number of makers already held, for example 20 after two full pages of
                // 10.
                presenter.getHomeMakerList(mMakerList.size());
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;

                presenter.getHomeMakerList(0);
            }
        });
    }
    /**
     * Wraps the adapter to add an empty view plus optional header and footer; it stays null until
     * the first reply arrives.
     */
    HeaderAndFooterWrapper mEmptyWrapper;

    private void initData() {
        mMakerList = new ArrayList<>(10);

        presenter.getHomeMakerList(0);

    }

    /**
     * A refresh reply replaces the list, and any other reply appends to it. currentSize is read
     * before appending so the insert notification starts at the first new row, shifted by the
     * wrapper's header count: with 10 makers held, no headers and 4 new ones, rows 10 to 13 are
     * announced.
     */
    @Override
    public void showHomeMakerList(List<Maker> makerList) {
        closeWaveProgress();
        if (isRefreshData) {// 下拉刷新，该清空的清空数据，清空页面
            rvItems.scrollTo(0, 0);
            mMakerList.clear();
            if (rvItems.getAdapter() != null) {
                rvItems.getAdapter().notifyDataSetChanged();
            }
        }
        int currentSize = mMakerList.size();
        mMakerList.addAll(makerList);// 添加到集合中
        if (makerListAdapter == null) {
            makerListAdapter = new MakerListAdapter(this, mMakerList);
            makerListAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    UrlRouter.openMakerDetail(getNotNullActivity(), mMakerList.get(position).getProductId());
                }
            });

            mEmptyWrapper = new HeaderAndFooterWrapper(makerListAdapter);
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_maker_empty_list, null, false);
            emptyView.findViewById(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openMakerPublish(mActivity);
                }
            });
            mEmptyWrapper.setEmptyView(emptyView);// 没有数据的布局
            // With no makers, the wrapper's footer and header at index 0 are removed, leaving the
            // empty view with its join button.
            if(mMakerList.size() <= 0){
                mEmptyWrapper.removeFootView(0);
                mEmptyWrapper.removeHeadView(0);
            }

            rvItems.setAdapter(mEmptyWrapper);
            rvItems.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))// 颜色
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .sizeResId(R.dimen.item_margin_1)
                    .build());
        } else {
            if(mMakerList.size() <= 0){
                mEmptyWrapper.removeFootView(0);
                mEmptyWrapper.removeHeadView(0);
            }
            rvItems.getAdapter().notifyItemRangeInserted(currentSize + mEmptyWrapper.getHeadersCount(), makerList.size());

        }
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // Load-more stays on only when the reply held 10 or more makers, so a shorter reply marks
        // the end of the list.
        twinkRefresh.setEnableLoadmore(makerList.size() < 10 ? false : true);
//        如果返回数据少于 10 ，则设置脚布局为我也是有底线的
        if(mMakerList.size() > 0 && makerList.size() < 10 && mEmptyWrapper.getFootersCount() == 0){
            View foodView = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            TextView noDataText = (TextView) foodView.findViewById(R.id.tv_no_more);
            noDataText.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            ((LinearLayout) foodView.findViewById(R.id.bottom_root_ll)).setBackgroundResource(R.color.page_bg);
            mEmptyWrapper.addFootView(foodView);
            mEmptyWrapper.notifyDataSetChanged();
        } else if (makerList.size() >= 10) {
            mEmptyWrapper.removeFootView(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_maker_list;
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }
}
