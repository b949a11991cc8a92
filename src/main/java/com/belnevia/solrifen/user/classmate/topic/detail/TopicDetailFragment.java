/*
 * Shows one discussion topic by id: a header with the topic's facts, an optional community-card
 * list, an optional poll, a chat-room entry and a contributor strip, above a paged list of posts.
 * A pull refresh resets the paging cursor and requests the topic detail and the contributor list.
 * The detail callback fills the header and then asks TopicDetailPresenter for the first page;
 * later pages go through onLoadMore. Both kinds of page reach setData, which merges them into
 * freshItemList behind the HeaderAndFooterWrapper. EventBus subscribers and a local broadcast
 * receiver patch the shown posts or trigger a new refresh, and onDestroy turns the follow state
 * into events.
 */
package com.belnevia.solrifen.user.classmate.topic.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.TrackTime;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickSuperTopicEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.LikeUser;
import com.belnevia.solrifen.campus.mvp.model.bean.RewardUser;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.CommunityCard;
import com.belnevia.solrifen.plus.model.CommunityCardWrapper;
import com.belnevia.solrifen.plus.model.FollowTalkEvent;
import com.belnevia.solrifen.plus.model.UnFollowTalkEvent;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.model.VoteDetailExceptionEvent;
import com.belnevia.solrifen.plus.model.VoteDetailOkEvent;
import com.belnevia.solrifen.plus.ui.welcomenew.OnInviteListener;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.ChatRoom;
import com.belnevia.solrifen.user.bean.ChatRoomStatics;
import com.belnevia.solrifen.user.bean.ClassmateCircleBean;
import com.belnevia.solrifen.user.bean.ContributionBean;
import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.user.bean.ReplyMsgBean;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.user.bean.UserHotListVo;
import com.belnevia.solrifen.user.bean.event.FocusEvent;
import com.belnevia.solrifen.user.bean.event.QuestionCommentEvent;
import com.belnevia.solrifen.user.classmate.ClassmateCircleContract;
import com.belnevia.solrifen.user.classmate.ClassmateRecommendFragment;
import com.belnevia.solrifen.user.classmate.adapter.ClassmateCircleAdapter;
import com.belnevia.solrifen.user.classmate.topic.TopicContributionListActivity;
import com.belnevia.solrifen.user.classmate.topic.TopicContributionListContract;
import com.belnevia.solrifen.user.classmate.topic.adapter.CommunityCardAdapter;
import com.belnevia.solrifen.user.classmate.vote.VoteLogic;
import com.belnevia.solrifen.user.listener.OnChatClickListener;
import com.belnevia.solrifen.user.listener.OnClassmateListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.HeadLayout;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.UrlRouter;
import unnamed.CountFormatter;
import unnamed.ApiManager;
import unnamed.ClassmateCirclePresenter;
import unnamed.TopicContributionListPresenter;
import unnamed.TopicDetailPresenter;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.ClipboardUtils;
import unnamed.TodayCoinToast;
import unnamed.MessageDialog;

/**
 * Acts as the view for three presenters at once, so callbacks from each arrive here. All of them
 * share freshItemList and wrapper, and each list position a presenter reports back is an index
 * into freshItemList without the header offset.
 */
public class TopicDetailFragment extends MvpFragment implements View.OnClickListener, ClassmateCircleContract.View, TopicContributionListContract.View, TopicDetailContract.View, OnClassmateListener {

    /**
     * Argument key that newInstance writes and onViewCreated reads to get talkId.
     */
    public static final String TOPIC_ID = "topic_id";

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Header views from here on are looked up from the inflated header in initView, not bound by
     * ButterKnife, so they are null until initView runs.
     */
    RecyclerView rvCard;
    /**
     * Kept so that a later card load can remove the previous divider before adding a new one;
     * otherwise each refresh would stack one more divider on rvCard.
     */
    RecyclerView.ItemDecoration cardDivider;
    View viewCardDivider;
    LinearLayout llPkContainer;
    ImageView topicDetailBg;
    TextView topicName;
    TextView topicHotNum;
    TextView topicFocusNum;
    TextView topicFocus;
    RelativeLayout relativeTopicHot;
    TextView topicIntro;
    TextView hotPeopleNum;
    TextView unopenTime;
    RelativeLayout relativeUnopen;
    RelativeLayout relativeJoinChatroom;
    TextView openTime;
    ImageView chatRoomOn;
    HeadLayout flowLayoutExpand;

    ImageView topicDetailMore;

    RelativeLayout relativeContribution;
    ImageView contributionAvatar;
    TextView contributionName;
    ImageView contributionGender;

    ImageView contributionLabel;
    TextView contributioRank;
    HeadLayout flowLayoutContribution;

    ImageView contributionMore;

    /**
     * Id of the topic's creator, taken from the detail response. It goes to the post adapter, to
     * post detail pages and to the contribution list screen, and it stays null until the detail
     * arrives.
     */
    private String talkUserId;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    ClassmateCircleAdapter adapter;
    HeaderAndFooterWrapper wrapper;
    View header;
    View noData;
    /**
     * Inflated only when the detail request fails with the deleted-topic code.
     */
    ViewStub emptyStub;
    Button releaseDynamic;
    @BindView(R.id.release_circle)
    ImageView releaseCircle;
    /**
     * Poll list that VoteLogic builds. inflateVoteHeader compares its first item with the next
     * poll id to decide whether to reuse it.
     */
    RecyclerView voteRvHeader;

    /**
     * Scroll distance in pixels over which the title bar fades from transparent to fully drawn;
     * set to 200dp in initView.
     */
    int totalHeight;

    ClassmateCirclePresenter presenter;
    TopicDetailPresenter topicDetailPresenter;
    TopicContributionListPresenter contributionsListPresenter;

    /**
     * Backing list of the post adapter. It is cleared on refresh and appended on load-more, and it
     * is indexed without the header offset.
     */
    List<FreshItem> freshItemList;

    ChatRoom chatRoom;
    ChatRoomStatics chatRoomStatics;

    String talkId;
    TalkBean mTalkBean;

    /**
     * Paging cursor. It is 0 for the first page and otherwise the timeValue of the last loaded
     * post.
     */
    long timeValue;

    /**
     * True while a pull refresh is in progress and false for load-more; setData uses it to choose
     * between replacing and appending.
     */
    boolean isFresh;
    TwinklingRefreshWrapper refreshWrapper;

