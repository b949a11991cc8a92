/*
 * Shows a topic page with a followed-topics section, capped at three items, and a main topic list
 * that grows page by page on load-more. After the views are bound, onViewCreated reads the
 * arguments, configures both lists, and asks the presenter for data. The View callbacks
 * (showTalkBean, showTalkList and showFollowList) then fill the two backing lists in place and
 * toggle the empty view. In select mode, tapping a topic posts it on EventBus and closes the
 * activity; otherwise it opens the topic detail. The title bar's right action routes by the apply
 * status, which is re-fetched on every resume.
 */
package com.belnevia.solrifen.user.classmate.topic.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.base.track.shence.TopicEventProperty;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.FollowTalkBean;
import com.belnevia.solrifen.plus.model.FollowTalkEvent;
import com.belnevia.solrifen.plus.model.UnFollowTalkEvent;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.user.bean.TopicApplyStatusBean;
import com.belnevia.solrifen.user.classmate.topic.CreateTopicActivity;
import com.belnevia.solrifen.user.classmate.topic.CreateTopicStausActivity;
import com.belnevia.solrifen.user.classmate.topic.adapter.FollowTalkAdapter;
import com.belnevia.solrifen.user.classmate.topic.adapter.TopicAdapter;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.CustomRecyclerView;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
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
import unnamed.TopicListPresenter;
import unnamed.UrlRouter;

