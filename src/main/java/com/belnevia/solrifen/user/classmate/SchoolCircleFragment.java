/*
 * Shows a merged feed of classmate-circle and campus posts in a pull-to-refresh list, with up to
 * two headers above it: a ranked user strip at index 0 and an unread-reply banner at index 1. The
 * presenter fetches data and calls back into the show methods, which rebuild or extend
 * freshItemList and then notify the HeaderAndFooterWrapper around the adapter. A refresh resets
 * the paging cursor timeValue, and load more continues from the last post's timeValue. Local
 * broadcasts about posts being published insert placeholder items or change their state, and
 * EventBus events keep the reply banner, collect flags and tenant-config changes in step.
 */
package com.belnevia.solrifen.user.classmate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickCircleEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.TopCircle;
import com.belnevia.solrifen.plus.model.CollectEvent;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.activity.ReplyActivity;
import com.belnevia.solrifen.user.bean.ClassmateCircleBean;
import com.belnevia.solrifen.user.bean.ReplyBean;
import com.belnevia.solrifen.user.bean.ReplyMsgBean;
import com.belnevia.solrifen.user.bean.UserHotListVo;
import com.belnevia.solrifen.user.bean.UserHotVo;
import com.belnevia.solrifen.user.bean.event.CircleReplyNumChangeEvent;
import com.belnevia.solrifen.user.bean.event.MsgRefreshEvent;
import com.belnevia.solrifen.user.bean.event.MsgReplyAllReadEvent;
import com.belnevia.solrifen.user.bean.event.RefreshTenantAppConfigEvent;
import com.belnevia.solrifen.user.classmate.adapter.ClassmateCircleAdapter;
import com.belnevia.solrifen.user.redlist.RedListHeadAdapter;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.UrlRouter;
import unnamed.ClassmateCirclePresenter;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.AliasDisplayToggle;

/**
 * 同学圈和校内合并
 */
public class SchoolCircleFragment extends ClassmateCircleBaseFragment implements View.OnClickListener {
    /**
     * Argument key for newInstance(boolean); the value is read back into isApp in onViewCreated.
     */
    public static final String IS_APP = "is_app";

    /**
     * True while the request in flight is a pull-to-refresh, false for load more;
     * notifyClassmateList reads it to choose between replacing freshItemList and appending to it.
     */
    private boolean isFresh = true;
    /**
     * Suppresses the all-read event on the first onRefresh only; it is set to false at the end of
     * every onRefresh.
     */
    private boolean isFirst = true;

    private TwinklingRefreshWrapper refreshWrapper;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    private ClassmateCircleAdapter adapter;

    /**
     * Pending posts from PublishFreshManager, prepended to freshItemList on each refresh; the
     * broadcast receiver updates their publishState by taskId.
     */
    private List<FreshItem> publishItemList;


    /**
     * Ranked-user header view, inflated in initLoginView and added to the wrapper at index 0 only
     * once showHotList or showYesterdayHotList has enough users.
     */
    private View header;
    private RecyclerView redListRecyclerView;

    private RelativeLayout relativeReply;
    private ImageView replyIcon;
    private ImageView yerstodayRankImg;
    private TextView replyMsgCount;
    /**
     * Reply banner view, added to the wrapper at header index 1 by notifyReplyMsg and removed by
     * onReplyEvent.
     */
    private View replyView;

    /**
     * 显示红人榜的头
     */
    private boolean hasHead;

    /**
     * Today's ranked strip; showHotList shows it, and showYesterdayHotList hides it in favour of
     * rlYerstodayRankImg.
     */
    private RelativeLayout rlTodayRank;
    private RelativeLayout rlTodayRankLeft;
    private RelativeLayout rlYerstodayRankImg;
    private LayoutInflater inflater;
    /**
     * Carousel of circles from the last classmate response; a refresh inserts it as one synthetic
     * FreshItem at index 4 of the feed.
     */
    private TopCircle topCircle;
    /**
     * Featured post from the last classmate response; notifyClassmateList drops the list entry
     * with the same freshId.
     */
    private FreshItem hotItem;
    /**
     * Pinned circles from the last classmate response, placed right after the pending posts on
     * refresh.
     */
    private List<FreshItem> topCircleList;//置顶的圈子

