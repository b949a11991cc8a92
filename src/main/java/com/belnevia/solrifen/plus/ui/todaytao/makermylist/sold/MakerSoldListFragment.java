/*
 * Shows the seller's orders as a paged, pull-to-refresh list with an optional header for the
 * pending-order count and a footer once the last page is reached. The refresh listener asks the
 * presenter for data, and the presenter calls back into the show methods, which edit the list and
 * notify the wrapper. The shared isFresh flag tells a callback whether it answers a refresh or a
 * load-more. Event-bus events change one order's status, remove an order, or open a confirm
 * dialog. A confirmed dialog goes back to the presenter through the stored makerOrderDone.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makermylist.sold;

import android.app.Dialog;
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

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.MakerOrder;
import com.belnevia.solrifen.plus.model.MakerOrderDel;
import com.belnevia.solrifen.plus.model.MakerOrderDone;
import com.belnevia.solrifen.plus.model.MakerOrderListRefresh;
import com.belnevia.solrifen.plus.ui.todaytao.makermylist.adapter.MakerMyOrderListAdapter;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.decoration.DividertopDecoration;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.MakerSoldListPresenter;
import unnamed.UrlRouter;

public class MakerSoldListFragment extends MvpFragment implements MakerSoldListContract.View {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.empty_maker_stub)
    ViewStub emptyMakerStub;
    @BindView(R.id.common_view)
    View view;

    /**
     * Reminder row inflated once and reused; it is added to or removed from the wrapper at header
     * slot 0 depending on the pending count.
     */
    View header;
    TextView undoneNum;

    MakerSoldListPresenter presenter;
    MakerMyOrderListAdapter adapter;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    List<MakerOrder> list;
    /**
     * Set by the refresh listener before each request and read by showMakerSellerList to choose
     * between replacing and appending rows.
     */
    boolean isFresh = true;

    TwinklingRefreshWrapper wrapper;
    /**
     * Last accept/reject event; the dialog's confirm button reads it when clicked, not when the
     * dialog is built.
     */
    MakerOrderDone makerOrderDone;

    public static MakerSoldListFragment newInstance(){
        return new MakerSoldListFragment();
    }

    @Override
    public void inject() {
        presenter = new MakerSoldListPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();
    }

    private void initRecyclerView() {
        header = LayoutInflater.from(mActivity).inflate(R.layout.layout_reminder_header, null);
        undoneNum = header.findViewById(R.id.maker_reminder);
        list = new ArrayList<>();
        adapter = new MakerMyOrderListAdapter(mActivity, list, true);
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.addItemDecoration(new DividertopDecoration(
                UIUtils.getColor(R.color.bottom_bg_color),
                UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height_maker)));
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(headerAndFooterWrapper);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Subtracts the header rows from the reported position to get a list index, e.g.
                // position 3 with the reminder header shown gives index 2. Positions at or past
                // the list size are ignored.
                position = position - headerAndFooterWrapper.getHeadersCount();
                if (position >= list.size()) {
                    return;
                }
                MakerOrder makerOrder = list.get(position);
                if (makerOrder == null) {
                    return;
                }
                UrlRouter.openMakerOrderDetail(mActivity, makerOrder);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        wrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag must be set before the request so the response handler knows to clear
                // the old rows.
                isFresh = true;
                presenter.getMakerPendNum();
                // A refresh always starts at offset 0 with a page size of 10.
                presenter.getMakerSellerList(0, 10);
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                // The offset is the number of rows already held, e.g. after two full pages the
                // next request asks from offset 20.
                presenter.getMakerSellerList(list.size(), 10);
            }
        });
        // Starts the refresh when the view is built, so the first page is asked for at once.
        refresh.startRefresh();
    }

    @Override
    public void showMakerSellerList(List<MakerOrder> sellers) {
        if (sellers == null){
            return;
        }
        // Ends the refresh or load-more state and passes the page size to the wrapper, which
        // decides whether loading more stays on.
        wrapper.finishRefreshOrLoadMore(isFresh);
        wrapper.setLoadMoreEnabledForCount(sellers.size());

        // A refresh replaces all rows; a load-more appends the new page after the existing ones.
        if (isFresh){
            list.clear();
        }
        if(!CollectionUtils.isEmpty(sellers)){
            list.addAll(sellers);
        }
        headerAndFooterWrapper.notifyDataSetChanged();

        // A page shorter than 10 is taken as the last page, so the end-of-list footer is added at
        // slot 0. The footIsAdded check keeps it from being added twice.
        if (sellers.size() < 10 && !headerAndFooterWrapper.footIsAdded(0)){
            View footerview = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer, null);
            RelativeLayout linearLayout = footerview.findViewById(R.id.bottom_tv_rl);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            headerAndFooterWrapper.addFooterView(footerview, 0);
            headerAndFooterWrapper.notifyDataSetChanged();
        }

        // This runs after the add above, so a refresh ends with no footer. The footer stays only
        // when a load-more page brings fewer than 10 rows.
        if (isFresh && headerAndFooterWrapper.footIsAdded(0)){
            headerAndFooterWrapper.removeFootView(0);
            headerAndFooterWrapper.notifyDataSetChanged();
        }
        showEmpty();
    }

    private void showEmpty() {
        // Setting the ViewStub visible inflates it the first time. The tip text is then looked up
        // from the root view, because the stub has been replaced.
        if (list.size() == 0){
            view.setVisibility(View.GONE);
            emptyMakerStub.setVisibility(View.VISIBLE);
            // This local TextView hides the view field only inside this branch.
            TextView view = mBaseRootView.findViewById(R.id.common_empty_tip);
            view.setText(UIUtils.getString(R.string.maker_order_no_trade));
        }else {
            emptyMakerStub.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRejectSellerOrder(String orderId) {
        // Only the first order with a matching id is changed. The pending count is then fetched
        // again, because the order is no longer pending.
        for (MakerOrder order : list){
            if (order != null && TextUtils.equals(order.getOrderId(), orderId)){
                order.setStatus("SELLER_CLOSED");
                order.setStatusDescr("交易取消");
                break;
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        presenter.getMakerPendNum();
    }

    @Override
    public void showAcceptSellerOrder(String orderId) {
        for (MakerOrder order : list){
            if (order != null && TextUtils.equals(order.getOrderId(), orderId)){
                order.setStatus("SELLER_PEND_FINISH");
                order.setStatusDescr("待确认完成");
                break;
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        presenter.getMakerPendNum();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_maker_sold_list;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    /**
     * Stores the event and asks for confirmation; the presenter call happens only if the user
     * confirms in the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoneMakerOrder(MakerOrderDone orderDone){
        if (orderDone == null){
            return;
        }
        this.makerOrderDone = orderDone;
        if (orderDone.isAccept()){
            showRejectDelDialog(UIUtils.getString(R.string.maker_accept_order),
                    UIUtils.getString(R.string.maker_cancel), UIUtils.getString(R.string.maker_sure));
        }else {
            showRejectDelDialog(UIUtils.getString(R.string.maker_reject_order),
                    UIUtils.getString(R.string.maker_cancel), UIUtils.getString(R.string.maker_sure));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(MakerOrderListRefresh orderListRefresh){
        // Events are ignored while no orders are loaded. Otherwise the status and description of
        // the first order with the same id are copied from the event.
        if (CollectionUtils.isEmpty(list)){
            return;
        }
        if (orderListRefresh == null){
            return;
        }
        for (MakerOrder order : list){
            if (order != null && TextUtils.equals(order.getOrderId(), orderListRefresh.getOrderId())){
                order.setStatus(orderListRefresh.getStatus());
                order.setStatusDescr(orderListRefresh.getStatusDesc());
                break;
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        presenter.getMakerPendNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMakerOrderdel(MakerOrderDel orderDel){
        if (CollectionUtils.isEmpty(list)){
            return;
        }
        // Breaking right after the remove keeps the for-each loop from going on over a changed
        // list, which would throw ConcurrentModificationException.
        for (MakerOrder order : list){
            if (order != null && TextUtils.equals(order.getOrderId(), orderDel.getOrderId())){
                list.remove(order);
                break;
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        // Deleting the last order switches to the empty state.
        showEmpty();
    }

    @Override
    public void showMakerpendNum(int num) {
        // A count of zero or less removes the header. A positive count adds it once and rewrites
        // its text with the number.
        if (num <= 0){
            if (headerAndFooterWrapper.headIsAdded(0)){
                headerAndFooterWrapper.removeHeadView(0);
            }
        }else {
            if (!headerAndFooterWrapper.headIsAdded(0)){
                headerAndFooterWrapper.addHeaderView(header, 0);
            }
            undoneNum.setText("你有"+num+"个订单待接单，去处理吧");
        }
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    private void showRejectDelDialog(String content, String cancelBtn, String okBtn) {
        // The dialog is built only when the factory returns non-null. Cancel just dismisses it.
        final Dialog confirmDialog = DialogUtils.createFullscreenDialog(mActivity, R.layout.layout_confirm_dialog);
        if (confirmDialog != null) {
            TextView message = (TextView) confirmDialog.findViewById(R.id.confirm_message);
            message.getPaint().setFakeBoldText(true);       //设置bold
            TextView btnCancel = (TextView) confirmDialog.findViewById(R.id.confirm_cancel);
            btnCancel.setText(cancelBtn);
            TextView btnGotoSetting = (TextView) confirmDialog.findViewById(R.id.confirm_go);
            btnGotoSetting.getPaint().setFakeBoldText(true);    //设置bold
            btnCancel.setText(cancelBtn);
            btnGotoSetting.setText(okBtn);
            message.setText(content);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });

            btnGotoSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    // Sends accept or reject for the stored order id, based on the event that
                    // opened the dialog.
                    if (makerOrderDone.isAccept()){
                        presenter.acceptSellerOrder(makerOrderDone.getOrderId());
                    }else {
                        presenter.rejectSellerOrder(makerOrderDone.getOrderId());
                    }
                }
            });
            // Showing a dialog over a finishing activity is skipped, so the dialog is built but
            // never displayed.
            if (mActivity.isFinishing()) {
                // activity is finishing, don't show the dialog
                return;
            }
            confirmDialog.show();
        }
    }
}
