/*
 * Loads the buyer's maker orders page by page through the presenter and keeps them in one list
 * that the adapter reads, wrapped in a header-and-footer wrapper that the RecyclerView shows. The
 * isFresh flag, set by the refresh or load-more gesture, tells showMakerBuyerList whether to
 * replace the list or append to it. After each change, showEmpty switches between the list and an
 * empty tip. EventBus events reload the whole list after an order is graded, or drop one deleted
 * order in place.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makermylist.bought;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.MakerOrder;
import com.belnevia.solrifen.plus.model.MakerOrderDel;
import com.belnevia.solrifen.plus.ui.todaytao.makermylist.adapter.MakerMyOrderListAdapter;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.recyclerview.decoration.DividertopDecoration;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.MakerBoughtListPresenter;

/**
 * Shows the orders the user has bought, ten at a time, as the sold list shows the seller's. A
 * row opens the order's detail (its delegate does); a footer appears once the last page is reached.
 */
public class MakerBoughtListFragment extends MvpFragment implements MakerBoughtListContract.View {

    RecyclerView rvList;
    TwinklingRefreshLayout refresh;
    ViewStub emptyMakerStub;
    View view;

    MakerBoughtListPresenter presenter;
    MakerMyOrderListAdapter adapter;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Created once and handed to the adapter, then only cleared, appended to or trimmed; assigning
     * a new list would leave the adapter drawing the old one.
     */
    List<MakerOrder> list;
    /**
     * True for a pull-to-refresh and false for a load-more; showMakerBuyerList reads it to decide
     * whether to clear the list first.
     */
    boolean isFresh = true;

    TwinklingRefreshWrapper wrapper;

    public static MakerBoughtListFragment newInstance(){
        return new MakerBoughtListFragment();
    }

    @Override
    public void inject() {
        presenter = new MakerBoughtListPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvList = view.findViewById(R.id.rv_list);
        refresh = view.findViewById(R.id.refresh);
        emptyMakerStub = view.findViewById(R.id.empty_maker_stub);
        // The field shadows the parameter; common_view is the content hidden when the list is
        // empty.
        this.view = view.findViewById(R.id.common_view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new MakerMyOrderListAdapter(mActivity, list, false);
        // All notify calls go to this wrapper, not the inner adapter, because the RecyclerView's
        // adapter is the wrapper.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.addItemDecoration(new DividertopDecoration(
                UIUtils.getColor(R.color.bottom_bg_color),
                UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height_maker)));
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(headerAndFooterWrapper);

        wrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFresh = true;
                presenter.getMakerBuyerList(0, 10);
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                // The offset is the number of rows already loaded.
                presenter.getMakerBuyerList(list.size(), 10);
            }
        });
        refresh.startRefresh();
    }

    @Override
    public void showMakerBuyerList(List<MakerOrder> orders) {
        // A null reply leaves the list, the footer and the empty view as they are.
        if (orders == null){
            return;
        }
        wrapper.finishRefreshOrLoadMore(isFresh);
        wrapper.setLoadMoreEnabledForCount(orders.size());

        // On a refresh the old rows are dropped before the new page is added; on a load-more the
        // page is appended.
        if (isFresh){
            list.clear();
        }
        if(!CollectionUtils.isEmpty(orders)){
            list.addAll(orders);
        }
        headerAndFooterWrapper.notifyDataSetChanged();

        // A short page, for example 7 orders when 10 were asked for, means there is no more to
        // load, so the end footer is added; footIsAdded(0) keeps later short pages from adding it
        // a second time.
        if (orders.size() < 10 && !headerAndFooterWrapper.footIsAdded(0)){
            View footerview = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer, null);
            RelativeLayout linearLayout = footerview.findViewById(R.id.bottom_tv_rl);
            // The footer is inflated without a parent and so has no layout params of its own; the
            // row is given the full screen width with a height that wraps its content.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            headerAndFooterWrapper.addFooterView(footerview, 0);
            headerAndFooterWrapper.notifyDataSetChanged();
        }
        showEmpty();
    }

    private void showEmpty() {
        if (list.size() == 0){
            view.setVisibility(View.GONE);
            emptyMakerStub.setVisibility(View.VISIBLE);
            // This local TextView shadows the view field; it is looked up from the fragment's root
            // view.
            TextView view = mBaseRootView.findViewById(R.id.common_empty_tip);
            view.setText(UIUtils.getString(R.string.maker_order_no_trade));
        }else {
            emptyMakerStub.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        // The bought list reuses the sold list's layout.
        return R.layout.layout_maker_sold_list;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    /** The order's detail posts the order it graded: the list is loaded again for its new status. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluatedMakerOrder(MakerOrder order){
        refresh.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMakerOrderdel(MakerOrderDel orderDel){
        // Nothing is loaded yet, so there is nothing to remove and the views are left as they are.
        if (CollectionUtils.isEmpty(list)){
            return;
        }
        for (MakerOrder order : list){
            if (order != null && TextUtils.equals(order.getOrderId(), orderDel.getOrderId())){
                // Breaking right after the remove keeps the for-each from going on over the
                // changed list.
                list.remove(order);
                break;
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        showEmpty();
    }
}
