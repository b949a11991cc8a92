/*
 * Shows a user's home page: profile header, statistics, tags and a paged list of posts, with
 * actions to follow, reward, chat, hide visit footprints and blacklist. onCreate binds views, then
 * initPageLogic reads the target user id from the intent, decides isMe by comparing it with the
 * logged-in user, and asks HomePagePresenter for the profile, statistics and the first page of
 * posts. Results arrive through the HomePageContract.View methods this class implements, and they
 * share state held in fields: userComplete, statistic, freshItemList, nextFreshItem and timeValue.
 * Paging sends the last item's timeValue as the cursor, and date headers compare each new page
 * with the previous page's last item. Blacklist calls go to the RongIM client directly, and
 * leaving the page posts a FocusEvent on EventBus.
 */
package com.belnevia.solrifen.user.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.reward.RewardFragment;
import com.belnevia.solrifen.plus.ui.visitor.VisitorFragment;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.SectionItemDecoration;
import com.belnevia.solrifen.user.activity.FansActivity;
import com.belnevia.solrifen.user.adapter.HomePageAdapter;
import com.belnevia.solrifen.user.adapter.UserTagsAdapter;
import com.belnevia.solrifen.user.bean.event.DoBlackListEvent;
import com.belnevia.solrifen.user.bean.event.FocusEvent;
import com.belnevia.solrifen.user.bean.event.RefreshHomePageTopEvent;
import com.belnevia.solrifen.user.bean.event.SaveUserInfoEvent;
import com.belnevia.solrifen.user.widget.TagCloudLayout;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.ApiObserver;
import unnamed.CommonUtils;
import unnamed.RongCloudUtils;
import unnamed.ApiManager;
import unnamed.HomePagePresenter;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.ToastUtils;
import unnamed.MessageDialog;

/**
 * Acts as three listeners at once: the click handler for header, bottom-bar and title views, the
 * view side of the home page presenter, and the item click listener of the post adapter.
 */
