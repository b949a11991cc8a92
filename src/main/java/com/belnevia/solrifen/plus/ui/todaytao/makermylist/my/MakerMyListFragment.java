/*
 * Shows the user's own maker entries as a paged, load-more list, with a title-bar action that
 * opens publishing and a tap that opens an entry's detail. Pages are requested from the presenter
 * using the current item count as the offset. The isFresh flag decides whether a returned page
 * replaces the list or is appended to it. EventBus events reload the list after a successful apply
 * and open a confirm dialog before a delete. The delete result then removes the entry locally.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makermylist.my;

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
import com.belnevia.solrifen.plus.model.MakerApplySucessEvent;
import com.belnevia.solrifen.plus.model.MakerMyListBean;
import com.belnevia.solrifen.plus.ui.todaytao.makermylist.adapter.MakerMyListAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.MakerMyListPresenter;
import unnamed.UrlRouter;

public class MakerMyListFragment extends MvpFragment implements MakerMyListContract.View {

    private MakerMyListPresenter presenter;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.empty_maker_stub)
    ViewStub emptyMakerStub;
    @BindView(R.id.common_view)
    View view;
    TwinklingRefreshWrapper wrapper;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    private MakerMyListAdapter adapter;
    private List<MakerMyListBean> list;
    /**
     * True means the next page replaces the list. It starts true, load-more sets it false, and an
     * apply-success event sets it back to true.
     */
    private boolean isFresh = true;
    /**
     * Entry awaiting delete confirmation. onDelMaker sets it and the dialog's confirm button reads
     * it, so a later delete event replaces it before confirmation.
     */
    private MakerMyListBean bean;

    public static MakerMyListFragment newInstance() {
        return new MakerMyListFragment();
    }

    @Override
    public void inject() {
        presenter = new MakerMyListPresenter(this);
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                UrlRouter.openMakerPublishWithInner(mActivity, true);
            }
        });
        list = new ArrayList<>();
        adapter = new MakerMyListAdapter(mActivity, list);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions at or past the data size are ignored so list.get cannot throw.
                if (position >= list.size()) {
                    return;
                }
                MakerMyListBean bean = list.get(position);
                if (bean != null) {
                    UrlRouter.openMakerDetail(mActivity, bean.getProductId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerDecoration(UIUtils.getColor(R.color.bottom_bg_color), UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height_maker)));
        rvList.setAdapter(headerAndFooterWrapper);
        // onRefresh does nothing because pull-to-refresh is disabled below, so only load-more
        // fetches. Its offset is the current count: with 10 items shown, the next request asks
        // from offset 10.
        wrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                presenter.getMakerMyList(MakerMyListFragment.this.list.size());
            }
        });
        refresh.setEnableRefresh(false);
        // Initial load at offset 0, since the list was just created and isFresh starts true.
        presenter.getMakerMyList(list.size());
    }

    @Override
    public void showDelMakerResult(String productId, boolean canDelete, String msg) {
        if (canDelete) {
            // Removes only the first entry whose productId matches, then breaks at once;
            // continuing a for-each after remove would throw ConcurrentModificationException.
            for (MakerMyListBean bean : list) {
                if (bean != null && TextUtils.equals(bean.getProductId(), productId)) {
                    list.remove(bean);
                    break;
                }
            }
            headerAndFooterWrapper.notifyDataSetChanged();
        } else {
            alertWarn("该技能下有未完成订单，无法删除~");
        }
        // Runs on both outcomes so the empty view tracks the list after a removal.
        showEmpty();
    }

    @Override
    public void showMakerMyList(List<MakerMyListBean> list) {
        // The pending refresh or load-more indicator is closed before the page is processed.
        wrapper.finishRefreshOrLoadMore(isFresh);
        if (isFresh) {
            this.list.clear();
        }
        // The parameter list shadows the field; this.list holds every loaded item. An empty page
        // adds nothing and leaves load-more state untouched.
        if (!CollectionUtils.isEmpty(list)) {
            // Passes this page's size to the refresh wrapper.
            wrapper.setLoadMoreEnabledForCount(list.size());
            this.list.addAll(list);
            headerAndFooterWrapper.notifyDataSetChanged();
        }

        // A short page means the end of the list: add the end footer once
        if (list.size() < 10 && !headerAndFooterWrapper.footIsAdded(0)) {
            // Inflated with no parent, so its root layout gets explicit params: screen width and
            // wrap-content height. Footer slot 0 is checked first, so it is added at most once.
            View footOne = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer, null);
            RelativeLayout mrl = (RelativeLayout) footOne.findViewById(R.id.bottom_tv_rl);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mrl.setLayoutParams(layoutParams);
            headerAndFooterWrapper.addFooterView(footOne, 0);
            headerAndFooterWrapper.notifyDataSetChanged();
        }

        showEmpty();
    }

    private void showEmpty() {
        // Making the ViewStub visible inflates it the first time. An empty list swaps the common
        // view for the empty layout, and a non-empty list swaps back.
        if (list.size() == 0) {
            view.setVisibility(View.GONE);
            emptyMakerStub.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            emptyMakerStub.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_maker_mylist_fragment;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    /**
     * Any apply success reloads from offset 0 with isFresh true, so the list is replaced rather
     * than appended. The success toast shows only when the event is flagged inner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyMakerScuess(MakerApplySucessEvent event) {
        if (event.isInner) {
            alertSuccess("提交成功");
        }
        isFresh = true;
        presenter.getMakerMyList(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelMaker(MakerMyListBean bean) {
        if (bean != null) {
            this.bean = bean;
            showRejectDelDialog(UIUtils.getString(R.string.maker_del_this_product),
                    UIUtils.getString(R.string.maker_cancel),
                    UIUtils.getString(R.string.maker_sure));
        }
    }

    private void showRejectDelDialog(String message, String cancel, String go) {
        // If no dialog is created, nothing is shown and no delete can be confirmed.
        final Dialog dialog = DialogUtils.createFullscreenDialog(mActivity, R.layout.layout_confirm_dialog);
        if (null == dialog) {
            return;
        }
        TextView jfMessage = ((TextView) dialog.findViewById(R.id.confirm_message));
        jfMessage.getPaint().setFakeBoldText(true);
        View confirmCancel = dialog.findViewById(R.id.confirm_cancel);
        ((TextView) confirmCancel).setText(cancel);
        View confirmGo = dialog.findViewById(R.id.confirm_go);
        ((TextView) confirmGo).getPaint().setFakeBoldText(true);
        ((TextView) confirmCancel).setText(cancel);
        ((TextView) confirmGo).setText(go);
        jfMessage.setText(message);
        confirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm dismisses and asks the presenter to delete the stored entry; the outcome returns
        // through showDelMakerResult.
        confirmGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (bean != null) {
                    presenter.delMaker(bean.getProductId());
                }
            }
        });

        // Showing a dialog while the activity is finishing can fail, so it is skipped then.
        if (mActivity.isFinishing()) return;
        dialog.show();
    }
}