public class TopicListFragment extends MvpFragment implements TopicListContract.View {


    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    public static final String IS_SELECT = "is_select";
    public static final String IS_LISTEN = "is_listen";
    public static final String TALK_ID = "talk_id";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.talk_more)
    ImageView talkMore;

    @BindView(R.id.talk_more_txt)
    TextView talkMoreTxt;
    @BindView(R.id.relative_follow_talk)
    RelativeLayout relativeFollowTalk;
    @BindView(R.id.recycler_follow_talk)
    CustomRecyclerView recyclerFollowTalk;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * followTalkAdapter is built over followList, so setFollowData clears and refills that same
     * list object rather than replacing it.
     */
    FollowTalkAdapter followTalkAdapter;
    List<TalkBean> followList;

    TopicAdapter adapter;
    /**
     * Backing list of the main adapter; pages are only appended, never cleared here, and its size
     * is the offset sent on load-more.
     */
    List<TalkBean> list;
    HeaderAndFooterWrapper wrapper;
    TwinklingRefreshWrapper refreshWrapper;
    TopicListPresenter presenter;


    /**
     * When isSelect is true, taps return the chosen topic instead of opening it; talkId holds the
     * already chosen ids and isListen is copied onto the returned bean.
     */
    boolean isSelect;
    boolean isListen;
    String talkId;
    /**
     * Null until a status request returns a non-null result; a later empty or failed request keeps
     * the previous value.
     */
    TopicApplyStatusBean applyStatusBean;

    public static TopicListFragment newInstance(boolean isSelect, boolean isListen, String talkId) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SELECT, isSelect);
        bundle.putBoolean(IS_LISTEN, isListen);
        bundle.putString(TALK_ID, talkId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    public void inject() {
        // The same presenter instance is kept here for direct calls and also stored in the base
        // class field mBasePresenter.
        presenter = new TopicListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the flags stay false and talkId stays null.
        if (getArguments() != null) {
            isSelect = getArguments().getBoolean(IS_SELECT);
            talkId = getArguments().getString(TALK_ID);
            isListen = getArguments().getBoolean(IS_LISTEN);
        }
        // Adapters and the refresh wrapper are created in initData before it calls the presenter,
        // so callbacks that touch them find them ready.
        initView();
        initData();
    }

    private void initView() {
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                String roleName = SystemManager.getInstance().getLoginUserInfo().userLevel;

                // A null status means no status has been received yet, so the user goes straight
                // to topic creation.
                if (applyStatusBean == null) {
                    startActivity(new Intent(mActivity, CreateTopicActivity.class));
                } else {
                    Intent intent = new Intent(mActivity, CreateTopicStausActivity.class);
                    // APPLY and ALTERNATIVE map to "wait", PASS to "pass" with the topic id, and
                    // REJECT to "reject" with the reason; any other status opens the status screen
                    // with no extras.
                    if (TextUtils.equals("APPLY", applyStatusBean.getApplyStatus())
                            || TextUtils.equals("ALTERNATIVE", applyStatusBean.getApplyStatus())) {
                        //发起话题，申请中
                        intent.putExtra("applyStatus", "wait");
                    } else if (TextUtils.equals("PASS", applyStatusBean.getApplyStatus())) {
                        intent.putExtra("applyStatus", "pass");
                        intent.putExtra("talkId", applyStatusBean.getCrossTalkId());
                    } else if (TextUtils.equals("REJECT", applyStatusBean.getApplyStatus())) {
                        intent.putExtra("applyStatus", "reject");
                        intent.putExtra("rejectReason", applyStatusBean.getRejectReason());
                    }
                    startActivity(intent);

                }
            }
        });


        // The icon and its label open the same follow-more screen and pass along the selection
        // context, so that screen can act in the same mode.
        talkMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlRouter.openFollowMore(mActivity, talkId, isSelect, isListen);
            }
        });
        talkMoreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlRouter.openFollowMore(mActivity, talkId, isSelect, isListen);
            }
        });

        LinearLayoutManager followManager = new LinearLayoutManager(mActivity);
        followManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerFollowTalk.setLayoutManager(followManager);
        recyclerFollowTalk.addItemDecoration(new DividerDecoration());
        // Nested scrolling is turned off on both lists, as they sit in one refresh layout.
        recyclerFollowTalk.setNestedScrollingEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setNestedScrollingEnabled(false);


    }

    private void initData() {
        followList = new ArrayList<>();
        followTalkAdapter = new FollowTalkAdapter(mActivity, followList);
        followTalkAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The follow adapter is not wrapped, so the click position indexes followList
                // directly.
                TalkBean talkBean = followList.get(position);

                if (isSelect) {
                    // This is a substring test on the talkId string, so it can hold several ids;
                    // for example, with talkId "12,34", a topic with wid "34" is rejected as
                    // already chosen.
                    if (talkId.contains(talkBean.wid)) {

                        alertWarn("话题已选择");
                        return;
                    }
                    // This fragment also subscribes to TalkBean, so the posted bean reaches
                    // onTalkSelectEvent as well as any other subscriber.
                    talkBean.isListen = isListen;
                    EventBus.getDefault().post(talkBean);
                    mActivity.finish();
                } else {
                    // Only taps in the followed section send this analytics event; the main list
                    // opens the detail page without tracking.
                    ShenCeHelper.track(ShenCeEvent.TOPIC.getActionName(), new TopicEventProperty(talkBean.name, "话题模块").toJsonObject());
                    //进入话题详情
                    UrlRouter.openTopicDetail(talkBean.wid);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerFollowTalk.setAdapter(followTalkAdapter);

        list = new ArrayList<>();
        adapter = new TopicAdapter(mActivity, list);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // No header is added to the wrapper in this file, so the position maps directly
                // onto list.
                TalkBean talkBean = list.get(position);

                if (isSelect) {
                    if (talkId.contains(talkBean.wid)) {

                        alertWarn("话题已选择");
                        return;
                    }
                    talkBean.isListen = isListen;
                    EventBus.getDefault().post(talkBean);
                    mActivity.finish();
                } else {
                    //进入话题详情
                    UrlRouter.openTopicDetail(talkBean.wid);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        wrapper = new HeaderAndFooterWrapper(adapter);
        recyclerView.setAdapter(wrapper);

        // onRefresh is left empty because pull-to-refresh is disabled below; only load-more is
        // handled.
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The current item count is the offset; for example, after pages of 20 and 20, the
                // next request starts at 40.
                presenter.getTalkList(list.size());
            }
        });

        presenter.getTalkBean();

        refreshLayout.setEnableRefresh(false);

    }


    /**
     * Replaces only the followed section; the main list is untouched, but the empty state is
     * recomputed from both lists.
     */
    @Override
    public void showFollowList(List<TalkBean> talkBeans) {

        setFollowData(talkBeans);
        if (CollectionUtils.isEmpty(list) && CollectionUtils.isEmpty(followList)) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);

        } else {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTalkBean(FollowTalkBean talkBean) {
        // On a null response, a warning is shown and everything already displayed stays as it was.
        if (talkBean == null) {
            alertWarn("接口异常");
            return;
        }

        // Null sublists become empty lists, so the followed section is hidden and setData still
        // runs to stop the loading state and update the empty view.
        List<TalkBean> followTalks = talkBean.followList == null ? new ArrayList<>() : talkBean.followList;
        List<TalkBean> talks = talkBean.list == null ? new ArrayList<>() : talkBean.list;

        setFollowData(followTalks);

        setData(talks);

    }

    /**
     * Rebuilds the followed section from data, showing the header row and list only when data has
     * items.
     */
    private void setFollowData(List<TalkBean> data) {
        followList.clear();

        if (CollectionUtils.isEmpty(data)) {
            relativeFollowTalk.setVisibility(View.GONE);
            recyclerFollowTalk.setVisibility(View.GONE);

        } else {
            relativeFollowTalk.setVisibility(View.VISIBLE);
            recyclerFollowTalk.setVisibility(View.VISIBLE);

            // At most three followed topics are shown; for example, seven incoming items keep the
            // first three, and the rest are reached through the follow-more screen.
            if (data.size() > 3) {
                data = data.subList(0, 3);
            }
        }
        followList.addAll(data);
        followTalkAdapter.notifyDataSetChanged();

    }

    @Override
    public void showTalkList(List<TalkBean> talkBeans) {

        setData(talkBeans);
    }

    private void setData(List<TalkBean> data) {
        // The loading indicator is stopped first, so it ends even when data is null and the method
        // returns early.
        refreshWrapper.finishRefreshOrLoadMore(false);

        if (data == null) {
            return;
        }
        refreshWrapper.updateLoadMoreForCount(data.size());
        list.addAll(data);

        // A page shorter than 20 marks the end of the list, and the footer is added only once more
        // than five items exist; for example, pages of 20 then 7 give 27 items and a footer, while
        // a first page of 4 gives none.
        if (data.size() < 20 && list.size() > 5) {
            //添加没有更多数据footer
            View view = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            ((TextView) view.findViewById(R.id.tv_no_more)).setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            wrapper.addFooterView(view, 0);
        }

        wrapper.notifyDataSetChanged();


        // The empty view replaces the refresh layout only when both the main list and the followed
        // list are empty.
        if (CollectionUtils.isEmpty(list) && CollectionUtils.isEmpty(followList)) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);

        } else {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fetches the topic apply status and stores it only when the response converts to a non-null
     * bean; errors go to the base observer's handling.
     */
    private void getApplyStatus() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getopicApplyStatus(), new ApiObserver<Object>() {

            @Override
            public void onNextDo(Object o) {
                TopicApplyStatusBean applyStatusBeanTemp = ApiManager.convertObject(o, TopicApplyStatusBean.class);
                if (applyStatusBeanTemp != null) {
                    applyStatusBean = applyStatusBeanTemp;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetched on every resume, so the title action uses the latest status the server
        // returned.
        getApplyStatus();
    }

    /**
     * Any TalkBean posted on EventBus, including one posted by this fragment in select mode,
     * closes the hosting activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkSelectEvent(TalkBean talkBean) {
        mActivity.finish();
    }

    /**
     * Follow and unfollow events both reload only the followed list through the presenter; the
     * main list is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnFollowTalk(UnFollowTalkEvent event) {
        presenter.getMyFollowList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowTalk(FollowTalkEvent event) {
        presenter.getMyFollowList();
    }

}