public class OperateActivity extends MvpActivity
        implements View.OnClickListener
        , HomePageContract.View
        , MultiItemTypeAdapter.OnItemClickListener {
    /**
     * onActivityResult acts only when this request code arrives together with RESULT_CODE; any
     * other pair is ignored.
     */
    public static final int REQUEST_CODE = 10002;

    public static final int RESULT_CODE = 10003;

    /**
     * Bubble types accepted by showBubble; any other value shows nothing.
     */
    public static final int BUBBLE_TYPE_OK = 16;
    public static final int BUBBLE_TYPE_ERROR = 17;

    /**
     * Extra keys that onActivityResult reads for the new avatar URL and the new signature.
     */
    public static final String IMG = "img";
    public static final String BRIEF = "brief";

    /**
     * 校园号主页
     */
    private RecyclerView recyclerView;
    /**
     * Wraps the post adapter so a footer can sit in slot 0; row changes are announced on this
     * wrapper, not on the inner adapter.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private HomePageAdapter adapter;
    private LinearLayoutManager layoutManager;

    /* 根布局 */
    private ViewGroup rootLayout;
    /* 顶部标题 */
    private TitleBar titleBar;
    /* 上拉加载 */
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Finishes the load-more animation and turns load-more on or off according to how many items a
     * page returned.
     */
    private TwinklingRefreshWrapper refreshWrapper;

    /* userId */
    private String userId;
    /* 列表 */
    private List<FreshItem> freshItemList;
    /* 主页信息 */
    private UserComplete userComplete;
    /* 下次请求的标识 */
    private long timeValue;

    /* 背景图 */
    private ImageView backImg;
    /* 头像 */
    private ImageView headImg;
    /* 取消身份顶部提示 */
    @BindView(R.id.switch_identify) RelativeLayout switchIdentify;
    @BindView(R.id.close_tip) ImageView closeTip;
    /* 名称 */
    private TextView userName;
    /* 最后活跃时间 */
    private TextView userTime;
    /* 粉丝数 */
    private TextView fansNum;
    /* 粉丝数点击范围 */
    private LinearLayout linearFansNum;
    /* 个人简介 */
    private TextView brief;
    /* 个人简介显示最小点击范围 */
    private RelativeLayout relativeBrief;
    /* 类容信息 */
    private TextView infoTxt;
    /* 列表底部 */
    private View footer;
    /* 粉丝数量 */
    private int fansTotalNum;
    /**
     * True only when the logged-in user's id equals the intent's user_id; it stays false when no
     * login info exists. It selects the "my" presenter calls, the edit icon, and hides the bottom
     * action bar.
     */
    private boolean isMe;
    /**
     * 关注
     */
    private ImageView home_page_iv;
    private LinearLayout ll_page_focus;
    private TextView homePageFocus;
    /* 私信 */
    private LinearLayout ll_page_send_message;
    /* 底部 */
    private LinearLayout pageBottomLayout;

    /**
     * 打赏状态隐藏 显示
     */
    private LinearLayout ll_page_reward;
    private TextView home_page_reward_tv;
    private ImageView reward_status_iv;
    /**
     * 浏览数量
     */
    private TextView tv_visit_num;
    private LinearLayout ll_visit;
    /**
     * Last value from showStatistic; after a successful reward its reward-user count is raised
     * locally instead of being fetched again.
     */
    private Statistic statistic;
    /**
     * 打赏数量
     */
    private LinearLayout reward_ll;
    private TextView reward_info_tv;
    private View reward_num_ll_line;

    /**
     * Holds only the hide-footprint confirmation so onDestroy can dismiss it; the blacklist
     * confirmation lives in a local variable.
     */
    private MessageDialog alertDialog;
    private ImageView vip_level_iv;

    /**
     * Created in initPageLogic; the load-more listener set up earlier in initUI reaches it only
     * when the user scrolls, by which time it exists.
     */
    private HomePagePresenter presenter;

    /* 上一页最后一条动态 */
    private FreshItem nextFreshItem;
    /* 当前年 */
    private String currentYear;

    /* 顶部标题右侧按钮点击 */
    private TitleBar.RightActionClickListener rightActionClickListener
            = new TitleBar.RightActionClickListener() {
        @Override
        public void onClick(View view) {
            // On the own page the title button opens the profile editor with the current signature
            // and avatar, and does nothing until the profile has loaded.
            if (isMe){
                if(userComplete != null){
                    ConsultRouter.openEditProfile(OperateActivity.this,
                            userComplete.getSignature(), userComplete.getImg(), "");
                }
            } else {
                // On someone else's page, a true result from checkAuthOnTopActivity stops here;
                // otherwise the blacklist status is fetched first and its callback opens the
                // action sheet.
                if (LoginV6Helper.checkAuthOnTopActivity()){
                    return;
                }
                getBlackStatus();
            }
        }
    };
    private TagCloudLayout userTagsView;
    private LinearLayout userTagsContainer;
    /**
     * Whether visit footprints are hidden from this user; set by showIsConceal, flipped by
     * isUpdateConcealSucess, and used to pick both the sheet text and DO or UNDO.
     */
    private boolean isConceal;

    /**
     * Order matters: initUI must fill the view fields before initPageLogic, because getIntentData
     * there writes to titleBar, pageBottomLayout and switchIdentify, and the list setup uses
     * recyclerView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate);
        ButterKnife.bind(this);
        initUI();
        initPageLogic();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // These two views are looked up again with the same ids after ButterKnife.bind, and both
        // get this activity as click listener.
        closeTip = (ImageView) this.findViewById(R.id.close_tip);
        closeTip.setOnClickListener(this);
        switchIdentify = (RelativeLayout) findViewById(R.id.switch_identify);
        switchIdentify.setOnClickListener(this);
        backImg = (ImageView) findViewById(R.id.school_page_back_img);
        headImg = (ImageView) findViewById(R.id.school_page_head_img);
        headImg.setOnClickListener(this);
        userName = (TextView) findViewById(R.id.school_page_name);
        userTime = (TextView) findViewById(R.id.school_page_time);
        linearFansNum = (LinearLayout) findViewById(R.id.school_linear_fans_num);
        linearFansNum.setOnClickListener(this);
        fansNum = (TextView) findViewById(R.id.school_page_fans_num);
        ll_visit = (LinearLayout) findViewById(R.id.ll_visit);
        ll_visit.setOnClickListener(this);
        tv_visit_num = (TextView) findViewById(R.id.tv_visit_num);
        relativeBrief = (RelativeLayout) findViewById(R.id.relative_brief);
        brief = (TextView) findViewById(R.id.school_page_brief);
        infoTxt = (TextView) findViewById(R.id.info_txt);
        this.recyclerView = (RecyclerView) findViewById(R.id.school_recycler_list);
        // Nested scrolling is turned off here and once more in initPageLogic.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setScrollContainer(false);
        initRefreshLayout();
        pageBottomLayout = (LinearLayout) findViewById(R.id.page_bottom_layout);
        ll_page_focus = (LinearLayout) findViewById(R.id.ll_page_focus);
        ll_page_focus.setOnClickListener(this);
        homePageFocus = (TextView) findViewById(R.id.home_page_focus);
        home_page_iv = (ImageView) findViewById(R.id.home_page_iv);
        ll_page_send_message = (LinearLayout) findViewById(R.id.ll_page_send_message);
        ll_page_send_message.setOnClickListener(this);
        userTagsContainer = (LinearLayout) findViewById(R.id.linear_user_tag);
        userTagsView = (TagCloudLayout) findViewById(R.id.user_tags);

        reward_num_ll_line = findViewById(R.id.reward_num_ll_line);

        ll_page_reward = (LinearLayout) findViewById(R.id.ll_page_reward);
        ll_page_reward.setOnClickListener(this);
        reward_info_tv = (TextView) findViewById(R.id.reward_info_tv);
        home_page_reward_tv = (TextView) findViewById(R.id.home_page_reward_tv);
        reward_status_iv = (ImageView) findViewById(R.id.reward_status_iv);

        reward_ll = (LinearLayout) findViewById(R.id.reward_ll);
        reward_ll.setOnClickListener(this);
        vip_level_iv = (ImageView) findViewById(R.id.vip_level_iv);
        // The back view's click lands in onClick, where the back ids post the focus state and
        // finish the page.
        titleBar.setOnBackClickListener(this);
        titleBar.setRightActionClickListener(rightActionClickListener);
        // Inflated once with no parent and reused whenever the wrapper adds footer slot 0.
        footer = LayoutInflater.from(this).inflate(R.layout.layout_consult_recycler_footer_for_reply, null);

        LinearLayout linear = (LinearLayout) footer.findViewById(R.id.bottom_tv_ll);
        // The footer has no parent, so its inner container is given the full screen width and
        // wrap-content height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        linear.setLayoutParams(layoutParams);
    }

    /**
     * 关注
     */
    private void refreshFocusView(){
        // Reads the focus flag from userComplete, so it runs only after a profile is stored; both
        // callers, showUserInfo and a successful showFocus, meet that.
        if (userComplete.isFocused()) {
            home_page_iv.setBackgroundResource(R.drawable.home_page_attened);
            homePageFocus.setTextColor(Color.parseColor("#52C7CA"));
            homePageFocus.setText("已关注");
        } else {
            home_page_iv.setBackgroundResource(R.drawable.home_page_atten_black);
            homePageFocus.setTextColor(Color.parseColor("#333333"));
            homePageFocus.setText("关注");
        }
    }

    /**
     * 接受参数
     * 数据处理
     */
    private void getIntentData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // Without the user_id extra, userId stays null and is passed as null to every later
            // request.
            userId = intent.getStringExtra("user_id");
            RongCloudUtils.refreshUserInfoCache(userId);
        }
        titleBar.setTitleName("校园号主页");
        // If no login info exists, isMe stays false and the bottom bar and right icon keep their
        // layout defaults.
        LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
        if (userInfo != null){
            if (!userInfo.id.equals(userId)){
                isMe = false;
                pageBottomLayout.setVisibility(View.VISIBLE);
                titleBar.setRightActionIcon(R.drawable.action_more);
            }else {
                isMe = true;
                pageBottomLayout.setVisibility(View.GONE);
                titleBar.setRightActionIcon(R.drawable.home_page_edit);
            }
        }
    }

    /**
     * 初始化刷新视图组件
     */
    private void initRefreshLayout(){
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.school_refresh);
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout,
                new TwinklingRefreshWrapper.OnRefreshListener() {
                    @Override
                    public void onRefresh() {}

                    @Override
                    public void onLoadMore() {
                        /* 判断已经添加底部 */
                        if (headerAndFooterWrapper.footIsAdded(0)){
                            refreshLayout.finishLoadmore();
                            return;
                        }
                        // The cursor for the next page is the timeValue of the last loaded item;
                        // with an empty list the previous value, 0 at start, is kept.
                        if (!CollectionUtils.isEmpty(freshItemList)) {
                            FreshItem item = freshItemList.get(freshItemList.size() - 1);
                            timeValue = item.timeValue;
                        }
                        presenter.getUserFreshList(userId,
                                10, timeValue);
                    }
                });
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    private void initPageLogic() {
        // Must run first: userId and isMe, set there, choose every request below.
        getIntentData();
        // The identity tip is switched only on other users' pages: hidden when authorized, shown
        // when not; on the own page the layout default stays.
        if (!isMe){
            if (LoginV6Helper.isAuth()){
                switchIdentify.setVisibility(View.GONE);
            } else {
                switchIdentify.setVisibility(View.VISIBLE);
            }
        }

        // Computed once in the GMT+8 zone and used by convertDate to decide whether the first post
        // of the first page needs a year header.
        currentYear = getCurrentYear();
        presenter = new HomePagePresenter(this);
        freshItemList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration asks for items by adapter position and gets null past the list end, for
        // example at position 5, the footer, when 5 posts are loaded.
        recyclerView.addItemDecoration(new SectionItemDecoration(new SectionItemDecoration.DecorationCallback() {
            @Override
            public FreshItem getFreshItem(int position) {
                if (freshItemList.size() <= position){
                    return null;
                }
                return freshItemList.get(position);
            }
        }));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter shares the freshItemList instance, so list changes followed by a notify on
        // the wrapper update the rows; clicks are set on the inner adapter.
        adapter = new HomePageAdapter(this, freshItemList);
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(headerAndFooterWrapper);

        if (isMe){
            presenter.getMyMainPage();
            presenter.getMyStatistic();
        }else {
            // Another user's page: the profile is fetched by userId, and statistics are requested
            // only once the visit report finishes, on success or error, so they are read after
            // this visit was reported.
            Map<String,String> queryMap = new HashMap<>();
            queryMap.put("userId",userId);
            presenter.getMainPage(queryMap);
            ApiManager.getInstance().reportVisit(userId, new ApiObserver<Object>() {
                @Override
                public void onNextDo(Object object) {
                    presenter.getStatistic(userId);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    presenter.getStatistic(userId);
                }
            });
            // Footprint hiding status is only needed for other users, because only their action
            // sheet offers it.
            presenter.checkIsConceal(userId);
        }

        // First page of 10 posts with cursor timeValue, which is 0 at this point.
        presenter.getUserFreshList(userId, 10, timeValue);
    }

    @Override
    public void showUserInfo(UserComplete userComplete) {
        // A null profile is ignored; the root layout becomes visible only with the first non-null
        // one.
        if (userComplete == null){
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        this.userComplete = userComplete;
        // An empty background URL leaves the current background image as it is.
        if (!TextUtils.isEmpty(this.userComplete.getBackgroundImg())) {
            ImageHelper.loadBackground(this.userComplete.getBackgroundImg(), backImg, 0);
        }
        ImageHelper.loadHeadImage(this.userComplete.getImg(), headImg, this.userComplete.getUserRole());
        userName.setText("" + this.userComplete.getName());

        setUserTags();

        if (TextUtils.isEmpty(this.userComplete.getSignature())){
            relativeBrief.setVisibility(View.GONE);
        } else {
            relativeBrief.setVisibility(View.VISIBLE);
            brief.setText(this.userComplete.getSignature());
        }
        // Focus and reward controls exist only on other users' pages, so they are refreshed only
        // then.
        if (!isMe) {
            refreshFocusView();
            refreshRewardView();
        }
        if (isMe) {
            pageBottomLayout.setVisibility(View.GONE);
        } else {
            pageBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showStatistic(Statistic statistic) {
        // Expects a non-null statistic, which it stores and then reads without a check.
        this.statistic = statistic;
        refreshRewardNum();
        fansTotalNum = statistic.getFans();
        fansNum.setText(String.valueOf(fansTotalNum));
        userTime.setText(statistic.getLastActTime());
        tv_visit_num.setText(String.valueOf(statistic.getVisit()));
        int level = statistic.getLevel();
        // Levels are clamped into the eight badges: 0 or below shows level one, and 8 or above,
        // for example 12, shows level eight.
        if (level <= 1){
            vip_level_iv.setBackgroundResource(R.drawable.vip_level_one);
        }else if(level == 2){
            vip_level_iv.setBackgroundResource(R.drawable.vip_level_two);
        }else if(level == 3){
            vip_level_iv.setBackgroundResource(R.drawable.vip_level_three);
        }else if(level == 4){
            vip_level_iv.setBackgroundResource(R.drawable.vip_level_four);
        }else if(level == 5){
            vip_level_iv.setBackgroundResource(R.drawable.vip_level_five);
        }else if(level == 6){
            vip_level_iv.setBackgroundResource(R.drawable.vip_level_six);
        }else if(level == 7){
            vip_level_iv.setBackgroundResource(R.drawable.vip_level_seven);
        }else if(level >= 8){
            vip_level_iv.setBackgroundResource(R.drawable.vip_level_eight);
        }
    }

    private void setUserTags() {
        // Tags are shown when the viewer owns the profile or leader protection is off; a null or
        // empty tag list hides the container too.
        if (SystemManager.getInstance().getUserId().equals(userComplete.getId()) || !userComplete.isLeaderProtect()) {
            List<UserTag> tags = userComplete.getTags();
            if (tags != null && tags.size() > 0) {
                userTagsContainer.setVisibility(View.VISIBLE);
                // A new tag adapter is created on each profile update.
                UserTagsAdapter adapter = new UserTagsAdapter(this, tags);
                userTagsView.setAdapter(adapter);
            } else {
                userTagsContainer.setVisibility(View.GONE);
            }
        } else {
            userTagsContainer.setVisibility(View.GONE);
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onRefreshTop(RefreshHomePageTopEvent event){
        // Resets paging: with nextFreshItem null, the first post's year header is decided against
        // currentYear again, and the cursor goes back to 0 before the first page is fetched.
        nextFreshItem = null;
        freshItemList.clear();
        headerAndFooterWrapper.notifyDataSetChanged();
        timeValue = 0;
        presenter.getUserFreshList(userId, 10, timeValue);
    }

    @Override
    public void showUserFreshList(List<FreshItem> list) {
        // A null list returns before the loading state is finished.
        if (list == null){
            return;
        }
        refreshWrapper.finishRefreshOrLoadMore(false);
        refreshWrapper.setLoadMoreEnabledForCount(list.size());
        if (list.size() > 0) {
            // convertDate must run before nextFreshItem is replaced, since it compares the page's
            // first post with the previous page's last post.
            convertDate(list);
            nextFreshItem = list.get(list.size() - 1);
            freshItemList.addAll(list);
        }
        // With no posts at all, any footer is removed and the empty-state text is shown, worded
        // for own or other page.
        if (CollectionUtils.isEmpty(freshItemList)){
            if (headerAndFooterWrapper.footIsAdded(0)){
                headerAndFooterWrapper.removeFootView(0);
            }
            infoTxt.setVisibility(View.VISIBLE);
            if (isMe){
                infoTxt.setText("您还没有发过动态");
            }else {
                infoTxt.setText("TA还没有发过动态");
            }
        } else {
            // Authorized viewers get full paging; a page shorter than 10, for example 7 posts,
            // adds the end footer that onLoadMore then treats as the last page.
            if (LoginV6Helper.isAuth()){
                infoTxt.setVisibility(View.GONE);
                if (list.size() < 10 && !headerAndFooterWrapper.footIsAdded
                        (0)){
                    headerAndFooterWrapper.addFooterView(footer, 0);
                }
            } else {
                // Unauthorized viewers see at most three posts: load-more is turned off, and a
                // list of 10 is cut to indices 0, 1 and 2 before the footer is added.
                refreshLayout.setAutoLoadMore(false);
                refreshLayout.setEnableLoadmore(false);
                if (freshItemList.size() > 3){
                    List<FreshItem> freshItems = new ArrayList<>();
                    for (int i = 0; i < freshItemList.size(); i++){
                        freshItems.add(freshItemList.get(i));
                        if (i == 2){
                            break;
                        }
                    }
                    freshItemList.clear();
                    freshItemList.addAll(freshItems);
                }
                headerAndFooterWrapper.addFooterView(footer, 0);
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * 转化日期格式
     * @param list
     */
    private void convertDate(List<FreshItem> list) {
        // Each post's timeValue is formatted as yyyy-MM-dd in the device's default zone, and the
        // three parts fill year, month and day.
        for (int i = 0; i < list.size(); i++) {
            FreshItem item = list.get(i);
            Date date = new Date(item.timeValue);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = format.format(date);
            String[] arr;
            //获取中间日期显示的: 12 02
            if (strDate.contains("-")) {
                arr = strDate.split("-");
            } else {
                arr = new String[]{strDate};
            }
            // Only a three-part result writes year, month and day; otherwise the item keeps what
            // it had.
            if (arr.length == 3) {
                item.year = arr[0];
                item.month = arr[1];
                item.day = arr[2];
            }
            //获取今天日期
            String getTodayDate = DateUtil.getTodayDate();
            // The formatted date is compared as text with DateUtil's today and yesterday strings,
            // and on a match the day label is replaced by the word for today or yesterday.
            if (strDate.equals(getTodayDate)){
                item.day = "今天";
                item.isShowToday = true;
                item.isShowYerstoday = false;
            }else if (strDate.equals(DateUtil.getYesterdayDate())) {
                item.day = "昨天";
                item.isShowYerstoday = true;
                item.isShowToday = false;
            }

            // The first post of a page has no earlier post in this list, so it is compared with
            // the last post of the previous page or, on the first page, with the current year.
            if ( i == 0 ) {
                if ( nextFreshItem == null ) {
                    if ( currentYear.equals(item.year) ) {
                        item.isShowYear = false;
                    } else {
                        item.isShowYear = true;
                    }
                    // On the first page the first post always gets a date header, and a year
                    // header only when its year differs from currentYear.
                    item.isShowDate = true;
                } else {
                    // Two posts from today both carry the today label as day, so they still
                    // compare as the same day and the second gets no new date header.
                    if ( nextFreshItem.year.equals(item.year) ) {
                        item.isShowYear = false;
                        if ( nextFreshItem.month.equals(item.month) && nextFreshItem.day.equals(item.day) ) {
                            item.isShowDate = false;
                        } else {
                            item.isShowDate = true;
                        }
                    } else {
                        item.isShowYear = true;
                        item.isShowDate = true;
                    }
                }
            } else {
                // Later posts compare with the post just before them: same year, month and day
                // clears both flags; another year sets both.
                FreshItem previousItem = list.get(i - 1);
                if ( previousItem != null ) {
                    if ( previousItem.year.equals(item.year) ) {
                        item.isShowYear = false;
                        if ( previousItem.month.equals(item.month) && previousItem.day.equals(item.day) ) {
                            item.isShowDate = false;
                        } else {
                            item.isShowDate = true;
                        }
                    } else {
                        item.isShowYear = true;
                        item.isShowDate = true;
                    }
                }
            }
        }
    }

    /** 获取当前年份 */
    private String getCurrentYear(){
        Calendar calendar = Calendar.getInstance();
        // The year uses the fixed GMT+8 zone, whatever the device zone is.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(timeZone);
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    /** 页面返回时发送当前关注状态的FocusEvent */
    private void setIntentResult(){
        // Sends the final focus state by EventBus, not as an activity result, and only once the
        // profile has loaded.
        if (userComplete != null){
            FocusEvent event = new FocusEvent();
            event.userId = userId;
            event.isFocused = userComplete.isFocused();
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void showIsConceal(boolean isConceal) {
        this.isConceal = isConceal;
    }

    /**
     * Last status read from RongIM; a status other than the two handled below keeps the previous
     * value.
     */
    private boolean isInBlack;
    private void getBlackStatus() {
        if (userComplete == null){
            return;
        }
        // The action sheet is built only inside the success callback, so on error the more button
        // shows nothing.
        RongIM.getInstance().getBlacklistStatus(userComplete.getId(),
                new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
                    @Override
                    public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                        if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                            isInBlack = true;
                        } else if (blacklistStatus
                                == RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST) {
                            isInBlack = false;
                        }
                        initFootPrintDialog();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * Rebuilt on each open, so the item texts follow the current isConceal and isInBlack.
     */
    private void initFootPrintDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this)
                .builder();
        actionSheetDialog.setTitle("更多操作");
        String string = isConceal ? "取消对TA隐藏足迹" : "对TA隐藏足迹";
        // When the profile is missing, the sheet is created but returns here before items are
        // added or it is shown.
        if (userComplete == null){
            return;
        }
        actionSheetDialog.addSheetItem(string, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Removing the hiding runs at once; turning it on first needs the paid
                // confirmation dialog. The result comes back in isUpdateConcealSucess or
                // isUpdateConcealFail.
                if (isConceal) {
                    presenter.updateConceal(userId, "UNDO");
                } else {
                    // Kept in the field so onDestroy can dismiss it if the page closes while it is
                    // open.
                    alertDialog = new MessageDialog(OperateActivity.this);
                    alertDialog.init();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("隐藏足迹");
                    alertDialog.setMessage("消费2今币可隐藏访问足迹确定要使用吗？");
                    alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.updateConceal(userId, "DO");
                        }
                    });
                    alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    alertDialog.show();
                }
            }
        });
        actionSheetDialog.addSheetItem(isInBlack ? "移出黑名单" : "加入黑名单", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Removing from the blacklist runs at once; adding needs confirmation in a
                        // dialog titled with the user's name.
                        if (isInBlack) {
                            removeBlack();
                        } else {
                            final MessageDialog messageDialog = new MessageDialog(OperateActivity.this);
                            messageDialog.init();
                            messageDialog.setCancelable(false);
                            messageDialog.setTitle(String.format(UIUtils.getString(R.string.join_black_info), userComplete.getName()));
                            messageDialog.setMessage(UIUtils.getString(R.string.black_info));
                            messageDialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addBlack();
                                }
                            });
                            messageDialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                   messageDialog.dismiss();
                                }
                            });
                            messageDialog.show();
                        }
                    }
                });

        actionSheetDialog.show();
    }

    private void removeBlack() {
        if (userComplete == null){
            return;
        }
        RongIM.getInstance().removeFromBlacklist(userComplete.getId(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                alertSuccess("移出成功");
                // The event carries 2 for removal here and 1 for addition in addBlack. isInBlack
                // is not changed, since the next menu open reads the status again.
                DoBlackListEvent event = new DoBlackListEvent(2);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                alertWarn(errorCode.getMessage());
            }
        });
    }

    private void addBlack() {
        if (userComplete == null){
            return;
        }
        RongIM.getInstance().addToBlacklist(userComplete.getId(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                alertSuccess("加入成功");
                DoBlackListEvent event = new DoBlackListEvent(1);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                alertWarn("" + errorCode.getMessage());
            }
        });
    }

    @Override
    public void isUpdateConcealSucess() {
        // The message follows the old value before the flip: if footprints were hidden, the cancel
        // text is shown and isConceal becomes false.
        if (isConceal)
            alertSuccess("已取消隐藏");
        else
            alertSuccess("隐藏成功");
        isConceal = !isConceal;
    }

    @Override
    public void isUpdateConcealFail(String message) {
        alertWarn(message);
    }

    @Override
    public void onClick(View v) {
        // For other users' actions, a true result from checkAuthOnTopActivity returns before
        // anything runs.
        switch (v.getId()) {
            case R.id.close_tip:
                switchIdentify.setVisibility(View.GONE);
                break;
            // Both back ids post the focus state before finishing, as the hardware back key does
            // in onKeyDown.
            case R.id.left_icon:
            case R.id.title_bar_back:
                setIntentResult();
                finish();
                break;
            case R.id.ll_page_focus:
                if (LoginV6Helper.checkAuthOnTopActivity()){
                    return;
                }
                focus();
                break;
            case R.id.ll_page_reward:
                if (LoginV6Helper.checkAuthOnTopActivity()){
                    return;
                }
                if (userComplete == null){
                    return;
                }
                // A reward is sent only if none was given today; otherwise a notice is shown.
                if (!userComplete.isTodayReward()) {
                    reward();
                } else {
                    alertWarn(R.string.home_page_already_rewarded_notice);
                }
                break;
            case R.id.ll_page_send_message:
                if (LoginV6Helper.checkAuthOnTopActivity()){
                    return;
                }
                if (userComplete == null){
                    return;
                }
                // The chat opens with the intent's userId and the profile's display name.
                IMHelper.openP2pChattingPage(userId, userComplete.getName());
                break;
            case R.id.school_page_head_img:
                if (userComplete != null) {
                    List<String> list = new ArrayList<>();
                    // An empty avatar URL is replaced by a built-in drawable URI; the viewer opens
                    // at index 0 of a one-item list.
                    if (TextUtils.isEmpty(userComplete.getImg())) {
                        list.add("drawable://2131231123");
                    } else {
                        list.add(userComplete.getImg());
                    }
                    PhotoActivity.openPhotoAlbum(this, list, null, 0);
                }
                break;
            case R.id.switch_identify:
                LoginV6Helper.checkAuthAndPrompt(this);
                break;
            case R.id.school_linear_fans_num:
                if(LoginV6Helper.checkAuthOnTopActivity()){
                    return;
                }
                Intent intent = new Intent(this, FansActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.ll_visit:
                if (LoginV6Helper.checkAuthOnTopActivity()){
                    return;
                }
                startActivity(ContainerActivity.getIntent(this, VisitorFragment.class)
                        .putExtra("userId", userId));
                break;
            case R.id.reward_ll:
                if (LoginV6Helper.checkAuthOnTopActivity()){
                    return;
                }
                startActivity(ContainerActivity.getIntent(this, RewardFragment.class)
                        .putExtra("userId", userId));
                break;
            default:
                break;
        }
    }

    /** 刷新打赏数量 */
    private void refreshRewardNum(){
        // Needs statistic to be set; with 5 reward users the text shows 5 in the accent color, and
        // 0 hides both the row and its divider line.
        if (statistic.getRewardUserNum() > 0){
            reward_ll.setVisibility(View.VISIBLE);
            reward_num_ll_line.setVisibility(View.VISIBLE);
            reward_info_tv.setText(Html.fromHtml("共<font color='#52C7CA'>" + statistic.getRewardUserNum() + "</font>人打赏"));
        } else {
            reward_ll.setVisibility(View.GONE);
            reward_num_ll_line.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新view
     */
    private void refreshRewardView() {
        // Reads userComplete, so it runs only after a profile is loaded, like refreshFocusView.
        if ( userComplete.isTodayReward() ) {
            reward_status_iv.setBackgroundResource(R.drawable.home_page_rewarded_icon);
            home_page_reward_tv.setTextColor(Color.parseColor("#52C7CA"));
            home_page_reward_tv.setText("已赏");
        } else {
            reward_status_iv.setBackgroundResource(R.drawable.home_page_reward_normal_icon);
            home_page_reward_tv.setTextColor(Color.parseColor("#333333"));
            home_page_reward_tv.setText("打赏");
        }
    }

    /**
     * The toggle is the inverse of the current state: a followed user gets UNDO, others DO. An
     * empty target id sends nothing, and the result arrives in showFocus.
     */
    protected void focus() {
        if (userComplete == null){
            return;
        }
        String focusUserId = userComplete.getId();
        String toggle = userComplete.isFocused() ? "UNDO" : "DO";

        if (TextUtils.isEmpty(focusUserId)) {
            return;
        }
        Map<String, String> queryMap = new HashMap<>(2);
        queryMap.put("userId", focusUserId);
        queryMap.put("toggle", toggle);
        presenter.focus(queryMap);
    }

    @Override
    public void showFocus(boolean success, final String toggle) {
        // A failed request changes nothing. The fan count is kept locally: UNDO lowers it but
        // never below 0, so 0 stays 0, and DO raises it by 1.
        if ( success ) {
            if ( "UNDO".equals(toggle) ) {
                alertSuccess("取消关注成功");
                userComplete.setFocused(false);
                if (fansTotalNum > 0){
                    fansTotalNum--;
                }
            } else if ( "DO".equals(toggle) ) {
                alertSuccess("关注成功");
                userComplete.setFocused(true);
                fansTotalNum++;
            }
            fansNum.setText("" + fansTotalNum);
            refreshFocusView();
        }
    }

    private void reward() {
        if (userComplete == null){
            return;
        }
        // The rewarding flag blocks repeat taps until showReward clears it on either outcome.
        if (userComplete.isRewarding()) {
            Toast.makeText(this, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
            return;
        }
        userComplete.setRewarding(true);
        HashMap<String, String> map = new HashMap<>(1);
        // The reward targets the intent's userId with the fixed home page reward type.
        map.put("id", userId);
        map.put("rewardType", "USER_HOMEPAGE");
        presenter.reward(map);
    }

    /**
     * After the profile editor saves, the own profile is fetched again and shown through
     * showUserInfo.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEditUpdate(SaveUserInfoEvent event){
        alertSuccess("保存成功");
        presenter.getMyMainPage();
    }

    @Override
    public void showReward(boolean success, String msg) {
        if ( success ) {
            userComplete.setRewarding(false);
            alertSuccess(CommonUtils.getRewardMessage(userComplete.getAliasThenName()));
            // reward is sent only when todayReward is false, so this flip sets it to true; the
            // reward-user count then rises by 1 if statistics have loaded.
            userComplete.setTodayReward(!userComplete.isTodayReward());
            refreshRewardView();
            if (statistic != null) {
                statistic.setRewardUserNum(statistic.getRewardUserNum() + 1);
                refreshRewardNum();
            }
        } else {
            userComplete.setRewarding(false);
            alertWarn(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent counts as failure and shows the error bubble instead of applying
        // changes.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_CODE){
            if (data != null){
                showBubble(BUBBLE_TYPE_OK);
                String headImgUrl = data.getStringExtra(IMG);
                String briefSignature = data.getStringExtra(BRIEF);
                if (userComplete != null){
                    userComplete.setSignature("" + briefSignature);
                    // An empty new signature hides the signature block; otherwise the block is
                    // shown with the stored value.
                    if (TextUtils.isEmpty(briefSignature)){
                        relativeBrief.setVisibility(View.GONE);
                    } else {
                        relativeBrief.setVisibility(View.VISIBLE);
                        brief.setText(userComplete.getSignature());
                    }
                }
                userComplete.setImg(headImgUrl);
                ImageHelper.loadHeadImage(userComplete.getImg(), headImg,
                        userComplete.getUserRole());
            } else {
                showBubble(BUBBLE_TYPE_ERROR);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the footprint confirmation if one was created.
        if (alertDialog != null){
            alertDialog.dismiss();
        }
    }

    private void showBubble(int type){
        switch (type){
            case BUBBLE_TYPE_OK:
                ToastUtils.showSuccess(rootLayout, "保存成功");
                break;
            case BUBBLE_TYPE_ERROR:
                ToastUtils.showError(rootLayout, "网络错误");
                break;
            default: break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        if (LoginV6Helper.checkAuthOnTopActivity())return;
        // position is used directly as an index into freshItemList.
        FreshItem fresh = freshItemList.get(position);
        if (fresh != null){
            ConsultRouter.openFreshDetail(OperateActivity.this, fresh.freshId);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Long clicks are not consumed.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // The back key posts the focus state like the title back button and is consumed by
            // returning true; other keys go to the default handling.
            case KeyEvent.KEYCODE_BACK:
                setIntentResult();
                finish();
                return true;
            default: break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
