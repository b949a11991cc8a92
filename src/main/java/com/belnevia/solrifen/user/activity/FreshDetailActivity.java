/*
 * Shows one feed post in detail. The screen covers the author header, the post text, one
 * structured attachment, the like and reward avatar grids, a paged comment list, and an action
 * sheet for share, collect, copy, pin, delete, report and recommend. executePageLogic creates the
 * presenters, reads the intent, builds the adapters and then asks FreshDetailPresenter for the
 * post. showFreshDetail stores it in freshItem and starts the like, reward and comment loads.
 * Background fetches hand their results back through UIUtils.runInMainThread before they touch
 * commentList or likeList, which the adapters display. Local actions change freshItem's flags and
 * counts and post EventBus events so that other screens can update.
 */
package com.belnevia.solrifen.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridClickListener;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridLayoutImpl;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.CommentDialogActivity;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.CordovaActivity;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.belnevia.solrifen.campus.mvp.model.net.CpdailyProtocol;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.model.CollectEvent;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.plus.widget.likeview.LikeView;
import com.belnevia.solrifen.spannable.ExpandTextView;
import com.belnevia.solrifen.user.adapter.FreshCommentAdapter;
import com.belnevia.solrifen.user.adapter.LikeUserAdapter;
import com.belnevia.solrifen.user.bean.FreshCollectVo;
import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.user.bean.event.BanWordEvent;
import com.belnevia.solrifen.user.bean.event.DelFreshEvent;
import com.belnevia.solrifen.user.bean.event.QuestionCommentEvent;
import com.belnevia.solrifen.user.bean.event.RefreshHomePageTopEvent;
import com.belnevia.solrifen.user.bean.event.ShareOutSuccessEvent;
import com.belnevia.solrifen.user.classmate.FreshContract;
import com.belnevia.solrifen.user.collect.CollectContract;
import com.belnevia.solrifen.user.like.LikeContract;
import com.belnevia.solrifen.user.listener.OnReplyCommentListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.MyGridView;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityTracker;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.ClipboardUtils;
import unnamed.FreshCollectPresenter;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.ConsultRouter;
import unnamed.CopyPopUtils;
import unnamed.FreshContentFormatter;
import unnamed.FreshDetailPresenter;
import unnamed.ImageHelper;
import unnamed.ImageRequests;
import unnamed.LikePresenter;
import unnamed.MessageDialog;
import unnamed.TodayCoinToast;
import unnamed.ToastUtils;
import unnamed.UrlRouter;
import unnamed.UserTagHelper;

/**
 * @describe:新鲜事详情
 */
public class FreshDetailActivity extends CordovaActivity implements View.OnClickListener, FreshContract.View, CollectContract.View, LikeContract.View, OnReplyCommentListener, MultiItemTypeAdapter.OnItemClickListener {
    private TextView reward_tv, praise_tv;
    private ImageView reward_iv, praise_iv, triangleDetail, commentMarkImg;
    private ImageView redMark, vMark, detailImg, medalOn, talkCreater;
    private TextView userName, userTime, freshDetailComment, coinNum;
    private MyGridView reward_grid_list, praiseGrid;
    private LinearLayout llReward, commentAll, praiseLinear, commentLinear, userTagsContainer, linear_reward_grid, praise_ll, outer_do_ll;
    private RelativeLayout freshRelativeBottom, emptyComment, contentIsEmpty, relaRewardCoin;
    private View praise_line, reward_line;
    private LikeView likeView;
    private ImageView leftBack;
    private TextView commonTitle, rightIcon, userCollege;
    private NestedScrollView nestedScrollView;
    private RecyclerView recyclerView;
    private LinearLayout circleDetailBg;
    private FreshCommentAdapter commentAdapter;
    private ExpandTextView userContent;
    private List<Comment> commentList;
    private List<UserComplete> likeList;
    private List<UserComplete> mRewardUserList;
    private LikeUserAdapter rewardAdapter, likeAdapter;
    /**
     * Post id from the "fresh_id" extra. Every request, dialog intent and posted event of this
     * screen is keyed by this id.
     */
    private String freshId;
    /**
     * Set by handleMutileTypeView only when the link card is inflated, to CUSTOM for a custom link
     * or NEWS for a referenced news item. onClick reads it for R.id.linear_link to choose which
     * URL to open.
     */
    private String STRUCT_TYPE;
    /**
     * Compared with freshItem.freshStructType and with the reference's resourceType in
     * handleMutileTypeView. RESOURCE_TYPE_LIVE is also compared with the reference's liveState.
     */
    private static final String STRUCT_TYPE_REFER = "REFER";
    private static final String STRUCT_TYPE_CUSTOM = "CUSTOM";
    private static final String STRUCT_TYPE_COMMON = "GRAPHIC";
    private static final String RESOURCE_TYPE_VIDEO = "VIDEO";
    private static final String RESOURCE_TYPE_NEWS = "NEWS";
    private static final String RESOURCE_TYPE_LIVE = "LIVE";

    /**
     * isMedia is true when the post author is a media account. isMediaAdmin is true when the
     * logged-in user manages that account. isAdmin is true when the user's id occurs in the circle
     * admin string. Together they decide which action-sheet items appear and whose identity a
     * locally added comment shows.
     */
    private boolean isMedia, isMediaAdmin, isAdmin;

    /**
     * Blocking network helpers. Their calls are always made from ThreadManager's long pool, never
     * on the main thread.
     */
    private BizProtocol likeUserProtocol, commentProtocol;
    private LinearLayoutManager layoutManager;

    /**
     * Cursor for comment paging. It starts at 0 for the first page, and onLoadMore sets it to the
     * timeValue of the last loaded comment.
     */
    private long timeValue;
    private LoginUserInfo userInfo;

    /**
     * Like and reward pages are 20 users each, so page n starts at n * 20. offset is a field only
     * for the like list. The reward click handler computes its own local offset and passes it in.
     */
    private int praisePage, rewardPage, offset;
    private FreshItem freshItem;

    private TwinklingRefreshLayout refresh;
    private TwinklingRefreshWrapper refreshWrapper;

    private FreshDetailPresenter freshPresenter;
    private LikePresenter likePresenter;
    /**
     * Becomes true once a comment fetch returns fewer than a full page. Only then does a newly
     * posted comment in non-question mode get appended to the local list.
     */
    private boolean isBottom;
    /**
     * Taken from the "is_top" extra. When true, setData simulates a tap on the comment button so
     * the comment dialog opens right after the post loads.
     */
    private boolean isFromTop;
    private MessageDialog notifyDialog;
    private FreshCollectPresenter presenter;
    /**
     * Id of the topic creator. It shows the creator badge next to the author's name and is handed
     * to the comment adapter.
     */
    private String talkUserId;
    /**
     * optId is the comment the screen was opened for, from the "opt_id" extra. optPosition is that
     * comment's index in commentList, or -1 when there is none. The bottom bar replies to this
     * target once and then resets optPosition to -1.
     */
    private String optId;
    private int optPosition = -1;
    /**
     * Hint text shown on the bottom bar and passed to the comment dialog. setData switches it
     * between the answer prompt in question mode and the ordinary comment prompt.
     */
    private String commentTip = UIUtils.getString(R.string.fresh_comment);
    /**
     * Built on first use by initReport and reused for every later report.
     */
    private ActionSheetDialog reportDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_fresh_detail;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public BaseFragment createFragment(int index, boolean isRecreate) {
        return null;
    }

