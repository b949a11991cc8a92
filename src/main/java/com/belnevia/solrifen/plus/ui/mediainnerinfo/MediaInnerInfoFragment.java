/*
 * Shows one creator's inner media messages in a list, fetched through the presenter in pages of
 * 20, with a title bar that can open a one-to-one chat with that creator. newInstance stores the
 * creator id in the arguments, and onViewCreated reads it back to fill the title and wire the chat
 * action before running initViews and then initData. The presenter answers through
 * showMediaInnerInfo, which builds the adapter on the first page and prepends each later page. It
 * also answers through showMediaBasicInfo, which decides whether the chat action is visible. The
 * fragment and its adapter share one list object, mInnerInfoList.
 */
package com.belnevia.solrifen.plus.ui.mediainnerinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.InnerInfo;
import com.belnevia.solrifen.plus.model.InnerInfoCustom;
import com.belnevia.solrifen.plus.model.MediaBasicInfo;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.mediainnerinfo.adapter.MediaInnerInfoAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkRefreshListener;
import unnamed.MediaInnerInfoPresenter;
import unnamed.UrlRouter;
import unnamed.RongCloudUtils;

public class MediaInnerInfoFragment extends MvpFragment implements MediaInnerInfoContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_inner_info)
    RecyclerView rvInnerInfo;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    MediaInnerInfoAdapter mediaInnerInfoAdapter;

    MediaInnerInfoPresenter presenter;
    /**
     * Bundle key under which newInstance stores the creator id and onViewCreated reads it back.
     */
    public static final String CREATOR_USER_ID = "creatorUserId";
    String mCreatorUserId;
    /**
     * When true, the next page given to showMediaInnerInfo empties mInnerInfoList before the page
     * is added, and the flag then resets itself to false.
     */
    private boolean clearData;
    /**
     * The adapter keeps this same list object, so adding to it here changes what the adapter
     * shows. It is created in initData, and the refresh listener and the item click handler both
     * read it.
     */
    List<InnerInfo> mInnerInfoList;

    /**
     * Passing the id through the arguments Bundle lets it be restored when the system re-creates
     * the fragment.
     */
    public static MediaInnerInfoFragment newInstance(String creatorUserId) {
        MediaInnerInfoFragment fragment = new MediaInnerInfoFragment();
        Bundle args = new Bundle();
        args.putString(CREATOR_USER_ID, creatorUserId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_inner_meida_info;
    }

    @Override
    public void inject() {
        presenter = new MediaInnerInfoPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is set up here: no title, no listeners, no list and no
        // requests.
        if (getArguments() != null) {
            mCreatorUserId = getArguments().getString(CREATOR_USER_ID);
            // Cached user info for this screen is keyed by the creator id plus this suffix. A
            // cached name is shown at once, and refreshMediaUserInfo is then given the title bar
            // as well.
            String userId = mCreatorUserId + "_inner_media_info";
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
            if (info != null) {
                titleBar.setTitleName(info.getName());
            }
            RongCloudUtils.refreshMediaUserInfo(mCreatorUserId, titleBar);
            titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                @Override
                public void onClick(View view) {
                    IMHelper.openP2pChattingPage(mCreatorUserId, null);
                }
            });
            // initData must run before any refresh can fire, because the refresh listener reads
            // the size of mInnerInfoList.
            initViews();
            initData();
        }
    }

    private void initViews() {
        // Refresh starts disabled, and showMediaInnerInfo turns it on only after a full page.
        // Load-more is not enabled anywhere in this class.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // 每页 20 条，按已加载条数计算下一页
                presenter.getMediaInnerInfoFromDB(mInnerInfoList.size() / 20, mCreatorUserId);
            }
        });
    }

    private void initData() {
        mInnerInfoList = new ArrayList<>(20);
        // The first request asks for page 0. A refresh computes its page from the loaded count,
        // e.g. 40 items loaded gives page 2.
        presenter.getMediaInnerInfoFromDB(0, mCreatorUserId);
        presenter.getMediaBasicInfo(mCreatorUserId);
    }

    @Override
    public void showMediaInnerInfo(List<InnerInfo> innerInfos) {
        rvInnerInfo.setVisibility(View.VISIBLE);
        if (clearData) {
            mInnerInfoList.clear();
            clearData = false;
        }
        // On the first page the adapter is built around the shared list, and the view scrolls to
        // the last item. Math.max keeps the position at 0 for an empty page, where size minus 1
        // would be -1.
        if (mediaInnerInfoAdapter == null) {
            mInnerInfoList.addAll(innerInfos);
            mediaInnerInfoAdapter = new MediaInnerInfoAdapter(this, mInnerInfoList);
            mediaInnerInfoAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // The adapter shows this same list, so the adapter position indexes it
                    // directly.
                    InnerInfoCustom infoCustom = mInnerInfoList.get(position).getInnerInfoCustom();
                    String linkUrl = infoCustom.getLinkUrl();
                    if (!TextUtils.isEmpty(linkUrl)) {
                        UrlRouter.handleMampUrl(getActivity(), infoCustom.getLinkUrl());
                    }
                }
            });
            rvInnerInfo.setAdapter(mediaInnerInfoAdapter);
            rvInnerInfo.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvInnerInfo.scrollToPosition(Math.max(0, mInnerInfoList.size() - 1));
        } else {
            // 下拉刷新刷新之前的在顶部
            mInnerInfoList.addAll(0, innerInfos);
            rvInnerInfo.getAdapter().notifyDataSetChanged();
            // After prepending, position innerInfos.size() is the item that was on top before. For
            // example, with 20 new items the view lands on position 20. After 200 ms the view then
            // scrolls up by 100 dp so part of the new items shows.
            rvInnerInfo.scrollToPosition(innerInfos.size());
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvInnerInfo.smoothScrollBy(0, -UIUtils.dip2px(100));
                }
            }, 200);
        }
        twinkRefresh.finishRefreshing();
        // A page with fewer than 20 items is taken as the last one and turns refresh off. A page
        // of 20 or more leaves refresh on.
        twinkRefresh.setEnableRefresh(innerInfos.size() >= 20);
    }

    @Override
    public void showMediaInnerInfoAll(List<InnerInfo> allMediaInnerInfoFromDB) {

    }

    @Override
    public void showMediaBasicInfo(MediaBasicInfo responseValue) {
        // The chat action shows only when version equals "old", ignoring case. Any other value, or
        // a null version, hides it.
        if ("old".equalsIgnoreCase(responseValue.version)) {
            titleBar.setRightActionShow(true);
        } else {
            titleBar.setRightActionShow(false);
        }
    }

}
