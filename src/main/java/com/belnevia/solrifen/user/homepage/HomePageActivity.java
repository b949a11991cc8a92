/*
 * Shows a user's profile page, either the signed-in user's own page (isMe) or another user's.
 * onCreate binds the views and reads user_id from the intent. It builds the two-tab pager and the
 * horizontal album, then fires requests whose callbacks fill userComplete and statistic.
 * setUserInfoData and showStatistic then redraw the header from those fields. On another user's
 * page the bottom bar and the more-actions sheet offer follow, reward, chat, footprint hiding and
 * blacklisting. On the own page a new cropped background is uploaded and saved. The
 * SaveUserInfoEvent posted afterwards reaches onEditUpdate, which reloads the profile and, on that
 * one pass only, runs the profile-completeness scoring.
 */
package com.belnevia.solrifen.user.homepage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.net.CpdailyProtocol;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.HeadWearUpdate;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.reward.RewardFragment;
import com.belnevia.solrifen.plus.ui.visitor.VisitorFragment;
import com.belnevia.solrifen.plus.utils.BannerImageLoader;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.activity.FansActivity;
import com.belnevia.solrifen.user.bean.CompleteProfileTip;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.user.bean.UserSimpleVo;
import com.belnevia.solrifen.user.bean.event.DoBlackListEvent;
import com.belnevia.solrifen.user.bean.event.FocusEvent;
import com.belnevia.solrifen.user.bean.event.RefreshShowItemEvent;
import com.belnevia.solrifen.user.bean.event.SaveUserInfoEvent;
import com.belnevia.solrifen.user.homepage.circle.HomePageCircleFragment;
import com.belnevia.solrifen.user.homepage.data.HomePageDataFragment;
import com.belnevia.solrifen.user.listener.OnEditPageInfo;
import com.belnevia.solrifen.widget.CustomRecyclerView;
import com.belnevia.solrifen.widget.NoScrollViewPager;
import com.belnevia.solrifen.widget.StickyNavLayout;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.yalantis.ucrop.UCrop;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.ImageRequests;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.CommonUtils;
import unnamed.UrlRouter;
import unnamed.RongCloudUtils;
import unnamed.ApiManager;
import unnamed.HomePagePresenter;
import unnamed.ImageFileUtils;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.TodayCoinToast;
import unnamed.MessageDialog;

/**
 * Acts as the presenter's view (showFocus, showReward, showStatistic and the other show
 * callbacks), as the shared click listener for the header and bottom-bar buttons, and as the
 * sticky layout's listener that swaps the title bar style when the header scrolls away.
 */