    @BindView(R.id.switch_identify)
    RelativeLayout switchIdentify;
    @BindView(R.id.close_tip)
    ImageView closeTip;
    @BindView(R.id.release_circle)
    ImageView releaseCircle;

    private RedListHeadAdapter headAdapter;
    private List<UserHotVo> hotList;
    /**
     * Tenant flag compared with "YES"; only then is the ranking fetched on refresh and its header
     * added.
     */
    private String isShowHotList;

    private TextView countDownView;
    private HotListCountDownTimer downTimer;
    /**
     * Paging cursor passed to the presenter: 0 on refresh, the timeValue of the last real post on
     * load more.
     */
    private long timeValue;
    private LinearLayoutManager layoutManager;
    private DividerDecoration dividerDecoration;

    private RefreshBroadcastReceiver refreshBroadcastReceiver;

    /**
     * Set from outside through setHasNewFresh; refreshAfterTabReselect uses it to decide on an
     * automatic refresh, and every refresh clears it.
     */
    private boolean hasNewFresh;

    public SchoolCircleFragment() {
    }

    public static SchoolCircleFragment newInstance() {
        SchoolCircleFragment fragment = new SchoolCircleFragment();
        return fragment;
    }

    /**
     * Stores isApp in the arguments bundle so it survives fragment re-creation, unlike a
     * constructor parameter.
     */
    public static SchoolCircleFragment newInstance(boolean isApp) {
        SchoolCircleFragment fragment = new SchoolCircleFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_APP, isApp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject() {
        // The same presenter instance is kept in both fields, so the base class and this class
        // talk to one object.
        presenter = new ClassmateCirclePresenter(this);
        mBasePresenter = presenter;
    }

    /**
     * Auth state and tenant info are captured once in onViewCreated; refreshView re-reads only
     * isShowHotList, so these fields keep their first values.
     */
    boolean isAuth;
    TenantInfo tenantInfo;
    private boolean isApp;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after the base class so the @BindView fields are ready for initView.
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            isApp = getArguments().getBoolean(IS_APP);
        }
        isAuth = LoginV6Helper.isAuth();
        tenantInfo = SystemManager.getInstance().getTenantInfo();
        if(tenantInfo != null){
            isShowHotList = tenantInfo.isShowHotList;
        }
        // 注册刷新广播
        registerBroadcast();
        // Uses the application context from UIUtils, so inflation does not depend on the host
        // activity.
        inflater = LayoutInflater.from(UIUtils.getContext());

