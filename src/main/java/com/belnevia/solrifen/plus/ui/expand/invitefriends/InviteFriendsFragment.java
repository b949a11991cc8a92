/*
 * Lists users who can be invited. inject creates the presenter and also hands it to the base as
 * mBasePresenter, and onViewCreated then configures the refresh layout, attaches listeners and
 * requests users. Each result reaches showApplyFriends, which builds the adapter chain on the
 * first call or appends to the shared mExpandUser list on later calls. It then adds or removes a
 * "no more data" footer depending on the list size.
 */
package com.belnevia.solrifen.plus.ui.expand.invitefriends;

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
import com.belnevia.solrifen.plus.model.ExpandUser;
import com.belnevia.solrifen.plus.ui.expand.invitefriends.adapter.InviteExpandUserAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.InviteFriendsPresenter;
import unnamed.NetworkRefreshListener;

public class InviteFriendsFragment extends MvpFragment implements InviteFriendsContract.View {

    @BindView(R.id.rv_user)
    RecyclerView rvUser;

    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Set by the refresh listener: true makes the next result replace the list, false makes it
     * append.
     */
    boolean isRefreshData = false;

    InviteExpandUserAdapter inviteExpandUserAdapter;

    HeaderAndFooterWrapper mEmptyWrapper;
    List<ExpandUser> mExpandUser;

    public static InviteFriendsFragment newInstance(){

        return new InviteFriendsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_friends;
    }

    InviteFriendsPresenter presenter;

    @Override
    public void inject() {
        presenter = new InviteFriendsPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {

        // Both pull gestures are switched off, so the refresh and load-more callbacks below stay
        // idle unless they are enabled again.
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setEnableRefresh(false);

    }

    private void initListeners() {
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;
            }
        });

    }

    private void initData() {
        // Created before the request so that showApplyFriends always has a list to append to; 20
        // is only the initial capacity.
        mExpandUser = new ArrayList<>(20);

        presenter.getApplyFriends();
    }

    @Override
    public void showApplyFriends(List<ExpandUser> user) {

        closeWaveProgress();

        // On refresh the old rows are removed and the adapter is told first, so the range insert
        // below starts at position 0.
        if (isRefreshData){
            mExpandUser.clear();
            if (rvUser.getAdapter() != null){
                rvUser.getAdapter().notifyDataSetChanged();
            }
        }

        // The size before appending is where the insert starts: with 3 rows held and 4 new users,
        // notifyItemRangeInserted(3, 4) is sent and the list then holds 7.
        int size = mExpandUser.size();

        mExpandUser.addAll(user);

        // The first response builds the whole chain: the user adapter is wrapped by
        // HeaderAndFooterWrapper, which carries the empty view.
        if (inviteExpandUserAdapter == null) {

            inviteExpandUserAdapter = new InviteExpandUserAdapter(this, mExpandUser, presenter);
            mEmptyWrapper = new HeaderAndFooterWrapper(inviteExpandUserAdapter);


            // Inflated without a parent, the empty view gets no layout params from its XML root,
            // so ll_empty is given the full screen width explicitly.
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout
                    .item_invite_friends_empty, null, false);
            emptyView.findViewById(R.id.ll_empty)
                    .setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

            mEmptyWrapper.setEmptyView(emptyView);

            rvUser.setAdapter(mEmptyWrapper);
            rvUser.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvUser.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.trans))
                    .sizeResId(R.dimen.item_margin_1)
                    .build());

        } else {

            // Reached only when both the held list and the new batch are empty; the footer at
            // index 0 is removed.
            if (mExpandUser.size() == 0 ) {
                mEmptyWrapper.removeFootView(0);
            }

            rvUser.getAdapter().notifyItemRangeInserted(size, user.size());
        }

        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();

        // At 7 rows with no footer yet, a "no more data" footer is inflated, stretched to screen
        // width on a transparent background and added once. At 5 rows or fewer the footer at index
        // 0 is removed instead.
        if (mExpandUser.size() > 5 && mEmptyWrapper.getFootersCount() == 0) {
            View convertView = LinearLayout.inflate(getContext(), R.layout.no_more_data,
                    null);
            TextView tvHint = convertView.findViewById(R.id.tv_no_more);
            tvHint.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout
                    .LayoutParams.WRAP_CONTENT));
            LinearLayout llRoot = convertView.findViewById(R.id.bottom_root_ll);
            llRoot.setBackgroundResource(R.color.trans);
            mEmptyWrapper.addFootView(convertView);
            mEmptyWrapper.notifyDataSetChanged();
        } else if (mExpandUser.size() <= 5){
            mEmptyWrapper.removeFootView(0);
        }
    }

    @Override
    public void showInvitation(String code) {

        alertSuccess("邀请成功");

    }

}