    /**
     * Pinned post from the last first-page response. Later pages drop any copy of it so it is not
     * shown twice.
     */
    FreshItem hotItem;

    /**
     * isFollowed and isUnfollow are set to opposite values by the last follow result; onDestroy
     * posts an event for whichever one is true.
     */
    boolean isFollowed;
    boolean isUnfollow;
    /**
     * Set in onDestroy. Network callbacks and delayed refreshes check it so they do not touch
     * views after the fragment is gone.
     */
    boolean isDestroy;

    RefreshBroadcastReceiver refreshBroadcastReceiver;
    /**
     * Sum of every vertical scroll delta so far, used as the list's scroll offset for the
     * title-bar fade.
     */
    int scrollY;

    /**
     * Topic name from the detail response. It serves as the collapsed title, the chat conversation
     * title and the timing property, and stays empty until the detail loads.
     */
    String titleName = "";

    /**
     * Factory that stores the topic id in the arguments so it survives fragment recreation.
     */
    public static TopicDetailFragment newInstance(String topicId) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TOPIC_ID, topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new ClassmateCirclePresenter(this);
        topicDetailPresenter = new TopicDetailPresenter(this);
        contributionsListPresenter = new TopicContributionListPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the "topicTime" timer that onDestroy ends with the topic name attached.
        TrackTime.trackBegin("topicTime");

        if (getArguments() != null) {
            talkId = getArguments().getString(TOPIC_ID);
        }

        registerBroadcast();

        initView();

        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (isUnfollow) {
            UnFollowTalkEvent unFollowTalkEvent = new UnFollowTalkEvent();
            unFollowTalkEvent.talkId = talkId;
            EventBus.getDefault().post(unFollowTalkEvent);
        }
        if (isFollowed) {
            FollowTalkEvent followTalkEvent = new FollowTalkEvent();
            EventBus.getDefault().post(followTalkEvent);
        }

        if (refreshBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(refreshBroadcastReceiver);
        }