    /**
     * Binds every view once and registers this activity as the click listener; onClick then
     * dispatches by view id. initData and initRefreshLayout rely on these fields, so this must
     * have run before executePageLogic.
     */
    @Override
    public void initView() {
        leftBack = (ImageView) findViewById(R.id.left_icon);
        leftBack.setOnClickListener(this);
        commonTitle = (TextView) findViewById(R.id.common_title);
        rightIcon = (TextView) findViewById(R.id.right_icon);
        rightIcon.setOnClickListener(this);
        contentIsEmpty = (RelativeLayout) findViewById(R.id.fresh_content);
        detailImg = (ImageView) findViewById(R.id.user_head_icon_detail);
        detailImg.setOnClickListener(this);
        userName = (TextView) findViewById(R.id.user_name_detail);
        userName.setOnClickListener(this);
        talkCreater = (ImageView) findViewById(R.id.talk_creater);
        vMark = (ImageView) findViewById(R.id.user_head_icon_detail_mark);
        redMark = (ImageView) findViewById(R.id.user_red_icon_detail_mark);
        medalOn = (ImageView) findViewById(R.id.fresh_detail_medal_on);
        medalOn.setOnClickListener(this);
        userCollege = (TextView) findViewById(R.id.user_college_detail);
        userContent = (ExpandTextView) findViewById(R.id.user_content_detail);
        // A long press offers to copy the raw post text. Nothing happens before the post has
        // loaded. Returning true consumes the press so no ordinary click follows it.
        userContent.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (freshItem != null) {
                    CopyPopUtils.showCopyPopWindow(FreshDetailActivity.this, userContent, 0, null, freshItem.getContent(), null);
                }
                return true;
            }
        });
        outer_do_ll = (LinearLayout) findViewById(R.id.outer_do_ll);
        likeView = findViewById(R.id.lv);
        reward_iv = (ImageView) findViewById(R.id.reward_iv);
        reward_tv = (TextView) findViewById(R.id.reward_tv);
        praise_iv = (ImageView) findViewById(R.id.praise_iv);
        praise_tv = (TextView) findViewById(R.id.praise_tv);
        praise_ll = (LinearLayout) findViewById(R.id.praise_ll);
        praise_ll.setOnClickListener(this);
        llReward = (LinearLayout) findViewById(R.id.reward_ll);
        llReward.setOnClickListener(this);
        commentAll = (LinearLayout) findViewById(R.id.comment_ll);
        commentAll.setOnClickListener(this);
        userTime = (TextView) findViewById(R.id.user_detail_time);
        praiseGrid = (MyGridView) findViewById(R.id.praise_grid_list);
        triangleDetail = (ImageView) findViewById(R.id.triangle_detail);
        praiseLinear = (LinearLayout) findViewById(R.id.linear_praise_grid);
        commentLinear = (LinearLayout) findViewById(R.id.linear_comment_list);
        circleDetailBg = (LinearLayout) findViewById(R.id.circle_detail_bg);
        nestedScrollView = (NestedScrollView) findViewById(R.id.fresh_nest_scroll_view);
        userTagsContainer = (LinearLayout) findViewById(R.id.user_tags_container);
        freshRelativeBottom = (RelativeLayout) findViewById(R.id.fresh_relative_bottom);
        freshRelativeBottom.setOnClickListener(this);
        freshDetailComment = (TextView) findViewById(R.id.fresh_detail_comment);
        reward_grid_list = (MyGridView) findViewById(R.id.reward_grid_list);
        linear_reward_grid = (LinearLayout) findViewById(R.id.linear_reward_grid);
        reward_line = findViewById(R.id.reward_line);
        praise_line = findViewById(R.id.praise_line);
        emptyComment = (RelativeLayout) findViewById(R.id.comment_list_empty);
        relaRewardCoin = findViewById(R.id.rl_fresh_reward_coin);
        coinNum = findViewById(R.id.fresh_reward_coin);
        commentMarkImg = findViewById(R.id.comment_mark);
    }

    /**
     * Reads the launch extras; any that are missing stay null, or false for "is_top". userInfo is
     * read from SystemManager even when there is no intent. Later code such as addPraise and
     * onReply reads userInfo.id directly.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            freshId = intent.getStringExtra("fresh_id");
            talkUserId = intent.getStringExtra("talk_userid");
            isFromTop = intent.getBooleanExtra("is_top", false);
            optId = intent.getStringExtra("opt_id");
        }
        userInfo = SystemManager.getInstance().getLoginUserInfo();
    }

    /**
     * The order matters. initData calls getIntentData, so freshId and talkUserId are set before
     * initRefreshLayout hands talkUserId to the comment adapter. Both must finish before
     * getFreshDetail, because its callback showFreshDetail uses commentAdapter.
     */
    @Override
    public void executePageLogic() {
        presenter = new FreshCollectPresenter(this);
        freshPresenter = new FreshDetailPresenter(this);
        likePresenter = new LikePresenter(this);
        initData();
        initRefreshLayout();
        freshPresenter.getFreshDetail(freshId);
    }

    private void initData() {
        commonTitle.setText("详情");
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // intrinsic minimum size first; without them the icon would not appear.
        Drawable drawable = UIUtils.getDrawable(R.drawable.icon_more);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightIcon.setCompoundDrawables(drawable, null, null, null);
        likeUserProtocol = new BizProtocol();
        commentProtocol = new BizProtocol();
        getIntentData();
        likeList = new ArrayList<>();
        likeAdapter = new LikeUserAdapter(this);
        likeAdapter.setList(likeList);
        praiseGrid.setAdapter(likeAdapter);
        // An item with type == 1 is the "more" placeholder that handlePraiseList appends after a
        // full page. Tapping it fetches the next page: praisePage 0 becomes 1, so offset = 20.
        // Tapping any other avatar opens that user's profile.
        praiseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserComplete userComplete = (UserComplete) parent.getAdapter().getItem(position);
                if (userComplete != null) {
                    if (userComplete.type == 1) {
                        praisePage++;
                        offset = praisePage * 20;
                        getLikeUserList();
                    } else {
                        ConsultRouter.openUserDetail(FreshDetailActivity.this, userComplete.getId(), userComplete.getUserRole());
                    }
                }
            }
        });
        mRewardUserList = new ArrayList<>();
        rewardAdapter = new LikeUserAdapter(this);
        rewardAdapter.setList(mRewardUserList);
        reward_grid_list.setAdapter(rewardAdapter);
        // Reward grid paging mirrors the like grid. Here the offset is a local value passed
        // straight to getRewardUserList, for example rewardPage 2 gives offset 40.
        reward_grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserComplete userComplete = (UserComplete) parent.getAdapter().getItem(position);
                if (userComplete != null) {
                    if (userComplete.type == 1) {
                        rewardPage++;
                        int offset = rewardPage * 20;
                        getRewardUserList(offset);
                    } else {
                        ConsultRouter.openUserDetail(FreshDetailActivity.this, userComplete.getId(), userComplete.getUserRole());
                    }
                }
            }
        });
    }

    /**
     * Shows the tag marks and tag chips, then caps the name width so that the name, badges and
     * tags fit on one line. It reads freshItem.isAskedToday(), so it must only run after freshItem
     * is set.
     */
    public void setUserTags(UserComplete data) {
        List<UserTag> tags = data.getTags();
        UserTagHelper.setMarkTags(redMark, tags);
        UserTagHelper.showUserTags(this, userTagsContainer, tags);
        // Worked example at density 3 on a 1080px screen. Normal mode subtracts dip2px(114) = 342,
        // leaving 738. The newbie badge subtracts 93 more, leaving 645. A "职务" tag subtracts 210
        // more, leaving 435. Question mode starts from 162dp instead of 114dp.
        int windowWidth;
        if (freshItem.isAskedToday()) {
            windowWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(162);
        } else {
            windowWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(114);
        }
        if (data.isGetNewbieTaskBadge()) {
            windowWidth = windowWidth - UIUtils.dip2px(31);
        }
        // Only the first tag of that category reduces the width, because of the break; several
        // such tags still cost only 70dp.
        if (!CollectionUtils.isEmpty(tags)) {
            for (UserTag userTag : tags) {
                if (TextUtils.equals("职务", userTag.tagCategoryName)) {
                    windowWidth = windowWidth - UIUtils.dip2px(70);
                    break;
                }
            }
        }
        userName.setMaxWidth(windowWidth);
    }

    /**
     * Precondition: freshItem is not null. The action row is made visible first, and the
     * question-mode branch below may hide it again.
     */
    private void setData() {
        outer_do_ll.setVisibility(View.VISIBLE);
        if (userInfo != null) {
            // Admin detection is a substring test on the admin id string, so the post's admin
            // field must be non-empty for isAdmin to become true.
            String adminId = freshItem.getCircleAdminUsers();
            if (!TextUtils.isEmpty(adminId) && adminId.contains(userInfo.id)) {
                isAdmin = true;
            }
        }
        UserComplete user = freshItem.user;
        // Without an author the method stops here. The attachment, the like and reward state and
        // the comment hint then keep their defaults.
        if (user == null) {
            return;
        }
        isMedia = user.isMedia();
        // Media posts cannot be rewarded, so the reward button is hidden for them.
        if (isMedia) {
            isMediaAdmin = SystemManager.getInstance().isMediaManager(user.getId());
            llReward.setVisibility(View.GONE);
        } else {
            llReward.setVisibility(View.VISIBLE);
        }
        ImageHelper.loadAvatar(user.getImg(), detailImg, user.getUserRole());
        userName.setText("" + user.getDisplayName());
        if (TextUtils.equals(talkUserId, user.getId())) {
            talkCreater.setVisibility(View.VISIBLE);
        } else {
            talkCreater.setVisibility(View.GONE);
        }
        TopknotVo topknot = user.getTopknot();
        // A topknot icon replaces the tag marks. In that case setUserTags is skipped, so neither
        // the tags nor the name-width cap are applied.
        if (topknot != null) {
            redMark.setVisibility(View.VISIBLE);
            ImageRequests.withContext(UIUtils.getContext()).load(topknot.getIcon()).circleCrop().into(redMark);
        } else {
            setUserTags(user);
        }
        if (TextUtils.equals("MEDIA", user.getUserRole())) {
            vMark.setVisibility(View.VISIBLE);
        } else {
            vMark.setVisibility(View.GONE);
        }
        // The medal is only ever shown here, never hidden, because its default visibility comes
        // from the layout.
        if (user.isGetNewbieTaskBadge()) {
            medalOn.setVisibility(View.VISIBLE);
        }
        userCollege.setText("" + user.getDisplayRoleInfo());
        // 内容
        if (TextUtils.isEmpty(freshItem.content)) {
            userContent.setVisibility(View.GONE);
        } else {
            userContent.setVisibility(View.VISIBLE);
            userContent.setText(FreshContentFormatter.format(freshItem), true);
        }

        // Inflates the attachment stub for the post's type. ViewStubs can inflate only once, so
        // setData must run once per loaded post.
        handleMutileTypeView();
        // Question mode shows today's coin reward and the answer count instead of the like and
        // reward row. For example, commentNum 3 appends "3人回答" after the time, and 0 appends
        // nothing.
        if (freshItem.isAskedToday()) {
            commentMarkImg.setVisibility(View.GONE);
            commentTip = UIUtils.getString(R.string.i_want_to_answer);
            relaRewardCoin.setVisibility(View.VISIBLE);
            coinNum.setText("" + freshItem.getTodayCoin());
            String commentNum = freshItem.commentNum == 0 ? "" : freshItem.commentNum + "人回答";
            userTime.setText(freshItem.publishTime + " " + commentNum);
            // 问答模式隐藏点赞打赏的操作
            outer_do_ll.setVisibility(View.GONE);
        } else {
            commentMarkImg.setVisibility(View.VISIBLE);
            commentTip = UIUtils.getString(R.string.fresh_comment);
            relaRewardCoin.setVisibility(View.GONE);
            userTime.setText("" + freshItem.publishTime);
            // Initial state is drawn without animation; refreshPraise(true) is used only for taps.
            refreshReward();
            refreshPraise(false);
        }
        freshDetailComment.setText(commentTip);
        // performClick routes through onClick's comment_ll case, which clears any reply target and
        // opens the comment dialog.
        if (isFromTop) {
            commentAll.performClick();
        }
    }

    /**
     * Recomputes which sections are visible from the current list sizes, and must be called after
     * every change to the like, reward or comment lists. The counts include the "more" placeholder
     * entry. When all three counts are 0, the background panel and its pointer triangle are
     * hidden.
     */
    private void handleBgByList() {
        int likeNum = 0;
        if (likeList != null) {
            likeNum = likeList.size();
        }
        int commentNum = 0;
        if (commentList != null) {
            commentNum = commentList.size();
        }
        int rewardNum = 0;
        if (mRewardUserList != null) {
            rewardNum = mRewardUserList.size();
        }

        if (likeNum == 0 && commentNum == 0 && rewardNum == 0) {
            triangleDetail.setVisibility(View.GONE);
            circleDetailBg.setVisibility(View.GONE);
        } else {
            triangleDetail.setVisibility(View.VISIBLE);
            circleDetailBg.setVisibility(View.VISIBLE);
        }
        // The empty-comment view is only toggled in question mode, where it prompts for the first
        // answer. In normal mode its visibility is left as it is.
        if (commentNum == 0) {
            commentLinear.setVisibility(View.GONE);
            if (freshItem != null && freshItem.isAskedToday()) {
                emptyComment.setVisibility(View.VISIBLE);
            }
        } else {
            commentLinear.setVisibility(View.VISIBLE);
            if (freshItem != null && freshItem.isAskedToday()) {
                emptyComment.setVisibility(View.GONE);
            }
        }
        if (likeNum == 0) {
            praiseLinear.setVisibility(View.GONE);
            praise_line.setVisibility(View.GONE);
        } else {
            praiseLinear.setVisibility(View.VISIBLE);
            praise_line.setVisibility(View.VISIBLE);
        }
        if (rewardNum == 0) {
            linear_reward_grid.setVisibility(View.GONE);
            reward_line.setVisibility(View.GONE);
        } else {
            linear_reward_grid.setVisibility(View.VISIBLE);
            reward_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-to-refresh is never used. Load-more starts disabled and is updated later from the size
     * of each fetched page through refreshWrapper.
     */
    private void initRefreshLayout() {
        refresh = (TwinklingRefreshLayout) findViewById(R.id.refresh_comment);
        refreshWrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 不用下拉刷新的功能
            }

            // Uses the last loaded comment's timeValue as the cursor so that the next request
            // continues after it. With an empty list the cursor keeps its previous value.
            @Override
            public void onLoadMore() {
                if (!CollectionUtils.isEmpty(commentList)) {
                    timeValue = commentList.get(commentList.size() - 1).timeValue;
                }
                getCommentList();
            }
        });
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadmore(false);
        recyclerView = (RecyclerView) findViewById(R.id.comment_recycler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration());
        // Nested scrolling is off so that the whole page scrolls inside the NestedScrollView
        // instead of the RecyclerView scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        commentList = new ArrayList<>();
        // The activity is both the OnReplyCommentListener, which receives onReply and onDel, and
        // the row click listener. All three share the same commentList instance, so list changes
        // only need notifyDataSetChanged.
        commentAdapter = new FreshCommentAdapter(this, commentList, this);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setTalkUserId(talkUserId);
        recyclerView.setAdapter(commentAdapter);
    }

    /**
     * Precondition: freshItem is not null. A best answer is always kept at index 0, so the post is
     * flagged as having a chosen best answer only when the first comment carries isAskedToday().
     */
    private void getBestComment() {
        if (!CollectionUtils.isEmpty(commentList)) {
            Comment bestComment = commentList.get(0);
            if (bestComment != null && bestComment.isAskedToday()) {
                freshItem.setSetBestQuestion(true);
            }
        }
    }

    /**
     * Fetches up to 20 comments after timeValue on the long pool. A null result is dropped without
     * calling finishRefreshOrLoadMore. A short page marks the end: 13 results set isBottom and 20
     * do not.
     */
    private void getCommentList() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<Comment> comments = commentProtocol.getCommentList(freshId, 20, timeValue);

                if (comments != null) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshWrapper.finishRefreshOrLoadMore(false);
                            if (comments != null) {
                                int size = comments.size();
                                if (size > 0) {
                                    commentList.addAll(comments);
                                    if (size < 20) {
                                        isBottom = true;
                                    }
                                } else if (size == 0) {
                                    isBottom = true;
                                }
                                // Runs after the new page is added so that the best-answer check
                                // sees index 0 of the merged list.
                                getBestComment();
                                refreshWrapper.updateLoadMoreForCount(size);
                                commentAdapter.notifyDataSetChanged();
                            }
                            handleBgByList();
                        }
                    });
                }
            }
        });
    }

    /**
     * Used when the screen is opened to reply to comment optId. It loads up to 1000 comments in
     * one request so the target can be found by its index, and no further paging is expected.
     * optId is compared with equals, so it must be non-empty here, which showFreshDetail ensures.
     */
    private void getCommentListFromReplyActivity() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<Comment> comments = commentProtocol.getCommentList(freshId, 1000, timeValue);
                if (comments != null) {
                    for (int i = 0; i < comments.size(); i++) {
                        Comment comment = comments.get(i);
                        if (comment != null) {
                            // optPosition is an index into comments. It stays valid for
                            // commentList only because commentList is empty before this addAll.
                            if (optId.equals(comment.getId())) {
                                optPosition = i;
                                break;
                            }
                        }
                    }

                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            int size = comments.size();
                            if (size > 0) {
                                commentList.addAll(comments);
                                if (size < 1000) {
                                    isBottom = true;
                                }
                                // Unlike getCommentList, section visibility is only refreshed when
                                // at least one comment arrived.
                                handleBgByList();
                            } else if (size == 0) {
                                isBottom = true;
                            }
                            getBestComment();
                            refreshWrapper.updateAutoLoadMoreForCount(size);
                            commentAdapter.notifyDataSetChanged();
                            // Prefills the bottom bar with "回复<name>:" so that the user sees whom
                            // a tap will reply to. The tap itself is handled in onClick for
                            // fresh_relative_bottom.
                            if (optPosition >= 0) {
                                Comment comment = commentList.get(optPosition);
                                if (comment != null) {
                                    UserSimple commenter = comment.commenter;
                                    if (commenter != null) {
                                        freshDetailComment.setText("回复" + commenter.getDisplayName() + ":");
                                    }
                                }
                            }

                            // Waits 500 ms so that the rows have been laid out. The target is
                            // found by child index, and if that row has no child view yet nothing
                            // scrolls. The scroll target is the row's on-screen y minus 60dp of
                            // headroom.
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    View view = recyclerView.getChildAt(optPosition);
                                    if (view == null) {
                                        return;
                                    }
                                    int[] location = new int[2];
                                    view.getLocationOnScreen(location);
                                    nestedScrollView.smoothScrollTo(0, location[1] - UIUtils.dip2px(60));
                                }
                            }, 500);
                        }
                    });
                }
            }
        });
    }

    /**
     * Inflates one attachment stub based on the post's structure type. GRAPHIC without a short
     * video gets an image grid, GRAPHIC with a video gets a tappable cover, and CUSTOM gets a link
     * card. REFER chooses by resource type: live, news card, video, or a default view. Any other
     * structure type inflates nothing. Each stub inflates once and is then removed from the view
     * tree, so this method must not run twice.
     */
    private void handleMutileTypeView() {
        // 结构化展示类型
        String struct_type = freshItem.freshStructType;
        // 若是资源引用类型, 则取引用资源的类型
        String resourceType = "";
        final FreshResource resource = freshItem.reference;
        if (resource != null) {
            resourceType = resource.resourceType;
        }

        // 普通类型的新鲜事
        if (STRUCT_TYPE_COMMON.equals(struct_type) && TextUtils.isEmpty(freshItem.getSmallVideoUrl())) {
            // 展开结构化展示的内容
            ((ViewStub) findViewById(R.id.nine_grid_stub)).inflate();
            NineGridLayoutImpl nineGridLayout = findViewById(R.id.user_nine_grid_view);
            String imgUrls = freshItem.imgUrls;
            if (TextUtils.isEmpty(imgUrls)) {
                nineGridLayout.setVisibility(View.GONE);
            } else {
                nineGridLayout.setVisibility(View.VISIBLE);
                List<String> listImgUrl = new ArrayList<>();
                String[] urls;
                // imgUrls is a comma-separated list, for example "a.jpg,b.jpg" gives two grid
                // cells. A value with no comma becomes a single cell.
                if (imgUrls.contains(",")) {
                    urls = imgUrls.split(",");
                } else {
                    urls = new String[1];
                    urls[0] = imgUrls;
                }
                for (String url : urls) {
                    listImgUrl.add(url);
                }
                nineGridLayout.setUrlList(listImgUrl);
                nineGridLayout.setNineGridClickListener(new NineGridClickListener() {
                    @Override
                    public void onClickImage(int index, String url, List<String> imageList) {
                        PhotoActivity.openPhotoAlbum(FreshDetailActivity.this, imageList, null, index);
                    }
                });
            }
        } else if (STRUCT_TYPE_COMMON.equals(struct_type) && !TextUtils.isEmpty(freshItem.getSmallVideoUrl())) {
            ((ViewStub) findViewById(R.id.short_video_stub)).inflate();
            NineGridLayoutImpl videoCover = findViewById(R.id.short_video_cover);
            String imgUrls = freshItem.imgUrls;
            // The whole imgUrls string is used as a single cover image; a tap plays
            // getSmallVideoUrl() rather than opening a photo viewer.
            List<String> list = new ArrayList<>();
            list.add(imgUrls);
            videoCover.setUrlList(list);
            videoCover.setNineGridClickListener(new NineGridClickListener() {
                @Override
                public void onClickImage(int index, String url, List<String> imageList) {
                    ConsultRouter.openVideo(FreshDetailActivity.this, freshItem.getSmallVideoUrl(), true);
                }
            });
        } else if (STRUCT_TYPE_CUSTOM.equals(struct_type)) {
            STRUCT_TYPE = STRUCT_TYPE_CUSTOM;
            ((ViewStub) findViewById(R.id.custom_stub)).inflate();
            ImageView linkIcon = (ImageView) findViewById(R.id.link_icon);
            ImageView customVideoMark = (ImageView) findViewById(R.id.custom_consult_video_mark);
            TextView linkContent = (TextView) findViewById(R.id.link_content);
            LinearLayout linearLink = (LinearLayout) findViewById(R.id.linear_link);
            linearLink.setOnClickListener(this);
            FrameLayout frameConsultList = (FrameLayout) findViewById(R.id.frame_consult_list);
            LinearLayout linearTaoList = (LinearLayout) findViewById(R.id.linear_tao_list);
            TextView taoTitleList = (TextView) findViewById(R.id.tao_title_list);
            TextView taoSharePriceList = (TextView) findViewById(R.id.tao_share_price_list);

            FreshCustomRes customRes = freshItem.customRes;
            // With linkFreshId set, the card points to another post and falls back to
            // share_no_img. Otherwise it is an external link that falls back to default_link. An
            // external link with a price shows the title and price layout instead of the plain
            // link text.
            if (customRes != null) {
                if (!TextUtils.isEmpty(customRes.linkFreshId)) {
                    if (!TextUtils.isEmpty(customRes.img)) {
                        ImageHelper.loadImage(ImageHelper.buildImageUrl(customRes.img), linkIcon, R.drawable.share_no_img);
                    } else {
                        linkIcon.setImageResource(R.drawable.share_no_img);
                    }
                    linkContent.setText(customRes.title);
                } else {
                    if (!TextUtils.isEmpty(customRes.img)) {
                        ImageHelper.loadImage(ImageHelper.buildImageUrl(customRes.img), linkIcon, R.drawable.default_link);
                    } else {
                        linkIcon.setImageResource(R.drawable.default_link);
                    }

                    String price = customRes.linkPrice();
                    if (TextUtils.isEmpty(price)) {
                        frameConsultList.setVisibility(View.VISIBLE);
                        linearTaoList.setVisibility(View.GONE);
                        linkContent.setText("" + customRes.title);
                    } else {
                        frameConsultList.setVisibility(View.GONE);
                        linearTaoList.setVisibility(View.VISIBLE);
                        taoTitleList.setText("" + customRes.title);
                        taoSharePriceList.setText(price);
                    }
                }
                // Runs for both kinds of custom card, so a linked post can show the video mark
                // too.
                if (customRes.hasVideo()) {
                    customVideoMark.setVisibility(View.VISIBLE);
                } else {
                    customVideoMark.setVisibility(View.GONE);
                }
            }
        } else if (STRUCT_TYPE_REFER.equals(struct_type)) { // 参考平台类型的资源
            if (RESOURCE_TYPE_LIVE.equals(resourceType)) {
                ((ViewStub) findViewById(R.id.live_stub)).inflate();
                ImageView videoCover = (ImageView) findViewById(R.id.video_cover);
                videoCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowsePageActivity.open("", resource.videoAddress, false, "", false);
                    }
                });
                TextView liveState = (TextView) findViewById(R.id.live_state);
                View layoutLiveMark = findViewById(R.id.layout_live_mark);
                // reference is the same object as resource, so the null check on resource also
                // covers the reads of reference below.
                FreshResource reference = freshItem.reference;
                if (resource != null) {
                    ImageHelper.loadImage(ImageHelper.buildVideoImageUrl(reference.imgUrl), videoCover, 0);
                    layoutLiveMark.setVisibility(View.VISIBLE);
                    // liveState maps "LIVE" to the upcoming label, "LIVEIN" to "LIVE" and
                    // "LIVEEND" to replay. Any other state leaves the layout's default text.
                    if (RESOURCE_TYPE_LIVE.equals(reference.liveState)) {
                        liveState.setText("即将开始");
                    } else if ("LIVEIN".equals(reference.liveState)) {
                        liveState.setText("LIVE");
                    } else if ("LIVEEND".equals(reference.liveState)) {
                        liveState.setText("回放");
                    }
                }
            } else if (RESOURCE_TYPE_NEWS.equals(resourceType)) {
                // The news card reuses the custom link layout. Setting STRUCT_TYPE to NEWS makes
                // onClick open localUrl first and fall back to srcUrl.
                STRUCT_TYPE = RESOURCE_TYPE_NEWS;
                ((ViewStub) findViewById(R.id.custom_stub)).inflate();
                ImageView linkIcon = (ImageView) findViewById(R.id.link_icon);
                TextView linkContent = (TextView) findViewById(R.id.link_content);
                LinearLayout linearLink = (LinearLayout) findViewById(R.id.linear_link);
                linearLink.setOnClickListener(this);
                FreshResource news = freshItem.reference;
                if (news != null) {
                    if (!TextUtils.isEmpty(news.imgUrl)) {
                        ImageHelper.loadImage(ImageHelper.buildNewsImageUrl(news.imgUrl), linkIcon, R.drawable.default_link);
                    }
                    linkContent.setText(news.title);
                }
            } else if (RESOURCE_TYPE_VIDEO.equals(resourceType)) {
                ((ViewStub) findViewById(R.id.video_stub)).inflate();
                ImageView videoImg = (ImageView) findViewById(R.id.video_img);
                if (resource != null) {
                    if (!TextUtils.isEmpty(resource.imgUrl)) {
                        ImageHelper.loadImage(ImageHelper.buildVideoImageUrl(resource.imgUrl), videoImg, 0);
                    }
                    videoImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The video share code is sent under the "video_url" extra that
                            // VideoPlayActivity reads.
                            Intent intent = new Intent(FreshDetailActivity.this, VideoPlayActivity.class);
                            intent.putExtra("video_url", resource.videoShareCode);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                ((ViewStub) findViewById(R.id.default_stub)).inflate();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.user_head_icon_detail:
            case R.id.user_name_detail:

                if (freshItem != null) {
                    UserComplete user = freshItem.user;
                    if (user != null) {
                        ConsultRouter.openUserDetail(this, user.getId(), user.getUserRole());
                    }
                }
                break;
            // If a reply target was found via optId and is still inside the list, this tap replies
            // to it once and clears optPosition. Any later tap starts a top-level comment. The
            // hint is restored first so that the prefilled "回复…" text disappears.
            case R.id.fresh_relative_bottom:
                freshDetailComment.setText(commentTip);
                if (optPosition >= 0) {
                    // 回复
                    if (commentList != null && commentList.size() - 1 >= optPosition) {
                        Comment comment = commentList.get(optPosition);
                        if (comment != null) {
                            optPosition = -1;
                            reply(comment);
                        }
                    }
                } else {
                    // 评论
                    comment();
                }
                break;
            // The comment button always drops a pending reply target, so it can only post a
            // top-level comment.
            case R.id.comment_ll:
                if (optPosition >= 0) {
                    optPosition = -1;
                    freshDetailComment.setText(commentTip);
                }
                comment();
                break;
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                if (freshItem == null) {
                    return;
                }
                initSheetDialog();
                break;
            case R.id.praise_ll:
                like();
                break;
            case R.id.reward_ll:
                // A user can reward a post once. After isReward is set, a tap only shows the
                // already-rewarded notice.
                if (freshItem != null) {
                    if (!freshItem.isReward) {
                        reward();
                    } else {
                        alertWarn(R.string.fresh_already_rewarded_notice);
                    }
                }
                break;
            // linear_link exists only in the custom link layout, which always sets STRUCT_TYPE, so
            // STRUCT_TYPE is non-null whenever this case runs.
            case R.id.linear_link:
                if (freshItem == null) {
                    return;
                }
                if (STRUCT_TYPE.equals(STRUCT_TYPE_CUSTOM)) {
                    FreshCustomRes data = freshItem.customRes;
                    if (data != null) {
                        // A linked post opens in the app through openLinkFresh; otherwise a
                        // non-empty linkUrl goes to the URL router. With neither set, the tap does
                        // nothing.
                        if (!TextUtils.isEmpty(data.linkFreshId)) {
                            ConsultRouter.openLinkFresh(this, data.linkUrl, data.linkFreshId);
                        } else if (!TextUtils.isEmpty(data.linkUrl)) {
                            UrlRouter.handleMampUrl(this, data.linkUrl);
                        }
                    }
                } else if (STRUCT_TYPE.equals(RESOURCE_TYPE_NEWS)) {
                    final FreshResource newsResource = freshItem.reference;
                    if (newsResource != null) {
                        if (!TextUtils.isEmpty(newsResource.localUrl)) {
                            UrlRouter.handleMampUrl(this, newsResource.localUrl);
                        } else if (!TextUtils.isEmpty(newsResource.srcUrl)) {
                            UrlRouter.handleMampUrl(this, newsResource.srcUrl);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The result code is not inspected. Each callback flips the local collect flag, and the
     * CollectEvent lets list screens show the new state for this freshId.
     */
    @Override
    public void showCollect(int result) {
        if (freshItem == null) {
            return;
        }
        if (freshItem.isCollect) {
            freshItem.isCollect = false;
            alertSuccess("取消收藏成功");
        } else {
            freshItem.isCollect = true;
            alertSuccess("收藏成功");
        }

        CollectEvent event = new CollectEvent();
        event.freshId = freshId;
        event.isCollect = freshItem.isCollect;
        EventBus.getDefault().post(event);
    }

    @Override
    public void showCollectList(List<FreshCollectVo> freshCollectVoList) {

    }

    /**
     * On success the order is: hand the post to the adapter, render it, load the first like and
     * reward pages (offset starts at 0), then load comments. Comments come as a normal page, or as
     * one large list when optId targets a comment.
     */
    @Override
    public void showFreshDetail(FreshItem freshItem, String errCode) {
        if (freshItem != null) {
            this.freshItem = freshItem;
            commentAdapter.setFreshItem(freshItem);
            setData();
            getLikeUserList();
            getRewardUserList(0);
            if (TextUtils.isEmpty(optId)) {
                getCommentList();
            } else {
                getCommentListFromReplyActivity();
            }
        } else {
            // Only two error codes have handling: a deleted post shows the empty-content view, and
            // a permission error shows a dialog that opens login and finishes this screen. Any
            // other failure leaves the page blank.
            if ("2202,fresh_not_exist".equals(errCode)) {
                contentIsEmpty.setVisibility(View.GONE);
                ((ViewStub) findViewById(R.id.fresh_is_not_exist)).inflate();
                ImageView emptyImg = (ImageView) findViewById(R.id.empty_img);
                emptyImg.setImageResource(R.drawable.content_is_empty);
                TextView emptyTip = (TextView) findViewById(R.id.empty_tip);
                emptyTip.setText(UIUtils.getString(R.string.fresh_is_deleted));
            } else if ("2219,permission_denied".equals(errCode)) {
                final Dialog dialog = DialogUtils.createFullscreenDialog(this, R.layout.layout_perssion_dialog);
                View iKnow = dialog.findViewById(R.id.i_know);
                iKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConsultRouter.openLoginPage(FreshDetailActivity.this, 1);
                        dialog.dismiss();
                        dialog.cancel();
                        finish();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * action is the toggle sent by the pin item: "DO" pins and "UNDO" unpins. An empty action
     * means the request failed. Other values are ignored. Pinning also refreshes profile pages
     * through RefreshHomePageTopEvent.
     */
    @Override
    public void showTopResult(String action) {
        if (TextUtils.equals(action, "DO")) {// 置顶
            alertSuccess("置顶成功");
            freshItem.isHomePageTop = true;
            EventBus.getDefault().post(new RefreshHomePageTopEvent());
        } else if (TextUtils.equals(action, "UNDO")) {// 取消置顶
            alertSuccess("取消置顶成功");
            freshItem.isHomePageTop = false;
            EventBus.getDefault().post(new RefreshHomePageTopEvent());
        } else if (TextUtils.isEmpty(action)) {// 置顶失败
            alertWarn("置顶失败");
        }
    }

    /**
     * Builds a fresh sheet on each tap, so every item reflects the current flags. Without a
     * logged-in user or a post author, only the title is shown. Share and collect need the user
     * not to be a media admin of the author. Copy needs non-empty content. Pin and delete are for
     * the author. Delete and report are for admins; other users only get report.
     */
    private void initSheetDialog() {
        LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
        // 根据是否是管理员的身份展开对于的dialog
        ActionSheetDialog sheetDialog = new ActionSheetDialog(this).builder();
        sheetDialog.setTitle("动态操作");
        if (userInfo != null) {
            UserComplete user = freshItem.user;
            if (user != null) {
                // 不是参考号管理员能分享
                if (!isMediaAdmin) {
                    sheetDialog.addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            ShareUtils.shareFreshItem(FreshDetailActivity.this, freshItem, false);
                        }
                    });
                    // 不是参考号管理员能收藏
                    if (freshItem.isCollect) {
                        sheetDialog.addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        presenter.getCollect(0, freshItem.freshId, "UNDO");
                                    }
                                });
                    } else {
                        sheetDialog.addSheetItem("收藏", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        presenter.getCollect(0, freshItem.freshId, "DO");
                                    }
                                });
                    }
                }
                if (StringUtil.isNotEmpty(freshItem.content)) {
                    sheetDialog.addSheetItem("复制动态文字", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            ClipboardUtils.copyText(FreshDetailActivity.this, freshItem.content);
                            Toast.makeText(FreshDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // The pin label and the toggle sent both come from isHomePageTop, which
                // showTopResult updates after the server confirms.
                if (TextUtils.equals(userInfo.id, user.getId())) {
                    sheetDialog.addSheetItem(freshItem.isHomePageTop ? "取消置顶 (仅个人主页)" : "置顶 (仅个人主页)", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("freshId", freshId);
                                    map.put("toggle", freshItem.isHomePageTop ? "UNDO" : "DO");
                                    freshPresenter.topFresh(map);
                                }
                            });
                    // 全都为本人回答, 才显示删除
                    boolean isQuestionAuthor = true;
                    if (freshItem.isAskedToday() && !CollectionUtils.isEmpty(commentList)) {
                        for (Comment comment : commentList) {
                            if (comment == null) {
                                continue;
                            }
                            UserSimple commenter = comment.commenter;
                            if (commenter == null) {
                                continue;
                            }
                            if (!TextUtils.equals(userInfo.id, commenter.getUserId())) {
                                isQuestionAuthor = false;
                                break;
                            }
                        }
                    }
                    if (isQuestionAuthor) {
                        sheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                editAlertDialog();
                            }
                        });
                    }

                } else {
                    if (isAdmin || isMediaAdmin) {
                        sheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                editAlertDialog();
                            }
                        });
                        sheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                initReport();
                            }
                        });
                    } else {
                        sheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                initReport();
                            }
                        });
                    }
                }
                // Admins of the circle or of the media account can switch the official
                // recommendation. The label shows the opposite of the current
                // officialRecommendType.
                if (isAdmin || isMediaAdmin) {
                    if (TextUtils.equals(freshItem.officialRecommendType, "YES")) {
                        sheetDialog.addSheetItem("取消官方推荐", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                recommendFresh("NO");
                            }
                        });
                    } else {
                        sheetDialog.addSheetItem("官方推荐", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                recommendFresh("YES");
                            }
                        });
                    }
                }
            }
        }
        sheetDialog.show();
    }

    /**
     * The post's reward coin count is sent along with the delete. On success, DelFreshEvent lets
     * other lists drop the post and this screen closes. On failure a message is shown and the
     * screen stays.
     */
    private void deleteFresh() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                BizProtocol biz = new BizProtocol();
                final boolean isDelSuccess = biz.deleteFresh(freshItem.freshId, freshItem.getRewardCoin());
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDelSuccess) {
                            EventBus.getDefault().post(new DelFreshEvent(freshId));
                            finish();
                        } else {
                            MessageManager.showMessage("删除失败！");
                        }
                    }
                });
            }
        });
    }

    /**
     * The dialog is built once, so its message is fixed at first use: question wording for a
     * question post, post wording otherwise. The post's mode does not change while the screen is
     * open.
     */
    private void editAlertDialog() {
        if (notifyDialog == null) {
            notifyDialog = new MessageDialog(this);
            notifyDialog.builder();
            if (freshItem.isAskedToday()) {
                notifyDialog.setMessage(UIUtils.getString(R.string.del_this_question));
            } else {
                notifyDialog.setMessage(UIUtils.getString(R.string.del_this_fresh));
            }
            notifyDialog.setPositiveButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除该动态
                    deleteFresh();
                }
            });
            notifyDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            notifyDialog.setCancelable(false);
        }
        notifyDialog.show();
    }

    /**
     * Built once; each item sends its own label as the report reason. setSheetItems must be called
     * after all items are added and before showDialog.
     */
    private void initReport() {
        if (reportDialog == null) {
            reportDialog = new ActionSheetDialog(this).builder();
            reportDialog.setTitle("举报原因");
            reportDialog.addSheetItem("色情低俗", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    sendReport("色情低俗");
                }
            });
            reportDialog.addSheetItem("政治敏感", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    sendReport("政治敏感");
                }
            });
            reportDialog.addSheetItem("违法", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    sendReport("违法");
                }
            });
            reportDialog.addSheetItem("广告", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    sendReport("广告");
                }
            });
            reportDialog.addSheetItem("病毒木马", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    sendReport("病毒木马");
                }
            });
            reportDialog.addSheetItem("其他", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    sendReport("其他");
                }
            });
            reportDialog.setSheetItems();
        }
        reportDialog.showDialog();
    }

    /**
     * Fire-and-forget on the short pool. The protocol's result is not read and the user gets no
     * confirmation.
     */
    private void sendReport(final String content) {
        if (freshItem == null) {
            return;
        }
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                CpdailyProtocol protocol = new CpdailyProtocol();
                protocol.report(freshItem.freshId, content);
            }
        });
    }

    /**
     * 点赞
     */
    protected void like() {
        // isLiking guards against overlapping requests. It is set before doLike and cleared in
        // showLikeState; while it is set, a tap only shows the too-frequent toast.
        if (freshItem == null) {
            return;
        }
        if (freshItem.isLiking()) {
            Toast.makeText(this, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
            return;
        }

        freshItem.setLiking(true);
        String type = freshItem.isLike ? "UNDO" : "DO";
        likePresenter.doLike(type, null, freshItem, freshItem.freshId);
    }

    /**
     * The busy flag is cleared before checking doLikes, so a failed request still unblocks the
     * button. Only on success is the local state flipped. For example, likeNum 5 goes to 6 and the
     * user is prepended to likeList. Unliking at likeNum 0 stays at 0.
     */
    @Override
    public void showLikeState(boolean doLikes, PublishResult result, ViewHolder holder, Object o) {
        if (result != null) {
            if (result.getScore() != 0) {
                TodayCoinToast.enqueueTodayCoin(this, result.getScore(), UIUtils.getString(R.string.do_like_gold));
            }
        }
        freshItem.setLiking(false);
        if (!doLikes) {
            return;
        }

        freshItem.isLike = !freshItem.isLike;
        refreshPraise(true);
        if (freshItem.isLike()) {
            freshItem.likeNum++;
            addPraise();
        } else {
            if (freshItem.likeNum >= 1) {
                freshItem.likeNum--;
            } else {
                freshItem.likeNum = 0;
            }
            removePraise();
        }
        handleBgByList();
    }

    /**
     * 增加点赞信息
     */
    protected void addPraise() {
        // Builds the entry from the logged-in user and puts it at index 0, so the user's avatar
        // shows first. QuestionCommentEvent with true tells other screens a like was added.
        // Requires a non-null userInfo.
        UserComplete complete = new UserComplete();
        complete.setId(userInfo.id);
        complete.setName(userInfo.name);
        complete.setAlias(userInfo.alias);
        complete.setImg(userInfo.img);
        complete.setBackgroundImg(userInfo.backgroundImg);
        complete.setGender(userInfo.gender);
        complete.setUserRole(userInfo.userRole);
        likeList.add(0, complete);
        likeAdapter.notifyDataSetChanged();
        QuestionCommentEvent event = new QuestionCommentEvent(freshId, complete, true);
        EventBus.getDefault().post(event);
    }

    /**
     * 增加打赏信息
     */
    protected void addReward() {
        // Same as addPraise but for the reward grid. This event uses the two-argument constructor.
        UserComplete complete = new UserComplete();
        complete.setId(userInfo.id);
        complete.setName(userInfo.name);
        complete.setAlias(userInfo.alias);
        complete.setImg(userInfo.img);
        complete.setBackgroundImg(userInfo.backgroundImg);
        complete.setGender(userInfo.gender);
        complete.setUserRole(userInfo.userRole);
        mRewardUserList.add(0, complete);
        rewardAdapter.notifyDataSetChanged();
        QuestionCommentEvent event = new QuestionCommentEvent(freshId, complete);
        EventBus.getDefault().post(event);
    }

    /**
     * 移除点赞信息
     */
    protected void removePraise() {
        // Removes the first entry whose id matches the logged-in user. The break right after
        // remove is required: continuing a for-each over an ArrayList after removing from it
        // throws ConcurrentModificationException.
        if (!CollectionUtils.isEmpty(likeList)) {
            for (UserComplete complete : likeList) {
                if (userInfo.id.equals(complete.getId())) {
                    likeList.remove(complete);
                    QuestionCommentEvent event = new QuestionCommentEvent(freshId, complete, false);
                    EventBus.getDefault().post(event);
                    break;
                }
            }
            likeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 评论
     */
    protected void comment() {
        // Opens the comment dialog and registers a static result callback. The callback builds a
        // local Comment so the new entry appears without reloading. media_id is sent only when the
        // post's media author is managed by this user.
        if (freshItem == null) {
            return;
        }
        final Intent intent = new Intent(this, CommentDialogActivity.class);
        intent.putExtra("isCommentReply", false);
        intent.putExtra("fresh_id", freshId);
        final UserComplete userComplete = freshItem.user;
        if (userComplete != null && userComplete.isMedia() && SystemManager.getInstance().isMediaManager(userComplete.getId())) {
            intent.putExtra("media_id", userComplete.getId());
        }
        intent.putExtra("hint", commentTip);
        intent.putExtra("hostType", "fresh");
        CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
            @Override
            public void setCommentBackResult(String commentId, String imgUrl, String content) {
                freshItem.commentNum++;
                final Comment newComment = new Comment();
                newComment.id = commentId;
                // A non-empty image path is turned into a full URL with generateBasisUrl before it
                // is stored on the local comment.
                if (StringUtil.isNotEmpty(imgUrl)) {
                    // imgUrl from the dialog is a path on the file storage, which the app's server serves.
                    newComment.imgUrl = HttpUrlManger.generateBasisUrl(imgUrl);
                }
                newComment.content = content;
                // 评论人
                UserSimple userSimple = new UserSimple();
                // On a media account's post, the local entry names that account as commenter. On
                // other posts it names the logged-in user.
                if (userComplete != null && isMedia) {
                    userSimple.id = userComplete.getId();
                    userSimple.alias = userComplete.getAlias();
                    userSimple.name = userComplete.getName();
                    userSimple.img = userComplete.getImg();
                    userSimple.gender = userComplete.getGender();
                    userSimple.userRole = userComplete.getUserRole();
                    userSimple.setUserType(userComplete.getUserType());
                } else {
                    userSimple.id = userInfo.id;
                    userSimple.alias = userInfo.alias;
                    userSimple.name = userInfo.name;
                    userSimple.img = userInfo.img;
                    userSimple.gender = userInfo.gender;
                    userSimple.userRole = userInfo.userRole;
                }
                newComment.commenter = userSimple;
                newComment.publishTime = "刚刚";

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // In question mode new answers go near the top. If index 0 is the chosen
                        // best answer, the new one goes to index 1 so the best stays first;
                        // otherwise it goes to index 0. In normal mode the comment is appended
                        // only once all pages are loaded (isBottom), and load-more is updated with
                        // a count of 0.
                        if (freshItem.isAskedToday()) {
                            if (commentList.size() <= 0) {
                                commentList.add(newComment);
                            } else {
                                Comment comment = commentList.get(0);
                                if (comment != null && comment.isAskedToday()) {
                                    commentList.add(1, newComment);
                                } else {
                                    commentList.add(0, newComment);
                                }
                            }
                        } else {
                            if (isBottom) {
                                commentList.add(newComment);
                                refreshWrapper.updateLoadMoreForCount(0);
                            }
                        }
                        commentAdapter.notifyDataSetChanged();
                        handleBgByList();
                        QuestionCommentEvent event = new QuestionCommentEvent(freshId, newComment, false);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        });
        startActivity(intent);
    }

    /**
     * Like comment(), but the "fresh_id" extra carries the id of the comment being replied to, and
     * the local entry records that commenter as commentee. comment.commenter must be non-null,
     * which onReply ensures. Unlike comment(), section visibility is not refreshed afterwards.
     */
    private void reply(final Comment comment) {
        if (freshItem == null) {
            return;
        }
        final Intent intent = new Intent(this, CommentDialogActivity.class);
        intent.putExtra("isCommentReply", true);
        intent.putExtra("fresh_id", comment.getId());
        final UserComplete userComplete = freshItem.user;
        if (userComplete != null && userComplete.isMedia() && SystemManager.getInstance().isMediaManager(userComplete.getId())) {
            intent.putExtra("media_id", userComplete.getId());
        }
        intent.putExtra("hint", "回复" + comment.commenter.getDisplayName() + "：");
        intent.putExtra("hostType", "fresh");
        CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
            @Override
            public void setCommentBackResult(String commentId, String imgUrl, String content) {
                freshItem.commentNum++;
                final Comment newComment = new Comment();
                newComment.id = commentId;
                if (StringUtil.isNotEmpty(imgUrl)) {
                    newComment.imgUrl = HttpUrlManger.generateBasisUrl(imgUrl);
                }
                newComment.content = content;
                // 评论人
                UserSimple userSimple = new UserSimple();
                if (userComplete != null && isMedia) {
                    userSimple.id = userComplete.getId();
                    userSimple.alias = userComplete.getAlias();
                    userSimple.name = userComplete.getName();
                    userSimple.img = userComplete.getImg();
                    userSimple.gender = userComplete.getGender();
                    userSimple.userRole = userComplete.getUserRole();
                    userSimple.setUserType(userComplete.getUserType());
                } else {
                    userSimple.id = userInfo.id;
                    userSimple.alias = userInfo.alias;
                    userSimple.name = userInfo.name;
                    userSimple.img = userInfo.img;
                    userSimple.gender = userInfo.gender;
                    userSimple.userRole = userInfo.userRole;
                }
                newComment.commenter = userSimple;
                newComment.publishTime = "刚刚";
                newComment.commentee = comment.commenter;

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (freshItem.isAskedToday()) {
                            if (commentList.size() <= 0) {
                                commentList.add(newComment);
                            } else {
                                Comment comment = commentList.get(0);
                                if (comment != null && comment.isAskedToday()) {
                                    commentList.add(1, newComment);
                                } else {
                                    commentList.add(0, newComment);
                                }
                            }
                        } else {
                            if (isBottom) {
                                commentList.add(newComment);
                                refreshWrapper.updateLoadMoreForCount(0);
                            }
                        }
                        commentAdapter.notifyDataSetChanged();

                        QuestionCommentEvent event = new QuestionCommentEvent(freshId, newComment, false);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        });
        startActivity(intent);
    }

    /**
     * The chosen best answer cannot be deleted, so a warning is shown instead. Otherwise the
     * server response counts as success only when it is non-empty and contains the comment id. On
     * failure the method returns with no message. commentNum is reduced on the worker thread and
     * never goes below 0.
     */
    protected void delComment(final Comment comment) {
        if (comment.isAskedToday()) {
            alertWarn(UIUtils.getString(R.string.del_best_question_tip));
            return;
        }
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                BizProtocol biz = new BizProtocol();
                final String result = biz.deleteComment(comment.getId());
                if (TextUtils.isEmpty(result) || !result.contains(comment.getId())) {
                    return;
                }
                if (freshItem.commentNum >= 1) {
                    freshItem.commentNum -= 1;
                } else {
                    freshItem.commentNum = 0;
                }
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        commentList.remove(comment);
                        commentAdapter.notifyDataSetChanged();
                        handleBgByList();
                        QuestionCommentEvent event = new QuestionCommentEvent(freshId, comment, true);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        });
    }

    /**
     * Reads the shared offset field, which is 0 for the first page and advanced by the like-grid
     * "more" tap. A null result is ignored, so the grid keeps its current entries.
     */
    private void getLikeUserList() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<UserComplete> likeUserList = likeUserProtocol.getLikeUserList(freshId, offset);
                if (likeUserList != null) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            handlePraiseList(likeUserList);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取打赏列表
     *
     * @param offset 偏移量
     */
    private void getRewardUserList(int offset) {
        UserApi likeApi = ApiManager.getInstance().create(UserApi.class);
        ApiManager.getInstance().makeRequest(likeApi.getFreshRewardUserList(freshId, 20, offset), new ApiObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> userList) {
                handleRewardList(userList);
            }
        });
    }

    /**
     * Drops the trailing "more" placeholder, if present, and appends the new page. A full page (20
     * or more) adds a new placeholder unless the list already matches freshItem.rewardNum. A page
     * under 20 adds no placeholder, and an empty page only removes the old one.
     */
    private void handleRewardList(List<UserComplete> rewardUserList) {
        int size = rewardUserList.size();
        if (mRewardUserList.size() > 0) {
            UserComplete userComplete = mRewardUserList.get(mRewardUserList.size() - 1);
            if (userComplete != null && userComplete.type == 1) {
                mRewardUserList.remove(mRewardUserList.size() - 1);
            }
        }
        if (size >= 20) {
            mRewardUserList.addAll(rewardUserList);
            if (mRewardUserList.size() != freshItem.rewardNum) {
                UserComplete userComplete = new UserComplete();
                userComplete.type = 1;
                mRewardUserList.add(userComplete);
            }
        } else if (size > 0 && size < 20) {
            mRewardUserList.addAll(rewardUserList);
        }
        // The remaining count is the total minus the entries shown; the +1 offsets the placeholder
        // counted in the size. For example, rewardNum 45 with 20 users plus a placeholder gives 45
        // - 21 + 1 = 25.
        rewardAdapter.setLikeTotalNum(freshItem.rewardNum - mRewardUserList.size() + 1);
        rewardAdapter.notifyDataSetChanged();
        handleBgByList();
    }

    /**
     * Same merge as handleRewardList, using freshItem.likeNum as the total. When the total is
     * exactly 20, a full first page makes the list size equal to likeNum, so no placeholder is
     * added.
     */
    private void handlePraiseList(List<UserComplete> likeUserList) {
        int size = likeUserList.size();
        if (likeList.size() > 0) {
            UserComplete userComplete = likeList.get(likeList.size() - 1);
            if (userComplete != null && userComplete.type == 1) {
                likeList.remove(likeList.size() - 1);
            }
        }
        if (size >= 20) {
            likeList.addAll(likeUserList);
            if (likeList.size() != freshItem.likeNum) {
                UserComplete userComplete = new UserComplete();
                userComplete.type = 1;
                likeList.add(userComplete);
            }
        } else if (size > 0 && size < 20) {
            likeList.addAll(likeUserList);
        }
        likeAdapter.setLikeTotalNum(freshItem.likeNum - likeList.size() + 1);
        likeAdapter.notifyDataSetChanged();
        handleBgByList();
    }

    /**
     * 显示打赏状态
     */
    private void refreshReward() {
        // Teal tint with "已赏" after rewarding, grey tint with the reward prompt otherwise. It
        // reads only freshItem.isReward, so it must be called again after the flag changes, as the
        // reward success path does.
        if (freshItem == null) {
            return;
        }
        if (freshItem.isReward) {
            reward_iv.setColorFilter(Color.parseColor("#52C7CA"));
            reward_tv.setTextColor(Color.parseColor("#52C7CA"));
            reward_tv.setText("已赏");
        } else {
            reward_iv.setColorFilter(Color.parseColor("#cccccc"));
            reward_tv.setTextColor(Color.parseColor("#cccccc"));
            reward_tv.setText("今币打赏");
        }
    }

    /**
     * Precondition: freshItem is not null. The animation plays only when animated is true; setData
     * passes false so the initial state appears without a tap effect.
     */
    protected void refreshPraise(boolean animated) {
        if (freshItem.isLike()) {
            if (animated) {
                likeView.setChecked(true);
            } else {
                likeView.setCheckedWithoutAnimator(true);
            }
            praise_iv.setColorFilter(Color.parseColor("#52C7CA"));
            praise_tv.setTextColor(Color.parseColor("#52C7CA"));
            praise_tv.setText("已赞");
        } else {
            if (animated) {
                likeView.setChecked(false);
            } else {
                likeView.setCheckedWithoutAnimator(false);
            }
            praise_iv.setColorFilter(Color.parseColor("#cccccc"));
            praise_tv.setTextColor(Color.parseColor("#cccccc"));
            praise_tv.setText("赞");
        }
    }

    /**
     * 打赏
     */
    private void reward() {
        if (freshItem == null) {
            return;
        }
        // isRewarding blocks repeat taps while a request is pending. Both onNextDo and onError
        // clear it, so the button works again after either outcome.
        if (freshItem.isRewarding()) {
            Toast.makeText(this, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
            return;
        }

        freshItem.setRewarding(true);
        UserApi rewardApi = ApiManager.getInstance().create(UserApi.class);
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id", freshItem.freshId);
        map.put("rewardType", "FRESH");
        ApiManager.getInstance().makeRequest(rewardApi.reward(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object result) {
                if (freshItem.user != null) {
                    alertSuccess(CommonUtils.getRewardMessage(freshItem.user.getAliasThenName()));
                } else {
                    alertSuccess(CommonUtils.getRewardMessage(null));
                }
                freshItem.setRewarding(false);
                freshItem.isReward = true;
                refreshReward();
                addReward();
                handleBgByList();
            }

            @Override
            public void onError(Throwable throwable) {
                // A deleted post is reported as a toast on whichever activity is on top, which may
                // no longer be this one. Other errors show the API message here.
                if (throwable != null && "2202,fresh_not_exist".equals(throwable.getMessage())) {
                    Activity topActivity = ActivityTracker.getTopActivity();
                    if (topActivity != null) {
                        ToastUtils.showWarning(topActivity, "新鲜事不存在");
                    }
                } else {
                    alertWarn(getApiErrorMsg(throwable));
                }
                freshItem.setRewarding(false);
            }
        });
    }

    /**
     * 点击回复
     */
    @Override
    public void onReply(final Comment comment) {
        // Comments with no commenter cannot be replied to. On a media account's post, comments
        // written by that account are skipped. Users never reply to their own comments. This
        // compares commenter.getUserId() with userInfo.id, while the media check uses getId().
        if (comment == null) {
            return;
        }
        UserSimple commenter = comment.commenter;
        if (commenter == null) {
            return;
        }
        if (isMedia && freshItem.user != null && TextUtils.equals(commenter.getId(), freshItem.user.getId())) {
            return;
        }
        // 评论人和回复人不能是同一个
        if (!TextUtils.equals(userInfo.id, commenter.getUserId())) {
            reply(comment);
        }
    }

    @Override
    public void onDel(Comment comment) {
        showDelCommentDialog(comment);
    }

    /**
     * 显示删除评论对话框
     */
    private void showDelCommentDialog(final Comment comment) {
        // If the dialog cannot be created, nothing is shown and the comment is kept. Confirming
        // closes the dialog before delComment starts its background request.
        final Dialog dialog = DialogUtils.createFullscreenDialog(this, R.layout.layout_confirm_dialog);

        if (dialog != null) {
            TextView messageLabel = dialog.findViewById(R.id.confirm_message);
            messageLabel.getPaint().setFakeBoldText(true);
            TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
            TextView confirm = (TextView) dialog.findViewById(R.id.confirm_go);
            confirm.getPaint().setFakeBoldText(true);

            cancel.setText(UIUtils.getString(R.string.maker_cancel));
            confirm.setText(UIUtils.getString(R.string.maker_sure));

            messageLabel.setText(UIUtils.getString(R.string.classmate_del_this_comment));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    delComment(comment);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 1 or 2 show the share-success toast; every
        // other result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1 || requestCode == 2) {
            ToastUtils.showSuccess(this, "分享成功");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSucess(PublishResult result) {
        if (result != null) {
            if (result.getScore() != 0) {
                TodayCoinToast.enqueueTodayCoin(this, result.getScore(), UIUtils.getString(R.string.publish_comment_gold));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSucess(ShareOutSuccessEvent event) {
        // Share events are broadcast to every subscriber, so the score reward is shown only when
        // the share started from this activity instance.
        if (event.getActivity() == this) {
            ApiManager.getInstance().showScoreReward(this, "SHARE", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCommentList(QuestionCommentEvent event) {
        commentAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBanWord(BanWordEvent event) {
        if (event != null) {
            alertWarn(event.getErrMsg());
        }
    }

    /**
     * 推荐或取消推荐校内新鲜事
     */
    private void recommendFresh(String officialRecommendType) {
        final String type = officialRecommendType;
        Map<String, String> map = new HashMap<>();
        map.put("freshId", freshId);
        map.put("officialRecommendType", officialRecommendType);

        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.recommendFresh(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object objectRet) {
                if (TextUtils.equals(type, "YES")) {
                    alertSuccess("推荐成功");
                } else {
                    alertSuccess("取消推荐成功");
                }
                freshItem.officialRecommendType = type;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alertWarn(getApiErrorMsg(e));
            }
        });
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed, so rows have no long-press action here.
        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Guards against a negative adapter position, such as RecyclerView's NO_POSITION of -1 for
        // a row being removed. A valid tap goes through onReply and its rules.
        if (position < 0) {
            return;
        }
        Comment comment = commentList.get(position);
        if (comment != null) {
            onReply(comment);
        }
    }
}