public class HomePageActivity extends MvpActivity implements View.OnClickListener, HomePageContract.View, StickyNavLayout.TopViewStateListner {
    @BindView(R.id.id_stickynavlayout_topview)
    RelativeLayout idStickynavlayoutTopview;
    @BindView(R.id.id_stickynavlayout)
    StickyNavLayout idStickynavlayout;
    @BindView(R.id.feature_tab)
    LinearLayout linearFeatureTab;

    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.medal_mark)
    ImageView medalMark;
    @BindView(R.id.warnning_tip_img)
    ImageView warnningTipImg;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.not_auth_iv)
    ImageView notAuthIv;
    @BindView(R.id.blank_space)
    View blankSpace;
    @BindView(R.id.background_img_banner)
    Banner backImgViewBanner;
    @BindView(R.id.background_img)
    ImageView backgroundImgView;
    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.user_gender)
    TextView userGender;
    @BindView(R.id.vip_level_iv)
    ImageView vipLevelIv;
    @BindView(R.id.user_head_wear)
    ImageView userHeadWear;
    @BindView(R.id.slide_tab)
    SlidingTabLayout featureTab;
    @BindView(R.id.linear_user_gender_bg)
    LinearLayout linearUserGenderBg;
    @BindView(R.id.fans_num)
    TextView fansNum;
    @BindView(R.id.visit_num)
    TextView visitNum;
    @BindView(R.id.home_page_iv)
    ImageView homePageIv;
    @BindView(R.id.home_page_focus)
    TextView homePageFocus;
    @BindView(R.id.talk_name)
    TextView talkName;
    @BindView(R.id.msg_iv)
    ImageView msgIv;
    @BindView(R.id.home_page_send_message)
    TextView homePageSendMessage;
    @BindView(R.id.reward_status_iv)
    ImageView rewardStatusIv;
    @BindView(R.id.home_page_reward_tv)
    TextView homePageRewardTv;
    @BindView(R.id.reward_info_tv)
    TextView rewardInfoTv;
    @BindView(R.id.recycler_album)
    CustomRecyclerView recyclerAlbum;
    @BindView(R.id.feature_page)
    NoScrollViewPager featurePage;
    @BindView(R.id.page_bottom_layout)
    LinearLayout pageBottomLayout;
    @BindView(R.id.relative_talk_circle)
    RelativeLayout relativeTalkCircle;
    @BindView(R.id.relative_user_head_wear)
    RelativeLayout relativeUserHeadWear;
    @BindView(R.id.linear_fans_num)
    LinearLayout linearFansNum;
    @BindView(R.id.linear_visit_num)
    LinearLayout linearVisitNum;
    @BindView(R.id.ll_page_focus)
    LinearLayout llPageFocus;
    @BindView(R.id.ll_page_send_message)
    LinearLayout llPageSendMessage;
    @BindView(R.id.ll_page_reward)
    LinearLayout llPageReward;
    @BindView(R.id.switch_identify)
    RelativeLayout switchIdentify;
    @BindView(R.id.close_tip)
    ImageView closeTip;
    @BindView(R.id.switch_identify_txt)
    TextView switchIdentifyTxt;
    /**
     * Id of the profile owner, read from the "user_id" extra. TextUtils.equals treats two nulls as
     * equal, so a missing extra only counts as the own page when the login id is null too.
     */
    String userId;
    private HomePagePresenter presenter;
    /**
     * Topic wid from getHerTalkCircle; the talk-circle click opens the topic only when this is
     * non-empty.
     */
    String talkId;
    private MessageDialog alertDialog;
    /**
     * Whether the viewer currently hides their visit footprint from this user. showIsConceal sets
     * it, isUpdateConcealSucess flips it, and it picks the label and action of the first
     * more-actions item.
     */
    private boolean isConceal;
    /**
     * Last known blacklist state, taken from RongIM in getBlackStatus or set after
     * addBlack/removeBlack succeeds. When the RongIM query fails the previous value is kept.
     */
    private boolean isInBlack;

    /**
     * Background image URLs split from the profile's comma-separated background. setUserInfoData
     * clears and refills it on every redraw. The album adapter, the photo viewer and the upload
     * list in saveEditInfo all share this list.
     */
    List<String> ablumList;
    HomePageAblumAdapter adapter;
    List<Fragment> fragmentList;
    /**
     * When non-empty it is put in front of ablumList in photo-viewer lists, and it counts as one
     * extra photo in the completeness score.
     */
    String backImgUrl;
    /**
     * Completeness score from computePersonalInfoProgress, between 10 and 100: at most 40 for
     * photos plus 30 + 10 + 10 + 10 for the other fields.
     */
    int progress;
    /**
     * Follower count shown on screen. showStatistic seeds it, and showFocus adjusts it locally
     * without fetching it again.
     */
    int fansTotalNum;
    LoginUserInfo userInfo;
    Statistic statistic;
    /**
     * True when the intent's user id matches the logged-in id. It chooses the title icons, which
     * requests getData sends, and whether the bottom bar is shown.
     */
    boolean isMe;
    /**
     * Profile of the shown user. It is null until a profile request succeeds, and onClick ignores
     * every click while it is null.
     */
    UserComplete userComplete;
    /**
     * Temp file the camera app writes into. It is kept in a field because the result comes back
     * later in onActivityResult.
     */
    private File cameraFile;
    /**
     * Local path of the cropped background. saveEditInfo places it right after the avatar in the
     * upload list.
     */
    private String localImg;
    HomePageCircleFragment circleFragment;
    HomePageDataFragment dataFragment;
    /**
     * Titles matching fragmentList by index: circle tab at 0, data tab at 1.
     */
    String[] tabTitles;
    /**
     * Set by onEditUpdate. While it is non-null, the next setUserInfoData pass runs completeness
     * scoring and role-specific data-tab setup, then clears it so later redraws skip that work.
     */
    SaveUserInfoEvent infoEvent;


    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    /**
     * Order matters here. ButterKnife.bind must run before any view is touched. getIntentData must
     * set userId and the presenter before isMe is computed. isMe must be known before initTitleBar
     * picks icons and before getData picks its branch. For example, user_id "u1" with login id
     * "u1" gives the edit icon and the getMyMainPage request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        ButterKnife.bind(this);
        getIntentData();
        userInfo = SystemManager.getInstance().getLoginUserInfo();
        if (TextUtils.equals(userId, userInfo.id)) {
            isMe = true;
        }
        initTitleBar(true);
        initLogicData();
        getData();
    }

    /**
     * The presenter is created outside the null check, so later presenter calls have an instance
     * even when there is no intent. The RongCloud user cache is refreshed for the shown user.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("user_id");
            RongCloudUtils.refreshUserInfoCache(userId);
        }
        presenter = new HomePagePresenter(this);
    }

    /**
     * The transparent style (white icons over a gradient) is used while the header is visible. The
     * white opaque style with black icons is used once onState reports the header hidden. The
     * right icon is edit on the own page and more-actions on others. The title text is only set
     * here once the profile has loaded; setUserInfoData sets it otherwise.
     */
    private void initTitleBar(boolean isTransparent) {
        titleBar.setOnBackClickListener(this);
        if (isTransparent) {
            titleBar.setTitleColor(UIUtils.getColor(R.color.white));
            titleBar.setBackground(UIUtils.getDrawable(R.drawable.shape_home_page_gradient));
            titleBar.setLeftImgIcon(R.drawable.white_back_icon);
            if (isMe) {
                titleBar.setRightActionIcon(R.drawable.white_page_edit);
            } else {
                titleBar.setRightActionIcon(R.drawable.white_action_more);
            }
        } else {
            titleBar.setBackgroundColor(UIUtils.getColor(R.color.white));
            titleBar.setTitleColor(UIUtils.getColor(R.color.black));
            titleBar.setLeftImgIcon(R.drawable.black_back_icon);
            if (isMe) {
                titleBar.setRightActionIcon(R.drawable.black_page_edit);
            } else {
                titleBar.setRightActionIcon(R.drawable.action_more);
            }
        }
        if (userComplete != null) {
            titleBar.setTitleName(userComplete.getDisplayName());
        }
    }

    /**
     * The switch-identity tip is shown only to visitors who are not authenticated. initViewPage
     * creates dataFragment and initAblum creates ablumList and adapter, and setUserInfoData uses
     * all three. Both therefore run before getData's callbacks can arrive.
     */
    private void initLogicData() {
        if (!isMe) {
            if (LoginV6Helper.isAuth()) {
                switchIdentify.setVisibility(View.GONE);
            } else {
                switchIdentify.setVisibility(View.VISIBLE);
            }
        }
        initListener();
        initViewPage();
        initAblum();
    }

    /**
     * Own page: loads the own profile and statistic. Other user's page: loads their profile by
     * userId, their statistic, the footprint-hiding state and their topic. Both profile observers
     * call setUserInfoData on error as well; it redraws from whatever userComplete already holds
     * and returns at once while that is still null.
     */
    private void getData() {
        if (isMe) {
            ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getMyMainPage(), new ApiObserver<UserComplete>() {
                @Override
                public void onNextDo(UserComplete userMainpageVo) {
                    userComplete = userMainpageVo;
                    setUserInfoData();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    setUserInfoData();
                }
            });
            presenter.getMyStatistic();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getMainPage(map), new ApiObserver<UserComplete>() {
                @Override
                public void onNextDo(UserComplete userComplete) {
                    HomePageActivity.this.userComplete = userComplete;
                    setUserInfoData();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    setUserInfoData();
                }
            });
            if (LoginV6Helper.isAuth()) {
                // For authenticated viewers the visit is reported first. The statistic is
                // requested only from the success callback, so it is loaded after the report has
                // been accepted. Unauthenticated viewers fetch the statistic directly.
                ApiManager.getInstance().reportVisit(userId, new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        presenter.getStatistic(userId);

                    }
                });
            } else {
                presenter.getStatistic(userId);
            }
            presenter.checkIsConceal(userId);
            getHerTalkCircle();
        }
    }

    /**
     * Sets up the horizontal album list. A click copies ablumList, so the viewer gets the list as
     * it was at tap time and later redraws cannot change it. Nested scrolling and focus-in-touch
     * are turned off so the list does not take vertical scrolling or jump focus inside the sticky
     * layout.
     */
    private void initAblum() {
        ablumList = new ArrayList<>();
        adapter = new HomePageAblumAdapter(this, ablumList);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ArrayList<String> al = new ArrayList<>();
                al.addAll(ablumList);
                PhotoActivity.openPhotoAlbum(HomePageActivity.this, al, null, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerAlbum.setLayoutManager(layoutManager);
        recyclerAlbum.setNestedScrollingEnabled(false);
        recyclerAlbum.setScrollContainer(false);
        recyclerAlbum.setNestParent(featureTab);
        recyclerAlbum.setFocusableInTouchMode(false);
        recyclerAlbum.requestFocus();
        recyclerAlbum.setAdapter(adapter);
    }

    /**
     * Builds the pager from pre-made fragments, so the FragmentPagerAdapter always returns the
     * same two instances. setNoScroll(true) disables swiping, and pages change only through the
     * tab strip. The sticky layout's state listener is registered here so onState can restyle the
     * title bar.
     */
    private void initViewPage() {
        featurePage.setScrollContainer(false);
        featurePage.setNoScroll(true);
        idStickynavlayout.addTopViewStateListner(this);
        fragmentList = new ArrayList<>();
        dataFragment = HomePageDataFragment.newInstance(userId);
        circleFragment = HomePageCircleFragment.newInstance(userId);
        tabTitles = new String[2];
        fragmentList.add(circleFragment);
        fragmentList.add(dataFragment);
        tabTitles[0] = "动态";
        tabTitles[1] = "资料";
        featurePage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        featurePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the data tab, where the identity tip is always hidden. Returning
                // to tab 0 applies the same rule as initLogicData: visitors see the tip only when
                // not authenticated. On the own page it is left unchanged.
                if (position == 1) {
                    switchIdentify.setVisibility(View.GONE);
                } else {
                    if (!isMe) {
                        if (LoginV6Helper.isAuth()) {
                            switchIdentify.setVisibility(View.GONE);
                        } else {
                            switchIdentify.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        featureTab.setViewPager(featurePage, tabTitles);
    }

    /**
     * HIDE means the header has scrolled out of view, so the opaque title style is used. Every
     * other state restores the transparent one.
     */
    @Override
    public void onState(StickyNavLayout.TopViewState hide) {
        switch (hide) {
            case HIDE:
                initTitleBar(false);
                break;
            default:
                initTitleBar(true);
                break;
        }
    }

    /**
     * The right title action either opens the profile editor (own page) or the more-actions sheet
     * (other page). The remaining buttons all go to onClick, which switches on the view id.
     */
    private void initListener() {
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // The editor gets a copy of the current album URLs plus the profile fields.
                // Nothing happens until userComplete has loaded.
                if (isMe) {
                    ArrayList<String> bgUrlList = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(ablumList)) {
                        bgUrlList.addAll(ablumList);
                    }
                    if (userComplete != null) {
                        // Tags are handed to PhotoWallActivity through a static setter before the
                        // editor opens.
                        PhotoWallActivity.setTags(userComplete.getTags());
                        ConsultRouter.openEditProfile(HomePageActivity.this, userComplete.getImg(), bgUrlList, userComplete.getSignature(), userComplete.getDisplayName(), userComplete.getHometown(), userComplete.getBirthday(), userComplete);
                    }
                } else {
                    // When checkAuthOnTopActivity returns true the action stops here. Otherwise
                    // the blacklist state is queried, and the sheet opens from that query's
                    // callback.
                    if (LoginV6Helper.checkAuthOnTopActivity()) {
                        return;
                    }
                    getBlackStatus();
                }
            }
        });
        switchIdentify.setOnClickListener(this);
        closeTip.setOnClickListener(this);
        relativeTalkCircle.setOnClickListener(this);
        relativeUserHeadWear.setOnClickListener(this);
        linearFansNum.setOnClickListener(this);
        linearVisitNum.setOnClickListener(this);
        rewardInfoTv.setOnClickListener(this);
        llPageSendMessage.setOnClickListener(this);
        llPageFocus.setOnClickListener(this);
        llPageReward.setOnClickListener(this);
        llPageSendMessage.setOnClickListener(this);
        llPageFocus.setOnClickListener(this);
        llPageReward.setOnClickListener(this);

    }

    /**
     * The back key posts the same FocusEvent as the title back button before finishing, so
     * listeners learn the final follow state.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setIntentResult();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does not call setResult. It posts a FocusEvent with the shown user id and the current follow
     * flag, and posts nothing when the profile never loaded.
     */
    private void setIntentResult() {
        if (userComplete != null) {
            FocusEvent event = new FocusEvent();
            event.userId = userId;
            event.isFocused = userComplete.isFocused();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Every case below reads userComplete, so clicks are ignored until a profile has arrived.
     */
    @Override
    public void onClick(View v) {
        if (userComplete == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_bar_back:
                setIntentResult();
                finish();
                break;
            // Two gates apply: the viewer's own auth check first, then the shown user must be
            // authenticated, or a warning appears.
            case R.id.ll_page_focus:
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                if (!userComplete.isAuth()) {
                    alertWarn("对方未认证，你还不能和TA互动");
                    return;
                }
                focus();
                break;
            // Reward also needs statistic, because showReward increments its reward count. If
            // today's reward was already given, only a notice is shown.
            case R.id.ll_page_reward:
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                if (!userComplete.isAuth()) {
                    alertWarn("对方未认证，你还不能和TA互动");
                    return;
                }
                if (userComplete == null || statistic == null) {
                    return;
                }
                if (userComplete.isTodayReward()) {
                    alertWarn(R.string.home_page_already_rewarded_notice);
                } else {
                    reward();
                }
                break;
            // Opens a one-to-one chat titled with the profile name.
            case R.id.ll_page_send_message:
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                if (!userComplete.isAuth()) {
                    alertWarn("对方未认证，你还不能和TA互动");
                    return;
                }
                if (userComplete != null) {
                    IMHelper.openP2pChattingPage(userId, userComplete.getName());
                }
                break;
            case R.id.background_img:
                backImgClick(0);
                break;
            case R.id.relative_talk_circle:
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                if (!TextUtils.isEmpty(talkId)) {
                    UrlRouter.openTopicDetail(talkId);
                }
                break;
            // On the own page a student opens the head-wear screen. Everyone else, including
            // teachers on their own page, gets a full-screen view of the avatar when one exists.
            case R.id.relative_user_head_wear:
                if (isMe && TextUtils.equals(userComplete.getUserRole(), "STUDENT")) {
                    if (LoginV6Helper.checkAuthOnTopActivity()) {
                        return;
                    }
                    UrlRouter.openHeadWear(this);
                } else {
                    if (TextUtils.isEmpty(userComplete.getImg())) {
                        return;
                    }
                    List<String> imgList = new ArrayList<>();
                    imgList.add(userComplete.getImg());
                    PhotoActivity.openPhotoAlbum(this, imgList, null, 0);
                }
                break;
            case R.id.linear_visit_num:
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                startActivity(ContainerActivity.getIntent(this, VisitorFragment.class).putExtra("userId", userId));
                break;
            case R.id.linear_fans_num:
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                Intent intent = new Intent(this, FansActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.reward_info_tv:
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                startActivity(ContainerActivity.getIntent(this, RewardFragment.class).putExtra("userId", userId));
                break;
            // Prompts the viewer to authenticate. close_tip only hides the tip for now; switching
            // back to tab 0 can show it again.
            case R.id.switch_identify:
                LoginV6Helper.checkAuthAndPrompt(this);
                break;
            case R.id.close_tip:
                switchIdentify.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Own page: opens the replace-background sheet. Other page: opens the viewer over backImgUrl
     * followed by the album, where position indexes that combined list (0 is backImgUrl). Nothing
     * opens when backImgUrl is empty.
     */
    private void backImgClick(int position) {
        if (isMe) {
            initReplaceSheetDialog();
        } else {
            if (!TextUtils.isEmpty(backImgUrl)) {
                List<String> imgList = new ArrayList<>();
                imgList.add(backImgUrl);
                imgList.addAll(ablumList);
                PhotoActivity.openPhotoAlbum(this, imgList, null, position);
            }
        }
    }

    /**
     * The toggle is derived from the current state: already followed sends "UNDO", not followed
     * sends "DO". The presenter passes the same toggle back to showFocus. An empty target id sends
     * nothing.
     */
    protected void focus() {
        if (userComplete != null) {
            String targetId = userComplete.getId();
            String currentToggle = userComplete.isFocused() ? "UNDO" : "DO";
            if (TextUtils.isEmpty(targetId)) {
                return;
            }
            Map<String, String> map = new HashMap<String, String>(2);
            map.put("userId", targetId);
            map.put("toggle", currentToggle);
            presenter.focus(map);
        }
    }

    /**
     * Updates the state locally instead of refetching. For example, unfollowing with 5 fans shows
     * 4, and unfollowing at 0 stays at 0. A failed request changes nothing.
     */
    @Override
    public void showFocus(boolean isSuccess, String toggle) {
        if (isSuccess) {
            if ("UNDO".equals(toggle)) {
                alertSuccess("取消关注成功");
                userComplete.setFocused(false);
                if (fansTotalNum > 0)
                    fansTotalNum--;
            } else if ("DO".equals(toggle)) {
                alertSuccess("关注成功");
                userComplete.setFocused(true);
                fansTotalNum++;
            }
            fansNum.setText(fansTotalNum + "");
            refreshFocusView();
        }
    }

    /**
     * isRewarding blocks repeat taps while a request is in flight; showReward clears it on success
     * and on failure. The body carries the shown user id and the type USER_HOMEPAGE.
     */
    private void reward() {
        if (userComplete == null) {
            return;
        }
        if (userComplete.isRewarding()) {
            Toast.makeText(this, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
            return;
        }
        userComplete.setRewarding(true);
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id", userId);
        map.put("rewardType", "USER_HOMEPAGE");
        presenter.reward(map);

    }

    /**
     * reward is only sent when today's reward is false, so on success the flip sets it to true.
     * The count goes up by one, for example from 3 to 4, and refreshRewardNum then shows the new
     * total.
     */
    @Override
    public void showReward(boolean isSuccess, String msg) {
        if (isSuccess) {
            alertSuccess(CommonUtils.getRewardMessage(userComplete.getAliasThenName()));
            userComplete.setRewarding(false);
            userComplete.setTodayReward(!userComplete.isTodayReward());
            statistic.setRewardUserNum(statistic.getRewardUserNum() + 1);
            refreshRewardView();
            refreshRewardNum();
        } else {
            alertWarn(msg);
            userComplete.setRewarding(false);
        }
    }


    /**
     * Teacher logins always get the plain saved message. On the own page the score selects the
     * message: exactly 100 gives the plain one, 60 to 99 one hint, 40 to 59 another, and anything
     * below 40 the avatar hint. For example, 70 falls in the 60 to 99 band. Visitor pages show
     * nothing.
     */
    private void setProgressInfo() {
        if (TextUtils.equals(userInfo.userRole, "TEACHER")) {
            alertSuccess("保存成功");
            return;
        }
        if (isMe && progress <= 100) {
            if (progress >= 60 && progress < 100) {
                alertSuccess("保存成功（个人信息/照片墙待完善哦～）");
            } else if (progress >= 40 && progress < 60) {
                alertSuccess("保存成功（照片墙可上传9张靓照哦～）");
            } else if (progress == 100) {
                alertSuccess("保存成功");
            } else {
                alertSuccess("保存成功（赶紧上传张头像吧～）");
            }
        }
    }

    /**
     * Counts the photos (album plus one when backImgUrl is set), maps 0, 1, 2 and 3 or more to 10,
     * 20, 30 and 40, then adds the field bonuses. For example, two photos, an avatar and a
     * signature give 30 + 30 + 10 = 70. Everything filled with three or more photos gives 100.
     * userComplete must be non-null; the only caller runs after setUserInfoData's null check.
     */
    private void computePersonalInfoProgress() {
        //照片数量计基础分，再按头像、个性签名、家乡、生日加分
        int temCount;
        if (TextUtils.isEmpty(backImgUrl)) {
            temCount = ablumList.size();
        } else {
            temCount = ablumList.size() + 1;
        }
        switch (temCount) {
            case 0:
                progress = 10;
                break;
            case 1:
                progress = 20;
                break;
            case 2:
                progress = 30;
                break;
            default:
                progress = 40;
        }
        if (!TextUtils.isEmpty(userComplete.getImg())) {
            progress = progress + 30;
        }
        if (!TextUtils.isEmpty(userComplete.getSignature())) {
            progress = progress + 10;
        }
        if (!TextUtils.isEmpty(userComplete.getHometown())) {
            progress = progress + 10;
        }
        if (!TextUtils.isEmpty(userComplete.getBirthday())) {
            progress = progress + 10;
        }

    }


    /**
     * Only a score of exactly 100 reports COMPLETE_USER_INFO to the score endpoint. It is called
     * only for students, right after a save.
     */
    private void completeProfile() {
        if (progress == 100) {
            HashMap<String, String> map = new HashMap<>(1);
            map.put("opType", "COMPLETE_USER_INFO");
            ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.scoreOperation(map), new ApiObserver() {
                @Override
                public void onNextDo(Object o) {
                    // An answer without data arrives as a plain Object (see WrapperFun), not null.
                    CompleteProfileTip completeProfileTip = o instanceof CompleteProfileTip ? (CompleteProfileTip) o : null;
                    showScore(completeProfileTip);
                }

                // A missing tip or a zero score shows no coin toast.
                private void showScore(CompleteProfileTip profileTip) {
                    if (profileTip != null && profileTip.getScore() != 0) {
                        TodayCoinToast.enqueueTodayCoin(HomePageActivity.this, profileTip.getScore(), UIUtils.getString(R.string.complete_profile_gold));
                    }
                }
            });
        }
    }

    /**
     * Central redraw after any profile load. It returns while no profile is held; otherwise it
     * makes the root visible and rebuilds the header, the album, the badges and the bottom bar
     * from userComplete.
     */
    private void setUserInfoData() {
        if (userComplete == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        titleBar.setTitleName(userComplete.getDisplayName());
        ablumList.clear();
        String backgroundImg = userComplete.getBackgroundImg();
        if (!TextUtils.isEmpty(backgroundImg)) {
            backgroundImgView.setVisibility(View.GONE);
            backImgViewBanner.setVisibility(View.VISIBLE);
            // The background is a comma-separated URL list. For example, "a.jpg,b.jpg" gives a
            // two-image banner, and a tap on index 1 opens the viewer at b.jpg over the same list.
            // Auto-play is off, and no indicator is drawn.
            final List<String> bannerImages = Arrays.asList(backgroundImg.split(","));
            backImgViewBanner.setImageLoader(new BannerImageLoader()).setImages(bannerImages).setBannerStyle(BannerConfig.NOT_INDICATOR).setDelayTime(3000).isAutoPlay(false).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    PhotoActivity.openPhotoAlbum(HomePageActivity.this, bannerImages, null, position);
                }
            }).start();
            // A string without commas splits into one element, so both branches fill ablumList the
            // same way, with the banner's images in order.
            if (backgroundImg.contains(",")) {
                String[] backImgs = backgroundImg.split(",");
                for (int i = 0; i < backImgs.length; i++) {
                    ablumList.add(backImgs[i]);
                }
            } else {
                ablumList.add(backgroundImg);
            }
        } else {
            // With an empty background the album stays empty, because ablumList was cleared above,
            // and the default header image is shown.
            backgroundImgView.setVisibility(View.VISIBLE);
            backgroundImgView.setImageResource(R.drawable.home_page_default);
            backImgViewBanner.setVisibility(View.GONE);
        }
        // The adapter shares ablumList, so it must be notified after the clear and refill, or it
        // would keep showing stale rows.
        adapter.notifyDataSetChanged();
        ImageHelper.loadAvatar(userComplete.getImg(), userAvatar, userComplete.getUserRole());
        // Runs only after a SaveUserInfoEvent. It scores completeness, shows the save message,
        // feeds the data tab by role (students also check the completion reward), and clears
        // infoEvent so later redraws do not repeat the toast.
        if (infoEvent != null) {
            computePersonalInfoProgress();
            setProgressInfo();
            if (TextUtils.equals(userComplete.getUserRole(), "STUDENT")) {
                dataFragment.initStudentData(userComplete);
                completeProfile();
            } else if (TextUtils.equals(userComplete.getUserRole(), "TEACHER")) {
                dataFragment.initTeacherData(userComplete);
            }
            infoEvent = null;
        }
        // The head-wear icon is drawn circle-cropped when a topknot exists and hidden otherwise.
        // onUpdateHeadWear repeats this same logic.
        TopknotVo topknotVo = userComplete.getTopknot();
        if (topknotVo != null) {
            userHeadWear.setVisibility(View.VISIBLE);
            ImageRequests.withContext(UIUtils.getContext()).load(topknotVo.getIcon()).circleCrop().into(userHeadWear);
        } else {
            userHeadWear.setVisibility(View.GONE);
        }
        // The medal mark is only ever turned visible here and is never hidden by a redraw.
        if (userComplete.isGetNewbieTaskBadge()) {
            medalMark.setVisibility(View.VISIBLE);
        }
        // Any gender other than "FEMALE", including null, gets the male icon and background.
        // setBounds is required because setCompoundDrawables draws with the drawable's bounds as
        // they are.
        if ("FEMALE".equals(userComplete.getGender())) {
            Drawable drawable = UIUtils.getDrawable(R.drawable.female);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            userGender.setCompoundDrawables(drawable, null, null, null);
            linearUserGenderBg.setBackgroundResource(R.drawable.shape_user_woman_bg);
            userGender.setVisibility(View.VISIBLE);
        } else {
            Drawable drawable = UIUtils.getDrawable(R.drawable.male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            userGender.setCompoundDrawables(drawable, null, null, null);
            linearUserGenderBg.setBackgroundResource(R.drawable.shape_user_gender_bg);
            userGender.setVisibility(View.VISIBLE);
        }

        // The bottom interaction bar appears only on other users' pages, and its follow and reward
        // states are refreshed before it is shown.
        if (isMe) {
            pageBottomLayout.setVisibility(View.GONE);
        } else {
            refreshFocusView();
            refreshRewardView();
            pageBottomLayout.setVisibility(View.VISIBLE);
        }
        // Leader-protected profiles hide the send-message button.
        if (userComplete.isLeaderProtect()) {
            llPageSendMessage.setVisibility(View.GONE);
        } else {
            llPageSendMessage.setVisibility(View.VISIBLE);
        }
        // The status bar height comes from the platform dimen resource "status_bar_height". The
        // sticky header is resized to that height plus 48dp of title bar. For example, 63px plus
        // 48dp at density 3 (144px) gives 207px.
        int statusHeight = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int status_bar_height = getResources().getDimensionPixelSize(statusHeight);
        idStickynavlayout.resizeHeight(status_bar_height + UIUtils.dip2px(48f));

        if (userComplete.isAuth()) {
            notAuthIv.setVisibility(View.GONE);
        } else {
            notAuthIv.setVisibility(View.VISIBLE);
        }
        boolean isSameSchool = userComplete.isSameSchool();
        // The first branch is empty on purpose. Buttons are dimmed and unbound only when the
        // viewer is authenticated, is not at the same school, is not a teacher, and the shown user
        // is a teacher. For example, an authenticated student from another school viewing a
        // teacher gets half-transparent follow, reward and message buttons with no listeners.
        // Nothing in this class restores them.
        if (!LoginV6Helper.isAuth() || (isSameSchool || SystemManager.getInstance().isTeacher() || !TextUtils.equals(userComplete.getUserRole(), "TEACHER"))) {

        } else {
            homePageIv.setAlpha(0.5f);
            homePageFocus.setAlpha(0.5f);
            llPageFocus.setOnClickListener(null);
            rewardStatusIv.setAlpha(0.5f);
            homePageRewardTv.setAlpha(0.5f);
            llPageReward.setOnClickListener(null);
            msgIv.setAlpha(0.5f);
            homePageSendMessage.setAlpha(0.5f);
            llPageSendMessage.setOnClickListener(null);
        }

    }

    /**
     * Presenter callback with a freshly loaded profile. It replaces the cached one and redraws
     * everything.
     */
    @Override
    public void showUserInfo(UserComplete userComplete) {
        this.userComplete = userComplete;
        setUserInfoData();
    }

    /**
     * Followed shows the highlighted icon, the accent color and the followed label; otherwise the
     * plain icon and the dark label.
     */
    private void refreshFocusView() {
        if (userComplete.isFocused()) {
            homePageIv.setBackgroundResource(R.drawable.home_page_attened);
            homePageFocus.setTextColor(Color.parseColor("#52C7CA"));
            homePageFocus.setText("已关注");
        } else {
            homePageIv.setBackgroundResource(R.drawable.home_page_atten_black);
            homePageFocus.setTextColor(Color.parseColor("#333333"));
            homePageFocus.setText("关注");
        }
    }

    /**
     * Same pattern as refreshFocusView for today's reward state. statistic is not needed here,
     * only userComplete.
     */
    private void refreshRewardView() {
        if (userComplete.isTodayReward()) {
            rewardStatusIv.setBackgroundResource(R.drawable.home_page_rewarded_icon);
            homePageRewardTv.setTextColor(Color.parseColor("#52C7CA"));
            homePageRewardTv.setText("已赏");
        } else {
            rewardStatusIv.setBackgroundResource(R.drawable.home_page_reward_normal_icon);
            homePageRewardTv.setTextColor(Color.parseColor("#333333"));
            homePageRewardTv.setText("打赏");
        }
    }

    /**
     * Needs a non-null statistic. The callers are showStatistic, after storing it, and showReward,
     * which is reached only through a click that checked statistic. A count of 0 hides the label;
     * 4 shows the text with 4 in it.
     */
    private void refreshRewardNum() {
        if (statistic.getRewardUserNum() > 0) {
            rewardInfoTv.setVisibility(View.VISIBLE);
            rewardInfoTv.setText("共" + statistic.getRewardUserNum() + "人打赏");
        } else {
            rewardInfoTv.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag. The sheet reads it the next time it is built.
     */
    @Override
    public void showIsConceal(boolean isCoceal) {
        this.isConceal = isCoceal;
    }

    /**
     * The message is chosen from the state before the change, then the flag flips. The next time
     * the sheet opens it offers the opposite action.
     */
    @Override
    public void isUpdateConcealSucess() {
        if (isConceal) {
            alertSuccess("已取消隐藏");
        } else {
            alertSuccess("隐藏成功");
        }
        isConceal = !isConceal;
    }

    @Override
    public void isUpdateConcealFail(String msg) {
        alertWarn(msg);
    }

    @Override
    public void showUserFreshList(List<FreshItem> userFreshItemList) {
    }


    /**
     * A null result is ignored and keeps the old values. Levels of 1 or less (including 0) use the
     * first badge, 2 to 7 map one to one, and 8 and above share the last badge. The counts are
     * drawn in fake bold on their paint.
     */
    @Override
    public void showStatistic(Statistic statistic) {
        if (statistic == null) {
            return;
        }
        this.statistic = statistic;
        refreshRewardNum();
        fansTotalNum = statistic.getFans();
        fansNum.setText(fansTotalNum + "");
        fansNum.getPaint().setFakeBoldText(true);
        visitNum.setText(statistic.getVisit() + "");
        visitNum.getPaint().setFakeBoldText(true);
        int level = statistic.getLevel();
        if (level <= 1) {
            vipLevelIv.setBackgroundResource(R.drawable.vip_level_one);
        } else if (level == 2) {
            vipLevelIv.setBackgroundResource(R.drawable.vip_level_two);
        } else if (level == 3) {
            vipLevelIv.setBackgroundResource(R.drawable.vip_level_three);
        } else if (level == 4) {
            vipLevelIv.setBackgroundResource(R.drawable.vip_level_four);
        } else if (level == 5) {
            vipLevelIv.setBackgroundResource(R.drawable.vip_level_five);
        } else if (level == 6) {
            vipLevelIv.setBackgroundResource(R.drawable.vip_level_six);
        } else if (level == 7) {
            vipLevelIv.setBackgroundResource(R.drawable.vip_level_seven);
        } else if (level >= 8) {
            vipLevelIv.setBackgroundResource(R.drawable.vip_level_eight);
        }
    }

    /**
     * Copies the hidden-item list into the cached profile without redrawing; it matters only to
     * code that reads userComplete later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshShowItem(RefreshShowItemEvent event) {
        if (userComplete != null) {
            userComplete.setUserHideItems(event.getHideItems());
        }
    }

    /**
     * Refetches the own main page after a head-wear change, replaces the cached profile, and
     * redraws only the head-wear icon. An empty response is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHeadWear(HeadWearUpdate event) {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getMyMainPage(), new ApiObserver<UserComplete>() {
            @Override
            public void onNextDo(UserComplete userMainpageVo) {
                if (userMainpageVo == null) {
                    return;
                }
                HomePageActivity.this.userComplete = userMainpageVo;
                TopknotVo topknotVo = userComplete.getTopknot();
                if (topknotVo != null) {
                    userHeadWear.setVisibility(View.VISIBLE);
                    ImageRequests.withContext(UIUtils.getContext()).load(topknotVo.getIcon()).circleCrop().into(userHeadWear);
                } else {
                    userHeadWear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A profile is needed for the RongIM user id. Only the two known statuses change isInBlack.
     * Success and failure both open the sheet, so it appears only after the asynchronous callback.
     */
    private void getBlackStatus() {
        if (userComplete == null) {
            alertWarn("个人数据未获取到");
            return;
        }
        RongIM.getInstance().getBlacklistStatus(userComplete.getId(), new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    isInBlack = true;
                } else if (blacklistStatus == RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST) {
                    isInBlack = false;
                }
                initFootPrintDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                initFootPrintDialog();
            }
        });
    }

    /**
     * Builds the sheet fresh on each open, so its labels reflect the current isConceal and
     * isInBlack. Unhiding calls updateConceal with "UNDO" directly. Hiding first asks for
     * confirmation, and only the confirm button sends "DO".
     */
    private void initFootPrintDialog() {
        ActionSheetDialog footPrintDialog = new ActionSheetDialog(this)
                .builder();
        footPrintDialog.setTitle("更多操作");
        footPrintDialog.addSheetItem(isConceal ? "取消对TA隐藏足迹" : "对TA隐藏足迹", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (isConceal) {
                            presenter.updateConceal(userId, "UNDO");
                        } else {
                            alertDialog = new MessageDialog(HomePageActivity.this);
                            alertDialog.build();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("隐藏足迹");
                            alertDialog.setMessage("消费2今币可隐藏访问足迹\n确定要使用吗？");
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
        // Removing from the blacklist happens at once. Adding goes through a confirmation dialog
        // whose title is the join_black_info format filled with the profile name.
        footPrintDialog.addSheetItem(isInBlack ? "移出黑名单" : "加入黑名单",
                ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (isInBlack) {
                            removeBlack();
                        } else {
                            final MessageDialog joinBlackDialog = new MessageDialog(HomePageActivity.this);
                            joinBlackDialog.build();
                            joinBlackDialog.setCancelable(false);
                            joinBlackDialog.setTitle(String.format(UIUtils.getString(R.string.join_black_info), userComplete.getName()));
                            joinBlackDialog.setMessage(UIUtils.getString(R.string.black_info));
                            joinBlackDialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addBlack();
                                }
                            });
                            joinBlackDialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    joinBlackDialog.dismiss();
                                }
                            });
                            joinBlackDialog.show();
                        }
                    }
                });
        footPrintDialog.show();
    }

    /**
     * The server list is updated first. Only on success is the user removed from the local RongIM
     * blacklist, the flag cleared and DoBlackListEvent(2) posted. The body holds a one-element
     * userIds list and shieldType USER.
     */
    private void removeBlack() {
        if (userComplete == null) {
            return;
        }
        List<String> id = new ArrayList<>();
        id.add(userComplete.getId());
        Map<String, Object> map = new HashMap<>();
        map.put("userIds", id);
        map.put("shieldType", "USER");
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.removeBlackList(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                isInBlack = false;
                RongIM.getInstance().removeFromBlacklist(userComplete.getId(), null);
                alertSuccess("移出成功");
                EventBus.getDefault().post(new DoBlackListEvent(2));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alertWarn("移出失败");
            }
        });
    }

    /**
     * Mirror of removeBlack: server first, then the local RongIM add, the flag set, and
     * DoBlackListEvent(1) on success.
     */
    private void addBlack() {
        if (userComplete == null) {
            return;
        }
        List<String> id = new ArrayList<>();
        id.add(userComplete.getId());
        Map<String, Object> map = new HashMap<>();
        map.put("userIds", id);
        map.put("shieldType", "USER");
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.addBlackList(map), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                isInBlack = true;
                RongIM.getInstance().addToBlacklist(userComplete.getId(), null);
                alertSuccess("加入成功");
                EventBus.getDefault().post(new DoBlackListEvent(1));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alertWarn("加入失败");
            }
        });
    }

    /**
     * Converts the raw response into a TalkBean. A null bean hides the row. Otherwise the row
     * shows only when wid is non-empty, and the name is wrapped in hash marks, for example "abc"
     * becomes "#abc#".
     */
    private void getHerTalkCircle() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getTalkByUserId(userId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                TalkBean bean = ApiManager.getInstance().convertObject(o, TalkBean.class);
                if (bean == null) {
                    relativeTalkCircle.setVisibility(View.GONE);
                } else {
                    talkId = bean.wid;
                    if(!TextUtils.isEmpty(talkId)) {
                        relativeTalkCircle.setVisibility(View.VISIBLE);
                    }else {
                        relativeTalkCircle.setVisibility(View.GONE);
                    }
                    talkName.setText("#" + bean.name + "#");
                }
            }

        });
    }

    /**
     * Remembers the event so the next setUserInfoData pass runs the post-save work, then reloads
     * the profile through the presenter: the own main page when isMe, otherwise by the shown
     * user's id map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUpdate(SaveUserInfoEvent event) {
        this.infoEvent = event;
        if (isMe) {
            presenter.getMyMainPage();
        } else {
            presenter.getMainPage(UserComplete.getUserIdMap(userId));
        }
    }

    /**
     * The view-large item is added only when backImgUrl is non-empty, and it opens the viewer at
     * index 0, which is backImgUrl. The camera item asks for the camera permission group, and only
     * then creates the temp file and launches the camera; denial does nothing. setSheetItems must
     * run before showDialog so the items are laid out.
     */
    private void initReplaceSheetDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this)
                .builder();
        actionSheetDialog.setTitle("更换背景");
        if (!TextUtils.isEmpty(backImgUrl)) {
            actionSheetDialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    ArrayList<String> bgUrlList = new ArrayList<>();
                    bgUrlList.add(backImgUrl);
                    bgUrlList.addAll(ablumList);
                    PhotoActivity.openPhotoAlbum(HomePageActivity.this, bgUrlList, null, 0);
                }
            });
        }
        actionSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
                                               @Override
                                               public void onPermissionGranted() {
                                                   cameraFile = ImageFileUtils.createTmpFile();
                                                   ImageFileUtils.openCamera(HomePageActivity.this, cameraFile);
                                               }
                                           }, new PermissionHelper.OnPermissionDeniedListener() {
                                               @Override
                                               public void onPermissionDenied() {

                                               }
                                           }, true, "相机", new String[]{Manifest.permission_group.CAMERA}
                        );


                    }
                });
        actionSheetDialog.addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ImageFileUtils.openAlbum(HomePageActivity.this);
                    }
                });
        actionSheetDialog.setSheetItems();
        actionSheetDialog.showDialog();
    }

    /**
     * Camera and album results both go on to cropping. The crop result then goes to
     * operationImage. Results that are not RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10000：拍照返回；9999：相册选图返回；之后均进入裁剪
        if (resultCode == RESULT_OK && requestCode == ImageFileUtils.REQUEST_CAMERA) {
            if (cameraFile != null && cameraFile.exists()) {
                ImageFileUtils.startCrop(this, cameraFile.getAbsolutePath());
            }
        } else if (resultCode == RESULT_OK && requestCode == ImageFileUtils.REQUEST_ALBUM) {
            // Only the first selected path from "select_result" is cropped; an empty or missing
            // selection stops here.
            List<String> images = data.getStringArrayListExtra("select_result");
            if (!CollectionUtils.isEmpty(images)) {
                String filePth = images.get(0);
                ImageFileUtils.startCrop(this, filePth);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            operationImage(resultUri);
        }
    }

    /**
     * A null crop output does nothing. Otherwise the cropped file is previewed in the header at
     * once, before the upload finishes, and then saved.
     */
    private void operationImage(Uri resultUri) {
        if (resultUri == null) {
            return;
        }
        localImg = ImageFileUtils.getRealFilePath(this, resultUri);
        ImageHelper.loadImage(localImg, backgroundImgView, 0);
        saveEditInfo();
    }

    /**
     * Builds the upload order as avatar first (when present, which also sets hasHead), then the
     * new background, then the existing album. The upload runs on the long pool. Returned URLs are
     * kept if they start with "http" or the tenant's image path. Index 0 becomes imgUrl when
     * hasHead; the rest are joined into backImg. For example, avatar A, new N and album [B1, B2]
     * give imgUrl A and backImg "N,B1,B2", so the new image leads the banner.
     */
    private void saveEditInfo() {
        if (userComplete == null) {
            alertWarn("个人数据获取失败");
            return;
        }
        final UserSimpleVo userSimpleVo = new UserSimpleVo();
        userSimpleVo.alias = userComplete.getAlias();
        userSimpleVo.signature = userComplete.getSignature();
        userSimpleVo.hometown = userComplete.getHometown();
        userSimpleVo.birthday = userComplete.getBirthday();
        final List<String> urlList = new ArrayList<>();
        if (!TextUtils.isEmpty(userComplete.getImg())) {
            urlList.add(userComplete.getImg());
            userSimpleVo.hasHead = true;
        }
        urlList.add(localImg);
        urlList.addAll(ablumList);
        MessageManager.showProgressDialog("正在保存");
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                new CpdailyProtocol().editHomePageInfo(urlList, new OnEditPageInfo() {
                    @Override
                    public void getImgUrlMap(LinkedHashMap<String, String> response) {
                        List<String> resultList = new ArrayList<>();
                        String tenantId = SystemManager.getInstance().getTenantId();
                        // Iterating the LinkedHashMap's values keeps insertion order, which the
                        // index-based split below relies on.
                        for (String url : response.values()) {
                            if ((url.startsWith("http") || url.startsWith("/" + tenantId + "/image/"))) {
                                resultList.add(url);
                            }
                        }
                        String imgUrl = "", backImg = "";
                        if (!CollectionUtils.isEmpty(resultList)) {
                            for (int i = 0; i < resultList.size(); i++) {
                                if (i == 0 && userSimpleVo.hasHead) {
                                    imgUrl = resultList.get(0);
                                    continue;
                                }
                                // Joins with commas but leaves no trailing comma after the last
                                // URL, for example "N" + "," + "B1" + "," + "B2".
                                backImg = backImg + resultList.get(i);
                                if (i != resultList.size() - 1) {
                                    backImg = backImg + ",";
                                }
                            }
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("imgUrl", imgUrl);
                        map.put("backImg", backImg);
                        map.put("gender", userSimpleVo.gender);
                        map.put("signature", userSimpleVo.signature);
                        map.put("alias", userSimpleVo.alias);
                        map.put("hometown", userSimpleVo.hometown);
                        map.put("birthday", userSimpleVo.birthday);
                        // On success the progress dialog closes and a SaveUserInfoEvent is posted;
                        // onEditUpdate receives it, reloads the profile and shows the completeness
                        // message. On failure the dialog closes and the API error text is shown.
                        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.updateMyProfile(map), new ApiObserver<Object>() {
                            @Override
                            public void onNextDo(Object o) {
                                MessageManager.closeProgressDialog();
                                EventBus.getDefault().post(new SaveUserInfoEvent());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                MessageManager.closeProgressDialog();
                                alertWarn(getApiErrorMsg(e));
                            }
                        });

                    }
                });
            }
        });
    }
}