        // The timing call is wrapped because JSONObject.put declares a checked exception; any
        // failure only loses the timing record.
        try {
            JSONObject properties = new JSONObject();
            properties.put("topic_name", titleName);
            TrackTime.trackEnd("topicTime", properties);
        } catch (Exception e) {
            //ignore
        }
    }


    private void initView() {
        // Inflates the list header without a parent, since HeaderAndFooterWrapper attaches it as
        // row 0 later.
        header = LayoutInflater.from(mActivity).inflate(R.layout.layout_topic_detail_header, null);
        rvCard = header.findViewById(R.id.rv_card);
        viewCardDivider = header.findViewById(R.id.view_card_divider);
        llPkContainer = header.findViewById(R.id.ll_pk_container);
        topicDetailBg = header.findViewById(R.id.topic_detail_bg);
        topicName = header.findViewById(R.id.topic_name);
        topicHotNum = header.findViewById(R.id.topic_hot_num);
        topicFocusNum = header.findViewById(R.id.topic_focus_num);
        topicFocus = header.findViewById(R.id.topic_focus);
        topicFocus.setOnClickListener(this);
        relativeTopicHot = header.findViewById(R.id.relative_topic_hot);
        topicIntro = header.findViewById(R.id.topic_intro);
        hotPeopleNum = header.findViewById(R.id.hot_people_num);
        openTime = header.findViewById(R.id.open_time);
        hotPeopleNum = header.findViewById(R.id.hot_people_num);
        relativeJoinChatroom = header.findViewById(R.id.relative_join_chatroom);
        relativeJoinChatroom.setOnClickListener(this);
        unopenTime = header.findViewById(R.id.unopen_time);
        relativeUnopen = header.findViewById(R.id.relative_unopen);
        chatRoomOn = header.findViewById(R.id.chat_room_on);
        flowLayoutExpand = header.findViewById(R.id.flow_layout_expand);

        topicDetailMore = header.findViewById(R.id.topic_detail_more);
        relativeContribution = header.findViewById(R.id.relative_contribution);
        contributionAvatar = header.findViewById(R.id.contribution_avatar);
        contributionAvatar.setOnClickListener(this);
        contributionName = header.findViewById(R.id.contribution_name);
        contributionName.setOnClickListener(this);
        contributionGender = header.findViewById(R.id.contribution_gender);

        contributionLabel = header.findViewById(R.id.contribution_label);
        contributioRank = header.findViewById(R.id.contribution_rank);
        contributioRank.setOnClickListener(this);
        flowLayoutContribution = header.findViewById(R.id.flow_layout_contribution);
        contributionMore = header.findViewById(R.id.topic_contribution_more);
        contributionMore.setOnClickListener(this);

        noData = header.findViewById(R.id.no_dynamic);
        releaseDynamic = header.findViewById(R.id.release_dynamic);

        // The header's own publish button stays hidden; publishing goes through the floating
        // releaseCircle button instead.
        releaseDynamic.setVisibility(View.GONE);
        releaseCircle.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration());
        // Nested scrolling is turned off so that the refresh layout handles pull gestures.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollContainer(true);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        titleBar.setDividerVisible(View.GONE);
        // Fade distance is 200dp. On a density-3 screen that gives 600px.
        totalHeight = UIUtils.dip2px(200);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                //设置 titlebar 的颜色
                float ratio = (float) scrollY / totalHeight;
                if (ratio > 1.0) {
                    ratio = 1.0f;
                }
                int alpha = (int) (ratio * 255);
                titleBar.setTitleColor(Color.argb(alpha, 255, 255, 255));
                if (ratio == 1.0f) {
                    titleBar.setBackgroundColor(UIUtils.getColor(R.color.white));
                    titleBar.setTitleColor(UIUtils.getColor(R.color.black));
                    titleBar.setLeftImgIcon(R.drawable.black_back_icon);
                    titleBar.setTitleName(titleName + "");
                    titleBar.setDividerVisible(View.VISIBLE);

                } else {
                    titleBar.setTitleColor(UIUtils.getColor(R.color.white));
                    titleBar.setBackground(UIUtils.getDrawable(R.drawable.shape_home_page_gradient));
                    titleBar.setLeftImgIcon(R.drawable.white_back_icon);
                    titleBar.setTitleName("");
                    titleBar.setDividerVisible(View.GONE);
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_detail;
    }

    /**
     * Keeps the poll header in line with the topic's current poll id. An empty id clears the
     * container, and an existing list whose first item has the same id is only updated through
     * VoteLogic.markItemsFirst. Any other case builds a new list.
     */
    private void inflateVoteHeader(String newPkId) {
        if (TextUtils.isEmpty(newPkId)) {
            llPkContainer.removeAllViews();
        } else {
            if (voteRvHeader == null) {
                addNewPkView(newPkId);
            } else {
                // Assumes the reused list's adapter is a RecommendAdapter as built by
                // VoteLogic.createVoteList; the id match ignores case.
                List<FreshItem> datas = ((RecommendAdapter) voteRvHeader.getAdapter()).getDatas();
                if (datas != null && datas.size() > 0) {
                    if (newPkId.equalsIgnoreCase(datas.get(0).getPkUid())) {
                        //更新 pk 记录
                        VoteLogic.markItemsFirst(voteRvHeader);
                    } else {
                        addNewPkView(newPkId);
                    }
                } else {
                    addNewPkView(newPkId);
                }
            }
        }
    }

    /**
     * The new list starts INVISIBLE and becomes visible only when a matching VoteDetailOkEvent
     * arrives. A VoteDetailExceptionEvent for the same id removes it instead.
     */
    private void addNewPkView(String pkId) {
        voteRvHeader = VoteLogic.createVoteList(getContext(), pkId, "话题详情");
        llPkContainer.removeAllViews();
        llPkContainer.addView(voteRvHeader);
        llPkContainer.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteDetailOkEvent(VoteDetailOkEvent event) {
        if (mTalkBean == null) {
            return;
        }
        if (TextUtils.equals(mTalkBean.pkUid, event.pkUid)) {
            if (voteRvHeader != null) {
                llPkContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteDetailExceptionEvent(VoteDetailExceptionEvent event) {
        if (mTalkBean == null) {
            return;
        }
        if (TextUtils.equals(mTalkBean.pkUid, event.pkUid)) {
            if (voteRvHeader != null) {
                //该 pk 已经被删除了
                llPkContainer.removeAllViews();
                llPkContainer.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        // The adapter keeps a reference to this list, so later code must change freshItemList in
        // place and never replace it.
        freshItemList = new ArrayList<>();
        adapter = new ClassmateCircleAdapter(mActivity, freshItemList, this);
        adapter.setModuleName(ClassmateRecommendFragment.MODULE_NAME_NEED_FOLLOW);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int itemPos = position - wrapper.getHeadersCount();
                if (itemPos >= 0 && itemPos < freshItemList.size()) {
                    FreshItem freshItem = freshItemList.get(itemPos);
                    if (freshItem != null) {
                        if (freshItem.isLocalImageFlag) {
                            return;
                        }
                        ConsultRouter.openFreshDetail(mActivity, freshItem.freshId, talkUserId, false);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Wraps the post adapter so the topic header sits at position 0. Every position that comes
        // from the wrapper must subtract getHeadersCount.
        wrapper = new HeaderAndFooterWrapper(adapter);
        wrapper.addHeaderView(header, 0);

        recyclerView.setAdapter(wrapper);

        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                timeValue = 0;
                isFresh = true;

                //只获取一次 话题详情 即可
                getTalkDetail();

                contributionsListPresenter.getContributionList(talkId);

            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                if (!CollectionUtils.isEmpty(freshItemList)) {
                    FreshItem freshItem = freshItemList.get(freshItemList.size() - 1);
                    timeValue = freshItem == null ? 0 : freshItem.timeValue;
                }
                topicDetailPresenter.getFreshTalkList(talkId, timeValue, 20);
            }
        });

        // Starts the initial load; the onRefresh path above fetches the topic and the
        // contributors.
        refreshLayout.startRefresh();
    }

    /**
     * Shows the topic's community cards, or hides the card list and its divider when the id is
     * empty, the response cannot be converted or it has no lines.
     */
    private void getCommunityCard(String communityCardId){
        if(TextUtils.isEmpty(communityCardId)){
            rvCard.setVisibility(View.GONE);
            viewCardDivider.setVisibility(View.GONE);
            return;
        }
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getCommunityCard(communityCardId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object obj) {
                // This local wrapper shadows the HeaderAndFooterWrapper field of the same name
                // inside this callback.
                CommunityCardWrapper wrapper = ApiManager.convertObject(obj,CommunityCardWrapper.class);
                if(wrapper == null){
                    rvCard.setVisibility(View.GONE);
                    viewCardDivider.setVisibility(View.GONE);
                    return;
                }
                List<CommunityCard> cardLines = wrapper.getCommunityCardLines();
                if(cardLines == null || cardLines.isEmpty()){
                    rvCard.setVisibility(View.GONE);
                    viewCardDivider.setVisibility(View.GONE);
                    return;
                }
                rvCard.setVisibility(View.VISIBLE);
                viewCardDivider.setVisibility(View.VISIBLE);
                CommunityCardAdapter adapter = new CommunityCardAdapter(getNotNullActivity(),cardLines);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Card rows are not wrapped with a header, so the adapter position indexes
                        // cardLines directly.
                        CommunityCard communityCard = cardLines.get(position);
                        UrlRouter.handleMampUrl(getNotNullActivity(),communityCard.getLinkUrl());
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                rvCard.setAdapter(adapter);
                rvCard.setLayoutManager(new LinearLayoutManager(getNotNullActivity(), LinearLayoutManager.VERTICAL,false));
                // Drops the divider added by an earlier refresh before adding the new one.
                if (cardDivider != null) {
                    rvCard.removeItemDecoration(cardDivider);
                }
                cardDivider = new HorizontalDividerItemDecoration.Builder(getNotNullActivity())
                        .color(getResources().getColor(R.color.contact_divider))
                        .sizeResId(R.dimen.contact_divider).build();
                rvCard.addItemDecoration(cardDivider);
            }
        });
    }

    /**
     * Loads the topic itself. On success it fills the header and then requests the first post
     * page, so posts always follow the detail. On error, any code other than the deleted-topic one
     * still loads the posts.
     */
    private void getTalkDetail() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getCrossTalkDetail(talkId), new ApiObserver<TalkBean>() {
            @Override
            public void onNextDo(TalkBean talkBean) {
                if (isDestroy) {
                    return;
                }
                // The list and the publish button are made visible only after the topic loads.
                refreshLayout.setVisibility(View.VISIBLE);
                releaseCircle.setVisibility(View.VISIBLE);
                chatRoom = talkBean.chatroom;

                mTalkBean = talkBean;

                getCommunityCard(mTalkBean.communityCardId);

                inflateVoteHeader(mTalkBean.pkUid);

                // The chat-room details are fetched only for rooms with status "DAILY"; otherwise
                // both chat-room rows are hidden.
                if (TextUtils.equals(chatRoom.status, "DAILY")) {
                    getChatRoomDetail();
                } else {
                    relativeJoinChatroom.setVisibility(View.GONE);
                    relativeUnopen.setVisibility(View.GONE);
                }

                titleName = talkBean.name;
                topicName.setText(String.format("#%s#", talkBean.name));

                String hot = CountFormatter.formatCount(talkBean.hot);
                topicHotNum.setText(hot);
                topicIntro.setText("" + talkBean.descr);

                ImageHelper.loadImage(ImageHelper.getImageUrl(talkBean.backgroundImg), topicDetailBg, 0);

                // A follower count of zero or less hides the label completely instead of showing a
                // zero count.
                if (talkBean.followCount <= 0) {
                    topicFocusNum.setVisibility(View.GONE);
                } else {
                    topicFocusNum.setVisibility(View.VISIBLE);
                    String focusNum = CountFormatter.formatCount(talkBean.followCount);
                    topicFocusNum.setText(focusNum + "人关注");
                }

                UserComplete createUser = talkBean.createUser;
                if (createUser != null) {
                    ImageHelper.loadAvatar(createUser.getImg(), contributionAvatar, "");
                    contributionName.setText(createUser.getDisplayName());
                    if (TextUtils.equals(createUser.getGender(), "FEMALE")) {
                        contributionGender.setImageResource(R.drawable.woman_logo);
                    } else {
                        contributionGender.setImageResource(R.drawable.man_logo);
                    }

                    talkUserId = createUser.getId();
                    adapter.setTalkUserId(talkUserId);

                    // The topic's creator sees no follow button. For other users, NORMAL topics
                    // show the server follow flag, while SUPER topics show whether the presenter
                    // has the topic's wid cached for the home page.
                    if (TextUtils.equals(SystemManager.getInstance().getUserId(), createUser.getId())) {
                        topicFocus.setVisibility(View.GONE);
                    } else {
                        topicFocus.setVisibility(View.VISIBLE);
                        if ("NORMAL".equalsIgnoreCase(talkBean.type)) {
                            if (TextUtils.equals(talkBean.isFollow, "YES")) {
                                topicFocus.setBackgroundResource(R.drawable.shape_topic_focused_bg);
                                topicFocus.setText("已关注");
                            } else {
                                topicFocus.setBackgroundResource(R.drawable.shape_topic_focus_bg);
                                topicFocus.setText("关注");
                            }
                        } else if ("SUPER".equalsIgnoreCase(talkBean.type)) {
                            if (topicDetailPresenter.isSuperTopicCached(mTalkBean.wid)) {
                                topicFocus.setBackgroundResource(R.drawable.shape_topic_focused_bg);
                                topicFocus.setText("取消首页显示");
                            } else {
                                topicFocus.setBackgroundResource(R.drawable.shape_topic_focus_bg);
                                topicFocus.setText("添加至首页");
                            }
                        }
                    }
                }

                // First page request that goes through showAllFreshTalkList, with the pinned post
                // handling, rather than showFreshTalkList.
                topicDetailPresenter.getAllFreshTalkList(talkId, timeValue, 20);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //如果话题已经被删除，则显示错误提示
                if (TextUtils.equals(e.getMessage(), "2702")) {
                    // The ViewStub is inflated here only once, on this error. The title bar is
                    // then forced into its opaque style because the scroll fade will not run on an
                    // empty page.
                    emptyStub = (ViewStub) mBaseRootView.findViewById(R.id.talk_is_not_exist);
                    emptyStub.inflate();

                    titleBar.setTitleName("话题详情");
                    titleBar.setLeftImgIcon(R.drawable.black_back_icon);
                    titleBar.setTitleColor(UIUtils.getColor(R.color.black));
                    titleBar.setCustomBackground(UIUtils.getColor(R.color.white));
                    ImageView emptyImg = (ImageView) mBaseRootView.findViewById(R.id.empty_img);
                    emptyImg.setImageResource(R.drawable.content_is_empty);
                    TextView emptyText = (TextView) mBaseRootView.findViewById(R.id.empty_tip);
                    emptyText.setText(UIUtils.getString(R.string.talk_is_deleted));
                } else {
                    topicDetailPresenter.getAllFreshTalkList(talkId, timeValue, 20);
                }

            }
        });
    }


    @Override
    public void getContributionError(String msg) {
        List<String> img = new ArrayList<>();
        flowLayoutContribution.setAvatarListListener(img, new OnChatClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(mActivity, TopicContributionListActivity.class);
                intent.putExtra("talkId", talkId);
                intent.putExtra("topic_owner_id", talkUserId);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void getContributionSuccess(List<ContributionBean> contributionList) {
        List<String> img = new ArrayList<>();
        if (!CollectionUtils.isEmpty(contributionList)) {
            for (ContributionBean bean : contributionList) {
                ContributionBean.CreateUser createUser = bean.getCreateUser();
                if (createUser != null) {
                    img.add(createUser.getImg());
                }
            }
            contributioRank.setVisibility(View.VISIBLE);
            flowLayoutContribution.setVisibility(View.VISIBLE);
            contributionMore.setVisibility(View.VISIBLE);
        }

        //计算名字的最大宽度，以防遮挡
        if (img.size() > 3) {
            img = img.subList(0, 3);
        }

        // Width left for the creator's name next to the avatars. With 3 avatars on a 1080px,
        // density-3 screen: 1080-120-90-30-129-72-216+63-72-150 = 264px. Each extra avatar costs
        // 24dp and gives back 7dp.
        int width = UIUtils.getScreenWidth() - UIUtils.dip2px(20) * 2 - UIUtils.dip2px(30) - UIUtils.dip2px(10) - UIUtils.dip2px(43) - UIUtils.dip2px(24) - UIUtils.dip2px(24) * img.size() + UIUtils.dip2px(7) * img.size() - 72 - UIUtils.dip2px(50);
        contributionName.setMaxWidth(width);

        flowLayoutContribution.setAvatarListListener(img, new OnChatClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(mActivity, TopicContributionListActivity.class);
                intent.putExtra("talkId", talkId);
                intent.putExtra("topic_owner_id", talkUserId);
                mActivity.startActivity(intent);
            }
        });
    }


    @Override
    public void showAllFreshTalkList(ClassmateCircleBean classmateCircleBean) {
        hotItem = classmateCircleBean.getHotFreshItem();//热门 置顶 帖子

        boolean networkPostEnable = true;
        // This local list shadows the freshItemList field; setData later copies it into the field.
        List<FreshItem> freshItemList = classmateCircleBean.getFreshItemList();
        int position = 0;
        if (CollectionUtils.isEmpty(freshItemList) || hotItem == null) {
            //的确服务端没有 置顶 的帖子
        } else {
            //服务端有置顶的帖子，但是如果列表中显示了，则不需要再显示了
            for (FreshItem freshItem : freshItemList) {
                if (TextUtils.equals(freshItem.freshId, hotItem.freshId)) {
                    if (freshItem.crossTalkTop) {
                        networkPostEnable = false;
                    } else {//得到的帖子不再是置顶了
                        freshItemList.remove(freshItem);
                    }
                    break;
                } else if (freshItem.crossTalkTop) { //有置顶的帖子才计数
                    position++;
                }
            }
        }

        if (networkPostEnable && hotItem != null) {
            freshItemList.add(position, hotItem);//把服务器返回的置顶帖子插入列表中
        }

        setData(freshItemList);
    }

    @Override
    public void showFreshTalkList(List<FreshItem> datas) {
        setData(datas);
    }


    /**
     * Merges one response into the shown list. It ends the pull or load-more spinner and lets
     * refreshWrapper decide from the raw page size whether more can load. Then it replaces the
     * list on refresh or appends on load-more. The page size is read before the hotItem duplicate
     * is removed, so the removal does not affect those decisions.
     */
    private void setData(List<FreshItem> datas) {
        if (isDestroy) {
            return;
        }

        refreshWrapper.finishRefreshOrLoadMore(isFresh);

        int countNum = datas.size();

        refreshWrapper.updateLoadMoreForCount(countNum);

        if (isFresh) {
            // A refresh removes the end-of-list footer so it can be added again if the new first
            // page is short.
            if (wrapper.footIsAdded(0)) {
                wrapper.removeFootView(0);
            }
            freshItemList.clear();
        } else {
            //如果分页返回后包含了热门数据，则不再显示该条目到底部
            if (!CollectionUtils.isEmpty(datas) && hotItem != null) {
                for (FreshItem freshItem : datas) {
                    if (TextUtils.equals(freshItem.freshId, hotItem.freshId)) {
                        datas.remove(freshItem);
                        break;
                    }
                }
            }
        }


        freshItemList.addAll(datas);

        // Adds the end-of-list footer once, when a page came back with fewer than 20 items and
        // more than 5 posts are shown. For example, a 12-item first page adds it, while a 4-item
        // one does not.
        if (countNum < 20 && wrapper.getFootersCount() == 0 && freshItemList.size() > 5) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout rootView = (LinearLayout) view.findViewById(R.id.bottom_root_ll);
            rootView.setLayoutParams(layoutParams);
            wrapper.addFooterView(view, 0);
        }

        wrapper.notifyDataSetChanged();

        // The header's "no posts" view shows whenever the merged list is empty, after refresh or
        // load-more.
        if (CollectionUtils.isEmpty(freshItemList)) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }

    }

    private void getChatRoomDetail() {
        // The chat-room API takes the id with every hyphen removed; createChatRoom uses the same
        // form.
        final String id = chatRoom.id.replace("-", "");

        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.getChatRoom(id), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object obj) {
                if (isDestroy) {
                    return;
                }
                // A missing or unconvertible response becomes empty statistics with total 0, so
                // initChatUser and the capacity check in onClick still have a non-null object.
                chatRoomStatics = ApiManager.convertObject(obj, ChatRoomStatics.class);
                if (chatRoomStatics == null) {
                    chatRoomStatics = new ChatRoomStatics();
                    chatRoomStatics.total = 0;
                    chatRoomStatics.imUserDTOList = new ArrayList<>();
                }
                if (chatRoom == null) {
                    return;
                }
                // An open room shows the join row with the count out of a fixed 200, the same
                // limit onClick uses to refuse entry. A closed room shows its daily open hours.
                if (chatRoom.isOpen()) {
                    ImageHelper.loadImageResource(chatRoomOn, R.drawable.chatroom_on);
                    relativeUnopen.setVisibility(View.GONE);
                    relativeJoinChatroom.setVisibility(View.VISIBLE);
                    hotPeopleNum.setText(String.format(Locale.CHINA,"正在热聊的人(%d/200)",chatRoomStatics.total));
                } else {
                    relativeUnopen.setVisibility(View.VISIBLE);
                    relativeJoinChatroom.setVisibility(View.GONE);
                    unopenTime.setText(String.format(Locale.CHINA,"每天%s~%s开放",chatRoom.startTime,chatRoom.endTime));
                }
                initChatUser(chatRoomStatics);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void initChatUser(ChatRoomStatics chatStatics) {
        // Shows up to the first 4 online users' avatars. A click on them goes through
        // createChatRoom, the same path as the join row. With no users, the strip is cleared and
        // clicks do nothing.
        List<UserSimple> userList = chatStatics.imUserDTOList;

        if (CollectionUtils.isEmpty(userList)) {
            flowLayoutExpand.setAvatarListListener(new ArrayList<String>(), new OnChatClickListener() {
                @Override
                public void onClick() {

                }
            });
            return;
        }

        if (userList.size() > 4) {
            userList = userList.subList(0, 4);
        }

        List<String> imgList = new ArrayList<>();
        for (UserSimple userSimple : userList) {
            // A null image is replaced by an empty string so each shown user keeps an avatar slot.
            imgList.add(userSimple.getImg() == null ? "" : userSimple.img);
        }

        flowLayoutExpand.setAvatarListListener(imgList, new OnChatClickListener() {
            @Override
            public void onClick() {
                createChatRoom();
            }
        });
    }

    /**
     * Asks the server to create or join the room for this topic, then opens the RongIM chat-room
     * conversation titled with the topic name. Without a room or room id it does nothing.
     */
    private void createChatRoom() {
        if (chatRoom == null || chatRoom.id == null) {
            return;
        }
        final String chatRoomId = chatRoom.id.replace("-", "");

        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.createChatRoom(chatRoomId, talkId, chatRoom.name), new ApiObserver<Object>() {

            @Override
            public void onNextDo(Object obj) {
                RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.CHATROOM, chatRoomId, titleName);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e != null) {
                    String errMsg = e.getMessage();
                    // An error message that contains "2006" is shown without that code. The header
                    // then switches to the closed-room row with the daily hours, and other errors
                    // show the generic API message.
                    if (!TextUtils.isEmpty(errMsg) && errMsg.contains("2006")) {
                        errMsg = errMsg.replace("2006", "");
                        alertWarn(errMsg);
                        relativeUnopen.setVisibility(View.VISIBLE);
                        relativeJoinChatroom.setVisibility(View.GONE);
                        unopenTime.setText("每天" + chatRoom.startTime + "~" + chatRoom.endTime + "开放");
                        return;
                    }
                }
                alertWarn(getApiErrorMsg(e));
            }
        });
    }


    @Override
    public void showFollowResult(boolean followed) {
        if (followed) {
            mTalkBean.isFollow = "YES";
            mTalkBean.followCount += 1;
            alertSuccess("关注成功");
            isUnfollow = false;
            isFollowed = true;
        } else {
            mTalkBean.isFollow = "NO";
            mTalkBean.followCount -= 1;
            alertSuccess("取消关注成功");
            isUnfollow = true;
            isFollowed = false;
        }

        if (mTalkBean.followCount <= 0) {
            topicFocusNum.setVisibility(View.GONE);
        } else {
            topicFocusNum.setVisibility(View.VISIBLE);
            topicFocusNum.setText(String.format(Locale.CHINA, "%d人关注", mTalkBean.followCount));
        }

        if (TextUtils.equals(mTalkBean.isFollow, "YES")) {
            topicFocus.setBackgroundResource(R.drawable.shape_topic_focused_bg);
            topicFocus.setText("已关注");
        } else {
            topicFocus.setBackgroundResource(R.drawable.shape_topic_focus_bg);
            topicFocus.setText("关注");
        }
    }

    /**
     * 刷新有关动态数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshByFreshId(QuestionCommentEvent eventComment) {
        if (CollectionUtils.isEmpty(freshItemList)) {
            return;
        }
        for (FreshItem freshItem : freshItemList) {
            if (freshItem != null) {
                if (TextUtils.equals(freshItem.freshId, eventComment.getFreshId())) {
                    if (eventComment.getComment() != null) {
                        refreshComment(freshItem, eventComment);
                    } else if (eventComment.getLikeUser() != null) {
                        refreshPraise(freshItem, eventComment);
                    } else if (eventComment.getRewardUser() != null) {
                        refreshReward(freshItem, eventComment);
                    }
                    wrapper.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 更新打赏
     */
    private void refreshReward(FreshItem freshItem, QuestionCommentEvent eventComment) {
        List<RewardUser> rewardUsers = freshItem.rewardUsers;
        UserComplete child = eventComment.getRewardUser();
        if (child == null) {
            return;
        }
        RewardUser rewardUser = new RewardUser();
        rewardUser.setId(child.getId());
        rewardUser.setAlias(child.getAlias());
        rewardUser.setName(child.getName());
        rewardUser.setImg(child.getImg());
        rewardUser.setBackgroundImg(child.getBackgroundImg());
        rewardUser.setGender(child.getGender());
        rewardUser.setUserRole(child.getUserRole());

        if (rewardUsers == null || rewardUsers.size() == 0) {
            List<RewardUser> datalist = new ArrayList<>();
            datalist.add(rewardUser);
            freshItem.rewardUsers = datalist;
            freshItem.rewardNum = datalist.size();
            freshItem.isReward = true;
        } else {
            rewardUsers.add(0, rewardUser);
            freshItem.rewardNum++;
            freshItem.isReward = true;
        }
    }


    /**
     * 更新点赞
     */
    private void refreshPraise(FreshItem freshItem, QuestionCommentEvent eventComment) {
        List<LikeUser> likeUsers = freshItem.likeUsers;
        UserComplete childUser = eventComment.getLikeUser();
        if (childUser == null) {
            return;
        }
        LikeUser likeUser = new LikeUser();
        likeUser.id = childUser.getId();
        likeUser.name = childUser.getName();
        likeUser.alias = childUser.getAlias();
        likeUser.img = childUser.getImg();
        likeUser.backgroundImg = childUser.getBackgroundImg();
        likeUser.gender = childUser.getGender();
        likeUser.userRole = childUser.getUserRole();

        if (likeUsers == null || likeUsers.size() == 0) {
            if (eventComment.isLike()) {
                List<LikeUser> datalist = new ArrayList<>();
                datalist.add(likeUser);
                freshItem.likeUsers = datalist;
                freshItem.likeNum = datalist.size();
                freshItem.isLike = true;
            }
        } else {
            if (eventComment.isLike()) {
                likeUsers.add(0, likeUser);
                freshItem.likeNum++;
            } else {
                // 只比较第一个点赞用户
                LikeUser firstUser = likeUsers.get(0);
                if (firstUser != null && TextUtils.equals(firstUser.id, childUser.getId())) {
                    likeUsers.remove(firstUser);
                    freshItem.likeNum--;
                }
            }
            freshItem.isLike = eventComment.isLike();
        }
    }


    /**
     * 刷新评论
     */
    private void refreshComment(FreshItem freshItem, QuestionCommentEvent event) {
        List<Comment> comments = freshItem.comments;
        if (comments == null || comments.size() == 0) {
            if (!event.isDel()) {   // 删除一定要有数据
                List<Comment> datalist = new ArrayList<>();
                datalist.add(event.getComment());
                freshItem.comments = datalist;
                freshItem.commentNum = datalist.size();
            }
        } else {
            if (event.isDel()) {
                //删除一定是指有效评论
                if (freshItem.isAskedToday()) {
                    for (Comment comment : comments) {
                        if (comment != null) {
                            if (TextUtils.equals(comment.getId(), event.getComment().getId())) {
                                if (!comment.isAskedToday()) {
                                    comments.remove(comment);
                                    freshItem.commentNum--;
                                    break;
                                }

                            }
                        }
                    }
                } else {
                    for (Comment comment : comments) {
                        if (comment != null) {
                            if (TextUtils.equals(comment.getId(), event.getComment().getId())) {
                                comments.remove(comment);
                                freshItem.commentNum--;
                                break;
                            }
                        }
                    }
                }
            } else {
                // 不删除就有可能是 插入评论 OR 更新 评论
                if (freshItem.isAskedToday()) { //有效问答是置顶且只有一个的
                    //有效提问只有一个  如果更新该有效评论  则替换即可
                    Comment askComment = comments.get(0);
                    if (askComment != null) {
                        if(askComment.isAskedToday()){
                            return;//的确是一个 问答 贴,无需再添加评论
                        }
                        if (TextUtils.equals(askComment.getId(), event.getComment().getId())) {
                            comments.remove(askComment);//更新 有效问题
                            comments.add(0, event.getComment());
                        } else {
                            //不是此有效问题的 回复，故与之无关
                            comments.add(0, event.getComment());
                        }
                    }
                } else {
                    // New comments are appended only while commentNum is below 5, but the count
                    // always increases. For example, at commentNum 5 the list stays the same and
                    // the count becomes 6.
                    if (freshItem.commentNum < 5) {
                        comments.add(event.getComment());
                    }
                    freshItem.commentNum++;//可能会比实际评论数多
                }
            }
        }
    }


    @Override
    public void onUIAction(int state, int position) {
        if (state == 100) {
            //show 举报，编辑，删除，收藏
            showSheetDialog(position);
        }

    }


    /**
     * 展示举报，编辑，删除，收藏
     */
    private void showSheetDialog(int adapterPosition) {
        // Turns the adapter position into a freshItemList index. That index is captured by the
        // sheet's actions and comes back in showCollect or showDelFresh, so the list must not
        // shift while a request is in flight.
        final int position = adapterPosition - wrapper.getHeadersCount();
        if (position < 0 || position >= freshItemList.size()) {
            return;
        }
        final FreshItem freshItem = freshItemList.get(position);
        if (freshItem == null) {
            return;
        }

        // Nothing is shown without a logged-in user, because the delete-or-report choice needs its
        // id.
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();

        if (loginUserInfo == null) {
            return;
        }

        ActionSheetDialog dialog = new ActionSheetDialog(mActivity).builder();
        // 动态列表操作
        dialog.setTitle("动态操作");
        // 分享
        dialog.addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                ShareUtils.shareFreshItem(mActivity, freshItem, false);
            }
        });

        // 收藏
        if (freshItem.isCollect) {
            dialog.addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    presenter.getCollect(position, freshItem.freshId, "UNDO", freshItem);
                }
            });
        } else {
            dialog.addSheetItem("收藏", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    presenter.getCollect(position, freshItem.freshId, "DO", freshItem);
                }
            });
        }

        if (StringUtil.isNotEmpty(freshItem.content)) {
            // 复制主题内容
            dialog.addSheetItem("复制动态文字", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    ClipboardUtils.copyText(mActivity, freshItem.content);
                    Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
                }
            });
        }

        UserComplete userComplete = freshItem.user;
        // Authors get "delete", which asks for confirmation first, and everyone else gets
        // "report". "Copy" is only offered for posts with text.
        if (userComplete != null && loginUserInfo.id.equals(userComplete.getId())) {
            // 删除
            dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    editAlertDialog(position, freshItem.freshId);
                }
            });
        } else {
            // 举报
            dialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    initReport(freshItem.freshId);
                }
            });
        }
        dialog.show();
    }

    /**
     * 删除对话框
     */
    private void editAlertDialog(final int position, final String freshId) {
        // Confirmation dialog; only the confirm button sends the delete request, and outside taps
        // cannot dismiss it.
        final MessageDialog builder = new MessageDialog(mActivity);
        builder.init();
        // 删除此条动态
        builder.setContent("删除此条动态？");
        // 删除
        builder.setConfirmButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delFresh(position, freshId);
            }
        });
        // 取消
        builder.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        builder.setCancelable(false);
        builder.show();
    }


    // 选择投诉动态的原因提交到服务器

    private void initReport(final String freshId) {
        // Each reason label is sent unchanged to the server as the report reason.
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity)
                .builder();
        dialog.setTitle("举报原因");
        dialog.addSheetItem("色情低俗", null,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        presenter.reportFresh(freshId, "色情低俗");
                    }
                });
        dialog.addSheetItem("政治敏感", null,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        presenter.reportFresh(freshId, "政治敏感");
                    }
                });
        dialog.addSheetItem("违法", null,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        presenter.reportFresh(freshId, "违法");
                    }
                });
        dialog.addSheetItem("广告", null, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "广告");
            }
        });
        dialog.addSheetItem("病毒木马", null,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        presenter.reportFresh(freshId, "病毒木马");
                    }
                });
        dialog.addSheetItem("其他", null, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "其他");
            }
        });
        dialog.setSheetItems();
        dialog.showDialog();
    }


    /**
     * 关注某些用户后，动态列表也应更新
     * 没关注也应更新 状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusUpdateEvent(FocusEvent event) {
        // Updates focusUserPublish on every post by the user whose follow state changed, then
        // redraws only those rows. Indices are shifted by the header count.
        if (event == null) {
            return;
        }
        final String userId = event.userId;
        boolean focus = event.isFocused;
        if (CollectionUtils.isEmpty(freshItemList)) {
            return;
        }
        boolean hasFocusUser = false;
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < freshItemList.size(); i++) {
            UserComplete user = freshItemList.get(i).getUser();
            if (user != null) {
                if (user.getId().equals(userId)) {
                    freshItemList.get(i).focusUserPublish = focus;
                    hasFocusUser = true;
                    positions.add(i);
                }
            }
        }
        if (hasFocusUser) {
            for (Integer position : positions) {
                wrapper.notifyItemChanged(position + wrapper.getHeadersCount());
            }
        }
    }


    /**
     * 在本页面展示金币获得的样式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSucess(PublishResult publishResult) {
        // A score of 0 shows no coin toast.
        if (publishResult == null) {
            return;
        }
        int score = publishResult.getScore();
        if (score == 0) {
            return;
        }
        TodayCoinToast.enqueueTodayCoin(mActivity, score, UIUtils.getString(R.string.publish_comment_gold));
    }


    @Override
    public void showCollect(int position, String action) {
        if (position < 0 || position > freshItemList.size() - 1) {
            return;
        }
        FreshItem freshItem = freshItemList.get(position);
        if (freshItem == null) {
            return;
        }
        // 收藏状态改变了
        if ("DO".equals(action)) {
            freshItem.isCollect = true;
            Toast.makeText(mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            freshItem.isCollect = false;
            Toast.makeText(mActivity, "取消收藏成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDelFresh(int position) {
        if (position < 0 || position > freshItemList.size() - 1) {
            return;
        }
        // 列表移除
        freshItemList.remove(position);
        wrapper.notifyDataSetChanged();
    }


    @Override
    public void showReportFresh() {
        Toast.makeText(mActivity, "举报成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }


    /**
     * 只适用于发布成功的情况
     */
    private void registerBroadcast() {
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refresh.classmate.circle");
        LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(refreshBroadcastReceiver, intentFilter);
    }

    /**
     * These contract callbacks are part of the shared view interfaces and do nothing on this
     * screen.
     */
    @Override
    public void showClassmateCircleData(ClassmateCircleBean fresh) {
    }

    @Override
    public void showFreshList(List<FreshItem> datas) {

    }

    @Override
    public void showHotList(UserHotListVo userHotListVo) {

    }

    @Override
    public void showYesterdayHotList(UserHotListVo userHotListVo) {

    }

    @Override
    public void showFreshReply(ReplyMsgBean freshReply) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.release_circle) {
            if (BasisApplication.isNet()) {
                // On campus-restricted days only accounts whose display role equals the campus
                // account label may publish; everyone else gets the explanatory dialog. Publishing
                // also needs the topic detail to be loaded.
                if (SystemManager.getInstance().isTodayCampus()) {
                    LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                    if (loginUserInfo != null && !TextUtils.equals(loginUserInfo.getDisplayRoleInfo(), "校园号")) {
                        DialogUtils.showConfirmMessageDialog(mActivity,
                                UIUtils.getString(R.string.confirm_consult_tip));
                        return;
                    }
                }
                if (mTalkBean != null) {
                    ConsultRouter.openReleaseCircle(mActivity, mTalkBean);
                }
            } else {
                Toast.makeText(mActivity, "网络错误",Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.contribution_avatar || v.getId() == R.id.contribution_name) {
            if (mTalkBean != null) {
                UserComplete createUser = mTalkBean.createUser;
                if (createUser != null) {
                    ConsultRouter.openUserProfile(mActivity, createUser.getId());
                }
            }
        } else if (v.getId() == R.id.relative_join_chatroom) {//跳转聊天室
            // Entry is refused when the last fetched statistics report 200 or more users. With no
            // statistics yet, the join request is still attempted.
            if (chatRoomStatics != null && chatRoomStatics.total >= 200) {
                //让 对话框来显示
                DialogUtils.createSimpleAlertDialog(mActivity, "聊天室已满", "聊天室挤爆了，下次早点来哦～").show();
            } else {
                createChatRoom();
            }
        } else if (v.getId() == R.id.topic_focus) {
            // For NORMAL topics, unfollowing asks for confirmation while following is sent at
            // once, and the result comes back through showFollowResult. SUPER topics toggle a
            // local home-page cache right away, with no server call, and record an analytics event
            // for each direction.
            if ("NORMAL".equalsIgnoreCase(mTalkBean.type)) {
                if (TextUtils.equals(mTalkBean.isFollow, "YES")) {
                    //弹出对话框 确认是否取消
                    DialogUtils.showInviteTextDialog(mActivity, "确定", "取消", "确定不再关注吗？", new OnInviteListener() {
                        @Override
                        public void onInvite(boolean isConfirm) {
                            if (isConfirm) {
                                topicDetailPresenter.unFollowCrossTalk(talkId);
                            }
                        }
                    });
                } else {
                    topicDetailPresenter.followCrossTalk(talkId);
                }
            } else if ("SUPER".equalsIgnoreCase(mTalkBean.type)) {
                if (topicDetailPresenter.isSuperTopicCached(mTalkBean.wid)) {
                    //刷新缓存：SuperTopic 已关注的超级Topic
                    topicDetailPresenter.removeRecentSuperTopic(mTalkBean.wid);
                    topicFocus.setBackgroundResource(R.drawable.shape_topic_focus_bg);
                    topicFocus.setText("添加至首页");
                    //统计
                    ClickSuperTopicEventProperty eventProperty = new ClickSuperTopicEventProperty("取消添加至首页");
                    ShenCeHelper.track(ShenCeEvent.SUPER_TOPIC.getActionName(), eventProperty.toJsonObject());
                } else {
                    topicDetailPresenter.saveRecentSuperTopic(mTalkBean.wid);
                    topicFocus.setBackgroundResource(R.drawable.shape_topic_focused_bg);
                    topicFocus.setText("取消首页显示");
                    //统计
                    ClickSuperTopicEventProperty eventProperty = new ClickSuperTopicEventProperty("添加至首页");
                    ShenCeHelper.track(ShenCeEvent.SUPER_TOPIC.getActionName(), eventProperty.toJsonObject());
                }
            }
        } else if (v.getId() == R.id.contribution_rank || v.getId() == R.id.topic_contribution_more) {
            //跳转 贡献榜
            Intent intent = new Intent(mActivity, TopicContributionListActivity.class);
            intent.putExtra("talkId", talkId);
            intent.putExtra("topic_owner_id", talkUserId);
            mActivity.startActivity(intent);
        }
    }


    /**
     * Reacts to a publish_state of 2 on the refresh action by starting a refresh one second later,
     * unless the fragment has been destroyed by then. Other states are ignored.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("action.refresh.classmate.circle".equals(intent.getAction())) {
                int publish = intent.getIntExtra("publish_state", 0);
                if (publish == 2) {
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroy) {
                                return;
                            }
                            refreshLayout.startRefresh();
                        }
                    }, 1000);

                }

            }
        }
    }

}