        initView();
    }

    /**
     * 当租户的配置信息改变时刷新ui
     */
    private void refreshView() {
        // The local variable shadows the tenantInfo field, which is left unchanged here.
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null) {
            isShowHotList = tenantInfo.isShowHotList;
        }
        //同学圈是否显示红人榜，在刷新的时候设置
        hasNewFresh = false;
        // Clearing replyBean makes the next onRefresh post the all-read event, since its null
        // check then passes.
        replyBean = null;
        // Only when the alias toggle is enabled are the headers, adapter and wrapper rebuilt,
        // which also starts a new refresh.
        if (AliasDisplayToggle.isEnabled()) {
            initView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshBroadcastReceiver != null) {
            // Pairs with registerBroadcast; without it the receiver would still hold this fragment
            // after destruction.
            LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(refreshBroadcastReceiver);
        }
        if (downTimer != null) {
            // Stops the countdown so onTick no longer writes to a view of a destroyed fragment.
            downTimer.cancel();
        }
    }

    private void initView() {
        // A new header view and wrapper are built below, so any earlier header-added state no
        // longer applies.
        hasHead = false;
        initLoginView();
        iniData();
    }


    /**
     * 登录初始化头部视图
     */
    private void initLoginView() {
        //红人榜
        header = inflater.inflate(R.layout.layout_red_list_stub, null);
        // Views are looked up on the detached header, which is inflated with a null parent and
        // attached later by the wrapper.
        rlTodayRank = (RelativeLayout) header.findViewById(R.id.rl_today_rank);
        rlTodayRankLeft = (RelativeLayout) header.findViewById(R.id.rl_today_rank_left);
        rlTodayRankLeft.setOnClickListener(this);
        rlYerstodayRankImg = (RelativeLayout) header.findViewById(R.id.rl_yerstoday_rank_img);
        yerstodayRankImg = (ImageView) header.findViewById(R.id.yerstoday_rank_img);
        yerstodayRankImg.setOnClickListener(this);
        redListRecyclerView = (RecyclerView) header.findViewById(R.id.red_list_recycler);
        LinearLayoutManager redListLayoutManager = new LinearLayoutManager(mActivity);
        redListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        redListRecyclerView.setLayoutManager(redListLayoutManager);
        // Nested scrolling is turned off so horizontal flings in the strip do not move the outer
        // refresh layout.
        redListRecyclerView.setNestedScrollingEnabled(false);
        redListRecyclerView.setFocusableInTouchMode(false);
        redListRecyclerView.requestFocus();

        // headAdapter keeps this same list object, so later updates must clear and refill it
        // rather than assign a new list.
        hotList = new ArrayList<>();
        headAdapter = new RedListHeadAdapter(mActivity, hotList);
        headAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Guards against clicks that arrive after the list has shrunk.
                if (position >= hotList.size()) {
                    return;
                }
                UserHotVo hotVo = hotList.get(position);
                if (hotVo != null) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickCircleEventProperty("红人榜").toJsonObject());
                    // The trailing "more" entry appended by showHotList opens the full ranking
                    // with "NO", which the yesterday image in onClick swaps for "YES"; an
                    // unauthorised user is stopped by the auth check first.
                    if (hotVo.isMore()) {
                        if (LoginV6Helper.checkAuthOnTopActivity()) return;
                        ConsultRouter.openRedList(mActivity,"NO");
                    } else {
                        UserComplete user = hotVo.getUser();
                        if (user != null) {
                            ConsultRouter.openUserHome( mActivity, user.getId(),user.getUserRole());
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        redListRecyclerView.setAdapter(headAdapter);


        countDownView = (TextView) header.findViewById(R.id.red_list_count_downer);
        //回复消息
        replyView = inflater.inflate(R.layout.layout_classmate_circle_reply, null);
        relativeReply = (RelativeLayout) replyView.findViewById(R.id.relative_reply);
        relativeReply.setOnClickListener(this);
        replyIcon = (ImageView) replyView.findViewById(R.id.reply_user_icon);
        replyMsgCount = (TextView) replyView.findViewById(R.id.reply_msg_count);

        // A new layout manager each time; refreshAfterTabReselect reads its first visible
        // position.
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        // Removes the earlier decoration because initView can run again from refreshView, and
        // decorations would otherwise stack.
        if (dividerDecoration != null) {
            recyclerView.removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = new DividerDecoration();
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setNestedScrollingEnabled(false);

        switchIdentify.setOnClickListener(this);
        closeTip.setOnClickListener(this);

        releaseCircle.setOnClickListener(this);
    }

    public boolean isHasNewFresh() {
        return hasNewFresh;
    }

    public void setHasNewFresh(boolean hasNewFresh) {
        this.hasNewFresh = hasNewFresh;
    }

    /**
     * Builds a new list, adapter and wrapper on each call, then starts the first refresh.
     */
    private void iniData() {
        freshItemList = new ArrayList<>();
        publishItemList = PublishFreshManager.getInstance().getPublishFreshList();
        if (CollectionUtils.isEmpty(publishItemList)) {
            // When no publish items are pending, the manager is asked to build its error publish
            // task.
            PublishFreshManager.getInstance().buildErrorPublishTask();
        }
        adapter = new ClassmateCircleAdapter(mActivity, freshItemList, this);
        adapter.setWhere("同学圈/校内");
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                if (LoginV6Helper.checkAuthOnTopActivity()) return;
                // i 减去头布局的个数才是真正的postion
                int position = i - wrapper.getHeadersCount();
                if (position < 0 || position >= freshItemList.size()) {
                    return;
                }
                FreshItem freshItem = freshItemList.get(position);
                if (freshItem != null) {
                    //过滤本地图片
                    if (freshItem.isLocalImageFlag) return;
                    ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickHomeClickEventProperty("新鲜事详情").toJsonObject());
                    ConsultRouter.openFreshDetail( mActivity, freshItem.freshId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Every header and footer in this class is added through this wrapper, and list changes
        // are announced through it.
        wrapper = new HeaderAndFooterWrapper<>(adapter);
        recyclerView.setAdapter(wrapper);

        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always starts from cursor 0 so the first page is the newest.
                timeValue = 0;
                isFresh = true;
                //拉取红人榜
                if ("YES".equals(isShowHotList)) {
                    // Both the ranking and the reply fetches run on every refresh, alongside a
                    // page of 20 posts.
                    presenter.getHotList();
                }
                presenter.getClassmateList(20, timeValue);
                presenter.getReplyMsg();
                hasNewFresh = false;
                if (isFirst) {
                    //第一次刷新不发消息
                } else {
                    // Posts all-read when there is no unread reply or the banner is not shown, so
                    // other listeners clear their counters; onReplyEvent here also drops replyBean
                    // and any banner.
                    if (replyBean == null || replyBean.getNum() == 0 || !wrapper.headIsAdded(1)) {
                        EventBus.getDefault().post(new MsgReplyAllReadEvent());
                    }
                }
                isFirst = false;
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                FreshItem freshItem;
                // On an empty list the previous timeValue is kept.
                if (!CollectionUtils.isEmpty(freshItemList)) {
                    freshItem = freshItemList.get(freshItemList.size() - 1);
                    // The synthetic carousel item has no real timestamp, so when it is last the
                    // cursor comes from the item before it.
                    if (freshItem != null && freshItem.topCircle != null) {
                        freshItem = freshItemList.get(freshItemList.size() - 2);
                    }
                    if (freshItem == null) {
                        timeValue = 0;
                    } else {
                        timeValue = freshItem.timeValue;
                    }
                }
                // Load more uses getFreshList, not getClassmateList, so it returns only posts and
                // leaves the circle fields as they were.
                presenter.getFreshList(20, timeValue);
            }

        });
        // Starts a refresh on the layout so the first page loads without a pull gesture.
        refreshLayout.startRefresh();
        // Asks for replies once more, apart from the refresh, so the banner can appear early.
        presenter.getReplyMsg();
    }

    @Override
    public void showHotList(UserHotListVo hotListVo) {
        if (hotListVo != null) {
            List<UserHotVo> hotVoList = hotListVo.getUserHots();
            //如果当天的红人榜不到4个人显示昨天的红人榜
            if(hotVoList == null || hotVoList.size() < 4) {
                presenter.getYesterdayHotList();
                return;
            }

            // hasHead keeps the header from being added twice on repeated refreshes.
            if (!hasHead && "YES".equals(isShowHotList)) {
                hasHead = true;
                wrapper.addHeaderView(header, 0);
                wrapper.notifyDataSetChanged();
            }
            rlTodayRank.setVisibility(View.VISIBLE);
            rlYerstodayRankImg.setVisibility(View.GONE);

            // Keeps at most ten users; with twelve returned, ten remain, and the added "more"
            // entry makes eleven.
            if (hotVoList.size() > 10) {
                hotVoList = hotVoList.subList(0, 10);
            }

            for (int i = 0; i < hotVoList.size(); i++) {
                UserHotVo hotVo = hotVoList.get(i);
                if (hotVo != null) {
                    // Only the first three non-null entries get ranks 1, 2 and 3; the rest keep
                    // their rank from the response.
                    if (i == 0) {
                        hotVo.setRank(1);
                    }
                    if (i == 1) {
                        hotVo.setRank(2);
                    }
                    if (i == 2) {
                        hotVo.setRank(3);
                    }
                }
            }
            // Sentinel entry rendered as the "more" button; the click listener checks isMore() on
            // it.
            UserHotVo moreHotVo = new UserHotVo();
            moreHotVo.setMore(true);
            hotVoList.add(moreHotVo);
            hotList.clear();
            hotList.addAll(hotVoList);
            headAdapter.notifyDataSetChanged();

            //设置倒计时
            if (downTimer != null) {
                downTimer.cancel();
            }
            // Seconds from the server become milliseconds; 300 seconds gives 300000 ms with a tick
            // each second.
            downTimer = new HotListCountDownTimer(hotListVo.getNextFlushSeconds() * 1000, 1000);
            downTimer.start();

        }
    }

    @Override
    public void showYesterdayHotList(UserHotListVo hotListVo) {
        if (hotListVo != null) {
            List<UserHotVo> hotVoList = hotListVo.getUserHots();
            //昨天的红人榜不到4个人时移除红人榜的头
            if (hotVoList == null || hotVoList.size() < 4) {
                if (hasHead) {
                    wrapper.removeHeadView(0);
                    wrapper.notifyDataSetChanged();
                    hasHead = false;
                }
                return;
            }

            // Yesterday's data shows only the image entry in place of the user strip.
            if (!hasHead && "YES".equals(isShowHotList)) {
                hasHead = true;
                wrapper.addHeaderView(header, 0);
                wrapper.notifyDataSetChanged();
            }
            rlTodayRank.setVisibility(View.GONE);
            rlYerstodayRankImg.setVisibility(View.VISIBLE);
        } else {
            if (hasHead) {
                wrapper.removeHeadView(0);
                wrapper.notifyDataSetChanged();
                hasHead = false;
            }
        }
    }

    @Override
    public void showFreshReply(ReplyMsgBean replyMsgBean) {
        if (replyMsgBean != null) {
            // Only the first notice is shown; its count is replaced by the total size, so the
            // banner shows all unread replies.
            List<ReplyBean> replyBeanList = replyMsgBean.getNotice();
            if (CollectionUtils.isEmpty(replyBeanList)) {
                return;
            }
            replyBean = replyBeanList.get(0);
            if (replyBean == null) {
                return;
            }
            replyBean.setNum(replyMsgBean.getSize());
            notifyReplyMsg();
        } else {
            //没有回复消息时也发送全部已读事件
            EventBus.getDefault().post(new MsgReplyAllReadEvent());
        }
    }

    private ReplyBean replyBean;

    private void notifyReplyMsg() {
        // Index 1 is the banner slot; it is added only if absent, so repeated calls update the
        // same banner.
        if (!wrapper.headIsAdded(1)) {
            wrapper.addHeaderView(replyView, 1);
        }
        if (replyBean != null) {
            UserComplete user = replyBean.opUser;
            if (user != null) {
                ImageHelper.loadUserIcon( user.getImg(), replyIcon,user.getUserRole());
            }
            // Counts above 99 are capped in the text: 150 shows "99+条新消息", 7 shows "7条新消息".
            if (replyBean.getNum() > 99) {
                replyMsgCount.setText("99+条新消息");
            } else {
                replyMsgCount.setText(replyBean.getNum() + "条新消息");
            }

            // Announces the new count to other components that show reply counters.
            EventBus.getDefault().post(new CircleReplyNumChangeEvent(replyBean.getNum()));
        }
        // Called even when replyBean is null, so a just-added banner still appears.
        wrapper.notifyDataSetChanged();
    }


    /**
     * 展示校内的列表
     */
    @Override
    public void showClassmateCircleData(ClassmateCircleBean classmateCircleBean) {
        if(classmateCircleBean == null){
            return;
        }
        // These fields are read by the next notifyClassmateList call, so they must be set before
        // it.
        topCircle = classmateCircleBean.getTopCircle();
        hotItem = classmateCircleBean.getHotFreshItem();
        topCircleList = classmateCircleBean.getTopCircleList();

        List<FreshItem> freshItems = classmateCircleBean.getFreshItemList();
        notifyClassmateList(freshItems);
    }

    @Override
    public void showFreshList(List<FreshItem> freshItemList) {
        notifyClassmateList(freshItemList);
    }

    private void notifyClassmateList(List<FreshItem> list) {
        // Ends the refresh or load-more animation that matches the current request type.
        refreshWrapper.finishRefreshOrLoadMore(isFresh);
        // n is the page size before the featured post is removed, so load more and the footer both
        // judge by what the server sent.
        int n = list.size();
        refreshWrapper.updateLoadMoreForCount(n);

        if (!CollectionUtils.isEmpty(list) && hotItem != null) {
            int count = list.size();
            FreshItem freshItem;
            for (int i = 0; i < count; i++) {
                freshItem = list.get(i);
                // Removes at most one entry, the first whose freshId matches the featured post.
                if (TextUtils.equals(freshItem.freshId, hotItem.freshId)) {
                    list.remove(freshItem);
                    break;
                }
            }
        }

        if (isFresh) {
            freshItemList.clear();
            // The end-of-list footer is dropped on refresh and re-added below only if the new page
            // is short.
            if (wrapper.footIsAdded(0)) {
                wrapper.removeFootView(0);
            }
            if (!CollectionUtils.isEmpty(publishItemList)) {
                freshItemList.addAll(publishItemList);
            }

            //把圈子置顶的按顺序add进去
            if (!CollectionUtils.isEmpty(topCircleList)) {
                freshItemList.addAll(topCircleList);
            }
            freshItemList.addAll(list);
            // The carousel goes fifth when there are at least four items; with 2 pending, 1 pinned
            // and 17 posts it lands at index 4, otherwise it is appended.
            if (topCircle != null && !CollectionUtils.isEmpty(topCircle.circles)) {
                FreshItem topCircleItem = new FreshItem();
                topCircleItem.topCircle = topCircle;
                if (freshItemList.size() >= 4) {
                    freshItemList.add(4, topCircleItem);
                } else {
                    freshItemList.add(topCircleItem);
                }
            }
            // Users without auth in a tenant that hides off-campus content see a prompt, only the
            // first three items, an end footer, and no load more.
            if (!isAuth && tenantInfo != null && TextUtils.equals(tenantInfo.circleCanSeeOffCampus, "NO")) {
                switchIdentify.setVisibility(View.VISIBLE);
                // Copies indices 0 to 2, so a list of 20 items becomes 3.
                if (freshItemList.size() > 3) {
                    List<FreshItem> tempList = new ArrayList<>();
                    for (int i = 0; i < freshItemList.size(); i++) {
                        tempList.add(freshItemList.get(i));
                        if (i == 2) {
                            break;
                        }
                    }
                    freshItemList.clear();
                    freshItemList.addAll(tempList);
                }
                if (wrapper.getFootersCount() == 0) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.width = UIUtils.getScreenWidth();
                    ((LinearLayout) view.findViewById(R.id.bottom_root_ll)).setLayoutParams(params);
                    wrapper.addFooterView(view, 0);
                }
                wrapper.notifyDataSetChanged();
                refreshLayout.setAutoLoadMore(false);
                refreshLayout.setEnableLoadmore(false);
            } else {
                switchIdentify.setVisibility(View.GONE);
            }
        } else {
            freshItemList.addAll(list);
        }

        // A page under 20 posts means no more data, so the end footer is added once.
        if (n < 20 && wrapper.getFootersCount() == 0) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = UIUtils.getScreenWidth();
            ((LinearLayout) view.findViewById(R.id.bottom_root_ll)).setLayoutParams(params);
            wrapper.addFooterView(view, 0);
        }
        wrapper.notifyDataSetChanged();
    }

    /**
     * 当租户的配置信息改变，刷新校内同学圈
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTabByConfig(RefreshTenantAppConfigEvent event) {
        // Runs on the main thread, so refreshView can touch views directly.
        refreshView();
    }

    /**
     * 根据tab重复选择的标志刷新列表
     */
    public void refreshAfterTabReselect(MsgRefreshEvent msgRefreshEvent) {
        // Selecting the tab again refreshes after 100 ms, whatever the scroll position.
        if (msgRefreshEvent.isReselcet()) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SchoolCircleFragment.this.callRefresh();
                }
            }, 100);

        }
        // Otherwise an automatic refresh happens only with new posts pending and the user near the
        // top, within the first three positions, so reading further down is not disturbed.
        if (hasNewFresh && !msgRefreshEvent.isReselcet() &&
                layoutManager.findFirstVisibleItemPosition() <= 2) {
            //若有新的同学圈信息，则跳到顶部并刷新同学圈
            recyclerView.scrollToPosition(0);
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SchoolCircleFragment.this.callRefresh();
                }
            }, 100);
        }
    }

    /**
     * 收到回复全部已读的事件时移除回复消息的头
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyEvent(MsgReplyAllReadEvent event) {
        // Cleared before removing the banner, so a later click on a stale banner passes 0 to
        // ReplyActivity.
        replyBean = null;
        if (wrapper.headIsAdded(1)) {
            wrapper.removeHeadView(1);
            wrapper.notifyDataSetChanged();
        }
    }

    /**
     * 当有新的同学圈回复时候，自动更新回复消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyBean(ReplyBean replyBean) {
        // Receives replies posted on the bus and reuses the banner path, keeping this object's
        // count.
        if (replyBean != null) {
            this.replyBean = replyBean;
            notifyReplyMsg();
        }
    }

    /**
     * 滚动到顶部并刷新
     */
    public void callRefresh() {
        // refreshLayout is null before the views are bound, so early calls do nothing.
        if (refreshLayout != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.startRefresh();
        }
    }


    private void registerBroadcast() {
        // Unregisters any earlier receiver so a repeated onViewCreated does not deliver each
        // broadcast twice.
        if (refreshBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(refreshBroadcastReceiver);
        }
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The same action string is checked again in onReceive.
        intentFilter.addAction("action.refresh.classmate.circle");
        LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(refreshBroadcastReceiver, intentFilter);
    }

    /**
     * 解析得到FreshItem对象
     *
     * @param freshJson 新鲜事的json数据
     * @param taskId    发表任务的id
     */
    private FreshItem buildFreshItem(String freshJson, String taskId) {
        // Returns null when parsing fails or yields null, since the NullPointerException from
        // setting taskId is caught too; the caller then skips the broadcast.
        FreshItem fs = null;
        try {
            fs = JSON.parseObject(freshJson, FreshItem.class);
            fs.taskId = taskId;
            // The local time is used as publish time and timeValue, so the placeholder looks
            // newest until the server copy replaces it.
            fs.publishTime = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
            fs.timeValue = System.currentTimeMillis();
            UserComplete user = new UserComplete();
            fs.user = user;
            // The author is built from the logged-in user; with no login info the placeholder
            // keeps an empty UserComplete.
            LoginUserInfo loginUser = SystemManager.getInstance().getLoginUserInfo();
            if (loginUser != null) {
                user.setTenant(loginUser.tenant);
                user.setTenantShortName(loginUser.tenantShortName);
                user.setSignature(loginUser.signature);
                user.setId(loginUser.id);
                user.setName(loginUser.name);
                user.setAlias(loginUser.alias);
                user.setImg(loginUser.img);
                user.setBackgroundImg(loginUser.backgroundImg);
                user.setGender(loginUser.gender);
                user.setUserRole(loginUser.userRole);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fs;
    }

    /**
     * 更新适配器
     */
    private void notifyAdapter(String taskId, int resultCode) {
        // Updates only the first item whose taskId matches: state 3 marks it in place, state 4
        // removes it, and other codes change nothing.
        FreshItem itemData;
        for (int i = 0; i < freshItemList.size(); i++) {
            itemData = freshItemList.get(i);
            if (itemData != null && taskId.equals(itemData.taskId)) {
                if (resultCode == 3) {
                    itemData.publishState = 3;
                    adapter.notifyItemChanged(i);
                } else if (resultCode == 4) {
                    freshItemList.remove(i);
                    adapter.notifyItemRemoved(i);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each navigation branch except publishing first passes the auth
        // check.
        if (v.getId() == R.id.release_circle) {
            UrlRouter.openPublishCircle(mActivity);
        } else if (v.getId() == R.id.rl_today_rank_left) {
            ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickCircleEventProperty("红人榜").toJsonObject());
            // The click is tracked before the auth check, so it is counted even when the check
            // then returns.
            if (LoginV6Helper.checkAuthOnTopActivity()) return;
            ConsultRouter.openRedList(mActivity,"NO");
        } else if (v.getId() == R.id.yerstoday_rank_img) {
            if (LoginV6Helper.checkAuthOnTopActivity()) return;
            ConsultRouter.openRedList(mActivity,"YES");
        } else if (v.getId() == R.id.relative_reply) {
            if (LoginV6Helper.checkAuthOnTopActivity()) return;
            Intent intent = new Intent(mActivity, ReplyActivity.class);
            // This branch runs only from the banner; the reply may already have been cleared.
            intent.putExtra("reply_new_num", replyBean == null ? 0 : replyBean.getNum());
            mActivity.startActivity(intent);
        } else if (v.getId() == R.id.topic_more || v.getId() == R.id.topic_more_txt) {
            if (LoginV6Helper.checkAuthOnTopActivity()) return;
            UrlRouter.openTopicList(mActivity, "", false, false);
        } else if (v.getId() == R.id.close_tip) {
            // Hides the prompt for this view only; the next refresh for an unauthorised user sets
            // it visible again.
            switchIdentify.setVisibility(View.GONE);
        } else if (v.getId() == R.id.switch_identify) {
            // Tapping the prompt asks the user to authenticate.
            LoginV6Helper.checkAuthAndPrompt(mActivity);
        }
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_circle;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        // Sets the flag on every item with the matching id, duplicates included.
        for(FreshItem item : freshItemList ){
            if(TextUtils.equals(item.freshId, event.freshId)){
                item.isCollect = event.isCollect;
            }
        }
    }

    /**
     * 广播接收器
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("action.refresh.classmate.circle".equals(action)) {
                String freshJson = intent.getStringExtra("fresh_data");
                String taskId = intent.getStringExtra("task_id");
                int resultCode = intent.getIntExtra("publish_state", 0);
                // State 0 inserts a local placeholder at the top with publishState 1, built from
                // the post's JSON.
                if (resultCode == 0) {
                    FreshItem fresh = buildFreshItem(freshJson, taskId);
                    if (fresh == null) {
                        return;
                    }
                    //标记为本地数据，用于过滤点击事件
                    fresh.isLocalImageFlag = true;
                    fresh.publishState = 1;
                    freshItemList.add(0, fresh);
                    wrapper.notifyDataSetChanged();
                } else {
                    FreshItem fresh = new FreshItem();
                    fresh.taskId = taskId;
                    fresh.publishState = resultCode;
                    //刷新数据
                    if (resultCode == 2) {
                        UIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callRefresh();
                            }
                        }, 1000);

                    } else if (fresh.publishState == 3
                            || fresh.publishState == 4) {
                        //避免空指针
                        if (TextUtils.isEmpty(fresh.taskId)) {
                            return;
                        }
                        // Updates the pending list as well, so the next refresh shows the same
                        // state.
                        if (!CollectionUtils.isEmpty(publishItemList)) {
                            for (FreshItem item : publishItemList) {
                                if (item != null && fresh.taskId.equals(item.taskId)) {
                                    item.publishState = fresh.publishState;
                                    break;
                                }
                            }
                        }
                        notifyAdapter(fresh.taskId, resultCode);
                        wrapper.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    //自定义红人榜倒计时器
    class HotListCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         */
        public HotListCountDownTimer(long millisInFuture, long countDownInterval) {
            // Counts down on the main thread from the server-given span, ticking once a second.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (countDownView == null) {
                return;
            }
            long millis = millisUntilFinished;
            //统计时间
            long minute = millis / (60 * 1000);
            millis %= 60 * 1000;

            long second = millis / 1000;
            // Zero-pads both fields; 125000 ms gives "02:05".
            String countDown = (minute < 10 ? "0" : "") + minute + ":" + (second < 10 ? "0" : "") + second;
            countDownView.setText(countDown + "后更新");
        }

        @Override
        public void onFinish() {
            if (countDownView == null) {
                return;
            }

            // At zero the label changes to a prompt to refresh, and the timer is not restarted
            // until the next showHotList.
            String countDown = "点击可刷新";
            countDownView.setText(countDown);
        }
    }

}
