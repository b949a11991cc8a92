/*
 * Lists the talks the user follows, ten per page, and either opens a tapped talk or, in selection
 * mode, posts it through EventBus and closes the host activity. onViewCreated reads the arguments
 * written by newInstance. Then initView configures the list, and initData builds the adapter,
 * wraps it for a footer and requests the first page. Each page is appended to followList, with an
 * offset equal to the list's current size, and pull-to-refresh is disabled. An UnFollowTalkEvent
 * removes the matching talk, and an empty list after a load or removal swaps in an empty-state
 * adapter.
 */
package com.belnevia.solrifen.user.classmate.topic.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.UnFollowTalkEvent;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.user.classmate.topic.adapter.FollowTalkAdapter;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.CollectionUtils;
import unnamed.UrlRouter;

/**
 * Describe:关注更多
 */

public class FollowMoreFragment extends MvpFragment {

    /**
     * Argument keys shared by newInstance and onViewCreated.
     */
    public static final String IS_SELECT = "is_select";
    public static final String IS_LISTEN = "is_listen";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    public static final String TALK_ID = "talk_id";

    List<TalkBean> followList;
    FollowTalkAdapter followTalkAdapter;
    HeaderAndFooterWrapper wrapper;
    TwinklingRefreshWrapper refreshWrapper;
    //来选择paike的时候使用,isSelect为ture,再来选择一话题的时候使用
    boolean isSelect;
    /**
     * Copied onto the selected TalkBean before it is posted.
     */
    boolean isListen;
    /**
     * Already-chosen talk ids; in selection mode a talk whose wid occurs in this string is
     * refused.
     */
    String talkId;


    public static FollowMoreFragment newInstance(boolean isSelect, boolean isListen, String talkId) {
        FollowMoreFragment followMoreFragment = new FollowMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SELECT, isSelect);
        bundle.putBoolean(IS_LISTEN, isListen);
        bundle.putString(TALK_ID, talkId);
        followMoreFragment.setArguments(bundle);
        return followMoreFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_more;
    }

    @Override
    public void inject() {

    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the flags stay false and talkId null, so taps open the topic detail
        // page.
        if (getArguments() != null) {
            isSelect = getArguments().getBoolean(IS_SELECT);
            talkId = getArguments().getString(TALK_ID);
            isListen = getArguments().getBoolean(IS_LISTEN);
        }
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.addItemDecoration(new DividerDecoration());
        rvList.setNestedScrollingEnabled(false);
    }

    private void initData() {
        followList = new ArrayList<>();
        followTalkAdapter = new FollowTalkAdapter(mActivity, followList);
        followTalkAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                TalkBean talkBean = followList.get(position);
                if (isSelect) {
                    // Substring check against talkId, e.g. wid "34" inside talkId "34" shows the
                    // warning and neither posts nor closes the screen.
                    if (talkId.contains(talkBean.wid)) {
                        alertWarn("话题已选择");
                        return;
                    }
                    // The chosen talk carries the isListen flag to EventBus subscribers, then the
                    // host activity is closed, ending the selection.
                    talkBean.isListen = isListen;
                    EventBus.getDefault().post(talkBean);
                    mActivity.finish();
                    return;
                }
                // Outside selection mode a tap just opens the talk's detail page by wid.
                UrlRouter.openTopicDetail(talkBean.wid);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The HeaderAndFooterWrapper lets a no-more-data footer be added later; list changes are
        // notified on this wrapper.
        wrapper = new HeaderAndFooterWrapper<>(followTalkAdapter);
        rvList.setAdapter(wrapper);

        refreshWrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The offset is the number of talks already loaded, e.g. 20 after two full pages,
                // so the next request asks for items 20 to 29.
                getMyFollowTalkList(10, followList.size());
            }
        });
        // The first request starts at offset 0 because followList was just created empty; refresh
        // is then disabled, leaving load-more as the only gesture.
        getMyFollowTalkList(10, followList.size());
        refresh.setEnableRefresh(false);
    }

    /**
     * @param pageSize 每页请求数
     * @param start    请求位置，从哪条开始
     */
    private void getMyFollowTalkList(int pageSize, int start) {
        ApiManager.getInstance().
                makeRequest(BasePresenter.mBaseUserApi.getMyFollowTalkList(pageSize, start), new ApiObserver<List<TalkBean>>() {
                    @Override
                    public void onNextDo(List<TalkBean> data) {
                        // The load-more indicator is ended before the null check, so a null page
                        // still stops the spinner but adds nothing.
                        refreshWrapper.finishRefreshOrLoadMore(false);
                        if (data == null) {
                            return;
                        }
                        // Passes this page's size to the refresh wrapper's load-more switch.
                        refreshWrapper.setLoadMoreEnabledForCount(data.size());
                        followList.addAll(data);
                        // A page shorter than 10 ends the paging. The footer is added only when
                        // more than five talks are listed, e.g. pages of 10 then 3 give 13 and add
                        // it, while a first page of 4 does not.
                        if (data.size() < 10 && followList.size() > 5) {
                            View view = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
                            TextView noMore = (TextView) view.findViewById(R.id.tv_no_more);
                            // A view inflated with a null parent has no layout params, so the text
                            // is given screen width explicitly.
                            noMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                            wrapper.addFooterView(view, 0);
                        }
                        // If nothing was loaded, the list switches to an EmptyWrapper around the
                        // same adapter showing layout_topic_empty.
                        if (CollectionUtils.isEmpty(followList)) {
                            EmptyWrapper followEmptyWrapper = new EmptyWrapper<>(followTalkAdapter);
                            followEmptyWrapper.setEmptyView(R.layout.layout_topic_empty);
                            rvList.setAdapter(followEmptyWrapper);
                        }
                        wrapper.notifyDataSetChanged();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnFollowTalk(UnFollowTalkEvent talkEvent) {
        // Removes the first talk whose wid equals the event's talkId; TextUtils.equals also treats
        // two nulls as equal.
        if (!CollectionUtils.isEmpty(followList)) {
            for (TalkBean talkBean : followList) {
                if (TextUtils.equals(talkBean.wid, talkEvent.talkId)) {
                    followList.remove(talkBean);
                    wrapper.notifyDataSetChanged();
                    // stop iterating: the list was modified
                    break;
                }
            }
        }
        // Checked even when nothing matched, so unfollowing the last talk switches the list to the
        // empty-state adapter.
        if (CollectionUtils.isEmpty(followList)) {
            EmptyWrapper followEmptyWrapper = new EmptyWrapper<>(followTalkAdapter);
            followEmptyWrapper.setEmptyView(R.layout.layout_topic_empty);
            rvList.setAdapter(followEmptyWrapper);
        }
    }
}
