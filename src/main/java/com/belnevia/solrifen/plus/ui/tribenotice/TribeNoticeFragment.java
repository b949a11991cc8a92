/*
 * Shows a tribe's notices in a paged list and gives managers a title-bar action that opens the
 * new-notice screen. onViewCreated reads the tribe id from the arguments, sets up the views, then
 * asks the presenter for the first page and the manager flag; the presenter answers through
 * showTribeNotice and showIsManager. mTribeNoticeList is the same list instance the adapter reads,
 * so pages are cleared or appended in place and the adapter is only notified. A publish event
 * starts a refresh and marks the list to scroll to the top once the reloaded page is shown.
 */
package com.belnevia.solrifen.plus.ui.tribenotice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.TribeNotice;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.newtribenotice.NewTribeNoticeFragment;
import com.belnevia.solrifen.plus.ui.tribenotice.adapter.TribeNoticeAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.PublishTribeNoticeEvent;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NetworkRefreshListener;
import unnamed.TribeNoticePresenter;

public class TribeNoticeFragment extends MvpFragment implements TribeNoticeContract.View {

    /**
     * Argument key under which newInstance stores the tribe id that onViewCreated reads back.
     */
    public static final String TRIBE_ID = "tribeId";

    @BindView(R.id.rv_tribe_notice) RecyclerView rvTribeNotice;
    @BindView(R.id.twink_refresh) TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.title_bar) TitleBar titleBar;

    /**
     * Shared by reference with the adapter, so it must be cleared and appended, never replaced by
     * a new list.
     */
    List<TribeNotice> mTribeNoticeList;
    TribeNoticePresenter presenter;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    TribeNoticeAdapter tribeNoticeAdapter;
    String mTribeId;
    /**
     * clearData makes the next showTribeNotice replace the list instead of appending to it;
     * isNeedScrollToTop makes that call scroll to the first row and then resets itself.
     */
    private boolean clearData, isNeedScrollToTop;


    public static TribeNoticeFragment newInstance(String tribeId) {

        Bundle args = new Bundle();
        args.putString(TRIBE_ID, tribeId);
        TribeNoticeFragment fragment = new TribeNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new TribeNoticePresenter(this);
        mBasePresenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishTribeNotice(PublishTribeNoticeEvent event){
        // The refresh goes through onRefresh below, which reloads from offset 0 with clearData
        // set. The scroll flag is used when that page arrives.
        twinkRefresh.startRefresh();
        isNeedScrollToTop = true;

    }

    @Override public boolean isNeedEventBus() { return true; }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the fragment to be created through newInstance; without arguments
        // getArguments() returns null and this line throws.
        mTribeId = getArguments().getString(TRIBE_ID);
        initViews();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tribe_notice;
    }



    private void initViews() {
        // Hidden until showIsManager reports that the user is a manager.
        titleBar.setRightActionShow(false);
        titleBar.setTitleName("群公告");
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override public void onClick(View view) {
                // The literal "tribeId" matches TRIBE_ID, so the new-notice screen gets the tribe
                // id under the same key.
                startActivity(ContainerActivity.getIntent(getActivity(), NewTribeNoticeFragment.class)
                        .putExtra("tribeId", mTribeId)
                );
            }
        });

        // Both gestures start off; showTribeNotice switches load-more on only after a full page of
        // 20 arrives.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);

        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                clearData = false;
                // The offset is the number of notices already held. For example, after two full
                // pages it is 40, so the next request starts at item 40.
                presenter.getTribeNotice(mTribeId, mTribeNoticeList.size());
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                clearData = true;
                // A refresh asks again from offset 0, and clearData makes showTribeNotice drop the
                // old rows first.
                presenter.getTribeNotice(mTribeId, 0);
            }
        });
    }





    private void initData() {
        // The initial capacity of 20 matches the page size that showTribeNotice uses to detect the
        // last page.
        mTribeNoticeList = new ArrayList<>(20);
        // The first load runs with clearData false, which works because the list is still empty.
        presenter.getTribeNotice(mTribeId, 0);
        presenter.getIsManager(mTribeId);
    }




    @Override
    public void showTribeNotice(List<TribeNotice> list) {

        rvTribeNotice.setVisibility(View.VISIBLE);

        if (clearData) {
            mTribeNoticeList.clear();
            clearData = false;
        }

        mTribeNoticeList.addAll(list);

        // The first page creates the adapter, a wrapper with an empty view, and the layout
        // manager. Later pages only notify the attached adapter, which is the wrapper, because the
        // list itself was already changed in place.
        if (tribeNoticeAdapter == null) {
            tribeNoticeAdapter = new TribeNoticeAdapter(mTribeNoticeList);
            headerAndFooterWrapper = new HeaderAndFooterWrapper(tribeNoticeAdapter);

            headerAndFooterWrapper.setEmptyView(R.layout.item_contact_empty_tribenotice);
            rvTribeNotice.setAdapter(headerAndFooterWrapper);

            rvTribeNotice.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        } else {
            if (rvTribeNotice.getAdapter() != null)
                rvTribeNotice.getAdapter().notifyDataSetChanged();
        }

        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // A page shorter than 20 is treated as the last one. For example, 7 items switch load-more
        // off and 20 items keep it on.
        twinkRefresh.setEnableLoadmore(list.size() < 20 ? false : true);

        // The no-more-data footer is added only when the list holds something, the page was short
        // and no footer exists yet. For example, pages of 20 then 7 add it after the second page,
        // while an empty list shows the wrapper's empty view instead.
        if (mTribeNoticeList.size() > 0 && list.size() < 20
                && headerAndFooterWrapper.getFootersCount() == 0) {
            LinearLayout footer = (LinearLayout) LinearLayout.inflate(getContext(), R.layout
                    .no_more_data, null);
            TextView noMore = (TextView) footer.findViewById(R.id.tv_no_more);
            // The footer is inflated with no parent, so the text view is given an explicit
            // screen-wide width here.
            noMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            headerAndFooterWrapper.addFootView(footer);
            headerAndFooterWrapper.notifyDataSetChanged();
        } else if (list.size() >= 20) {
            headerAndFooterWrapper.removeFootView(0);
        }

        if(isNeedScrollToTop){
            isNeedScrollToTop = false;
            rvTribeNotice.scrollToPosition(0);
        }
    }

    @Override
    public void showIsManager(boolean isManager) {
        titleBar.setRightActionShow(isManager);
    }

}
