/*
 * Shows the list of incoming expand applications in a RecyclerView and lets the user accept them.
 * initData asks the presenter for the list, and results arrive through showNewExpandApply. That
 * method appends to mExpandApplies, builds the adapter and wrapper on the first call, and adds or
 * removes a footer. Accepting a row updates the shared list in place, redraws that row and posts
 * an AcceptJoinInvitationEvent, which this fragment's own subscriber also handles by marking
 * matching rows. The title bar's right action opens InviteFriendsFragment inside a
 * ContainerActivity.
 */
package com.belnevia.solrifen.plus.ui.expand.newexpandapply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ExpandApply;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.expand.invitefriends.InviteFriendsFragment;
import com.belnevia.solrifen.plus.ui.expand.newexpandapply.adapter.ApplyExpandUserAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.AcceptJoinInvitationEvent;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NetworkRefreshListener;
import unnamed.NewExpandApplyPresenter;

public class NewExpandApplyFragment extends MvpFragment implements NewExpandApplyContract.View {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Kept as its concrete type so it can be handed to ApplyExpandUserAdapter; inject also stores
     * it in MvpFragment's mBasePresenter.
     */
    NewExpandApplyPresenter presenter;

    ApplyExpandUserAdapter applyExpandUserAdapter;

    /**
     * Backing list shared by reference with ApplyExpandUserAdapter. It is created in initData and
     * changed only here, each change followed by the matching notify call.
     */
    List<ExpandApply> mExpandApplies;
    /**
     * When true, the next result replaces the list instead of being appended to it; only onRefresh
     * sets it to true.
     */
    boolean isRefreshData = false;
    /**
     * Wraps applyExpandUserAdapter and is the adapter actually set on rvUser, so
     * rvUser.getAdapter() returns this wrapper; list indexes are passed to it directly as
     * positions.
     */
    HeaderAndFooterWrapper mEmptyWrapper;

    public static NewExpandApplyFragment newInstance() {
        NewExpandApplyFragment newExpandApplyFragment = new NewExpandApplyFragment();
        return newExpandApplyFragment;
    }

    @Override
    public void inject() {
        presenter = new NewExpandApplyPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_expand_apply;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptJoinInvitationEvent(AcceptJoinInvitationEvent event) {
        String expandUserId = event.getExpandUserId();
        if (mExpandApplies != null) {
            for (int i = 0; i < mExpandApplies.size(); i++) {
                String applyUserId = mExpandApplies.get(i).getApplyUserId();
                if (expandUserId.equalsIgnoreCase(applyUserId)) {
                    mExpandApplies.get(i).setStatus("yes");
                    rvUser.getAdapter().notifyItemChanged(i);
                    return;
                }
            }
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views, then listeners, then data: the request starts only after the list exists and the
        // listeners are attached.
        initViews();
        initListeners();
        initData();
    }


    private void initViews() {
        // Pull-to-refresh and load-more are both turned off, so the listener set in initListeners
        // is attached while those gestures stay disabled.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
    }

    private void initListeners() {
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                NewExpandApplyFragment.this.startActivity(ContainerActivity.getIntent(getNotNullActivity(), InviteFriendsFragment.class));
            }
        });

        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Flags the next result to replace the list.
                isRefreshData = true;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more results are appended after the current rows.
                isRefreshData = false;
            }
        });
    }

    private void initData() {
        // The list must exist before the request starts, because showNewExpandApply adds into it
        // without a null check.
        mExpandApplies = new ArrayList<>(20);
        presenter.getNewExpandApply();
    }


    @Override
    public void showNewExpandApply(List<ExpandApply> expandUsers) {
        closeWaveProgress();
        if (isRefreshData) {
            // A refresh empties the shared list and notifies at once, so the adapter's count
            // matches the empty list before the new rows are inserted.
            mExpandApplies.clear();
            if (rvUser.getAdapter() != null) {
                rvUser.getAdapter().notifyDataSetChanged();
            }
        }
        // start is the first index of the new batch: with 3 rows kept and 4 received, rows 3 to 6
        // are reported as inserted below.
        int start = mExpandApplies.size();
        mExpandApplies.addAll(expandUsers);
        // On the first result the adapter is built, wrapped to carry an empty view and footers,
        // and the RecyclerView is set up once; later results reuse that setup and only notify.
        if (applyExpandUserAdapter == null) {
            applyExpandUserAdapter = new ApplyExpandUserAdapter(this, mExpandApplies, presenter);
            mEmptyWrapper = new HeaderAndFooterWrapper(applyExpandUserAdapter);
            View mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_expand_apply_empty, null, false);
            View viewById = mEmptyView.findViewById(R.id.ll_empty);
            // Forces the empty layout to full screen width, since it was inflated without a
            // parent.
            viewById.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            UIUtils.getScreenWidth(),
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
            );
            mEmptyWrapper.setEmptyView(mEmptyView);
            rvUser.setAdapter(mEmptyWrapper);
            rvUser.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            // A transparent divider of item_margin_1 height spaces the rows; it is added only once
            // because this branch runs only on the first result.
            rvUser.addItemDecoration(
                    new HorizontalDividerItemDecoration
                            .Builder(mActivity)
                            .color(getResources().getColor(R.color.trans))
                            .sizeResId(R.dimen.item_margin_1)
                            .build());
        } else {
            //无数据时移除底部视图
            if (mExpandApplies.size()==0){
                mEmptyWrapper.removeFootView(0);
            }
            rvUser.getAdapter().notifyItemRangeInserted(start, expandUsers.size());
        }
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // Footer rule: more than 5 rows in total adds the no-more-data footer once, with
        // getFootersCount guarding against a second copy; otherwise a batch of 5 or fewer removes
        // footer 0. For example, a first batch of 8 adds the footer, while a later batch of 2
        // brings the total to 10, takes the else branch and removes it.
        if (mExpandApplies.size() > 5 && mEmptyWrapper.getFootersCount() == 0) {
            View bottomView = LinearLayout.inflate(getContext(),R.layout.no_more_data,null);
            TextView mNoMoreTv = (TextView) bottomView.findViewById(R.id.tv_no_more);
            // Full-width text, as with the empty view, because the footer is also inflated without
            // a parent.
            mNoMoreTv.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            UIUtils.getScreenWidth(),
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout llBottomRoot = (LinearLayout) bottomView.findViewById(R.id.bottom_root_ll);
            llBottomRoot.setBackgroundResource(R.color.trans);
            mEmptyWrapper.addFootView(bottomView);
            mEmptyWrapper.notifyDataSetChanged();
        }else if(expandUsers.size() <= 5){
            mEmptyWrapper.removeFootView(0);
        }
    }



    @Override
    public void showAcceptInvitation(String userId) {
        if (rvUser.getAdapter() != null) {
            ExpandApply expandApply = new ExpandApply(userId);
            if (mExpandApplies.contains(expandApply)) {
                int indexOf = mExpandApplies.indexOf(expandApply);
                mExpandApplies.get(indexOf).setStatus("yes");
                rvUser.getAdapter().notifyItemChanged(indexOf);
            }
        }
        EventBus.getDefault().post(new AcceptJoinInvitationEvent(userId));
    }

}
