/*
 * Shows an organisation account's home page: a header with background, avatar, name, fan and
 * visitor counts and a brief, a two-tab pager (posts feed and message list) inside a sticky-header
 * layout, and a bottom bar for following and leaving a message. onCreate reads the account id,
 * wires listeners and builds the pager, then requests the basic info; the response fills the
 * header, is cached in basicInfo and sets isManager, which then decides the edit icon, the bottom
 * bar and the message badge. A follow tap flips the cached follow flag and a local fan count, and
 * leaving the screen posts the final follow state on EventBus. Events from the edit, comment and
 * publish screens trigger a refetch, a delayed alert or a feed refresh.
 */
package com.belnevia.solrifen.user.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.LeaveMsgCommentEvent;
import com.belnevia.solrifen.plus.model.MediaBasicInfo;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.visitor.VisitorFragment;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.activity.FansActivity;
import com.belnevia.solrifen.user.bean.event.FocusEvent;
import com.belnevia.solrifen.user.bean.event.FreshTipEvent;
import com.belnevia.solrifen.user.bean.event.SaveUserInfoEvent;
import com.belnevia.solrifen.user.homepage.circle.HomePageCircleFragment;
import com.belnevia.solrifen.user.homepage.leavemsg.LeaveMsgFragment;
import com.belnevia.solrifen.widget.NoScrollViewPager;
import com.belnevia.solrifen.widget.StickyNavLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasePresenter;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.UrlRouter;

/**
 * 机构号主页
 */
public class SchoolPageActivity extends MvpActivity implements View.OnClickListener, StickyNavLayout.TopViewStateListner {

    /**
     * Every view field below is filled by ButterKnife.bind in onCreate and is null before that
     * call, so nothing may touch them earlier.
     */
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.school_page_back_img)
    ImageView schoolPageBackImg;
    @BindView(R.id.school_page_head_img)
    ImageView schoolPageHeadImg;
    @BindView(R.id.school_page_name)
    TextView schoolPageName;
    @BindView(R.id.school_page_fans_num)
    TextView schoolPageFansNum;
    @BindView(R.id.school_linear_fans_num)
    LinearLayout schoolLinearFansNum;
    @BindView(R.id.school_tv_visit_num)
    TextView schoolTvVisitNum;
    @BindView(R.id.ll_visit)
    LinearLayout llVisit;
    @BindView(R.id.school_page_brief)
    TextView schoolPageBrief;
    @BindView(R.id.school_relative_brief)
    LinearLayout schoolRelativeBrief;
    @BindView(R.id.id_stickynavlayout_topview)
    RelativeLayout idStickynavlayoutTopview;
    @BindView(R.id.slide_tab)
    SlidingTabLayout slideTab;
    @BindView(R.id.feature_tab)
    LinearLayout featureTab;
    @BindView(R.id.feature_page)
    NoScrollViewPager featurePage;
    @BindView(R.id.id_stickynavlayout)
    StickyNavLayout idStickynavlayout;
    @BindView(R.id.home_page_iv)
    ImageView homePageIv;
    @BindView(R.id.home_page_focus)
    TextView homePageFocus;
    @BindView(R.id.ll_page_focus)
    LinearLayout llPageFocus;
    @BindView(R.id.home_page_send_message)
    TextView homePageSendMessage;
    @BindView(R.id.ll_page_leave_message)
    LinearLayout llPageLeaveMessage;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.page_bottom_layout)
    LinearLayout pageBottomLayout;
    @BindView(R.id.blank_space)
    View blankSpace;
    @BindView(R.id.close_tip)
    ImageView closeTip;
    @BindView(R.id.switch_identify)
    RelativeLayout switchIdentify;

    /**
     * circleFragment is pager page 0 and leaveMsgFragment is page 1; both are built once in
     * initViewPage from userId.
     */
    HomePageCircleFragment circleFragment;
    LeaveMsgFragment leaveMsgFragment;
    /**
     * The adapter reads this list by position, so its order must match tabTitles.
     */
    List<Fragment> fragmentList;
    String[] tabTitles;
    /**
     * Read from the "user_id" extra; it stays null when the intent or the extra is absent, and is
     * then passed as-is to the fragments and every request.
     */
    String userId;    // 机构号id
    /**
     * Null until the first non-null response arrives; the image taps and setIntentResult check for
     * that, and the follow toggle flips its fans flag in place.
     */
    MediaBasicInfo basicInfo;
    /**
     * Copied from basicInfo.manager on each response and false until then, so title-bar styling
     * before the first response shows no edit icon.
     */
    boolean isManager;    // 是否是机构号管理员
    /**
     * Kept apart from basicInfo.fansCount so a follow toggle can adjust the shown count without a
     * refetch; each response overwrites it with the server value.
     */
    int fansTotalNum; // 当前粉丝总数

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_page);
        ButterKnife.bind(this);
        // getIntentData must run before initViewPage because the fragments are created with
        // userId, and initViewPage before getBasicInfo because the response handler uses
        // leaveMsgFragment and slideTab.
        getIntentData();
        initListener();
        initViewPage();
        getBasicInfo(false);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("user_id");
        }
    }

    private void initListener() {
        llPageLeaveMessage.setOnClickListener(this);
        llPageFocus.setOnClickListener(this);
        schoolLinearFansNum.setOnClickListener(this);
        llVisit.setOnClickListener(this);
        // Does nothing until info has loaded and marks this user as a manager; it then passes the
        // current description, icon and id to the edit screen.
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                if (isManager && basicInfo != null) {
                    ConsultRouter.openMediaInfoEdit(SchoolPageActivity.this, basicInfo.description, basicInfo.icon, userId);
                }
            }
        });
        schoolPageHeadImg.setOnClickListener(this);
        schoolPageBackImg.setOnClickListener(this);
        switchIdentify.setOnClickListener(this);
        closeTip.setOnClickListener(this);
    }

    /**
     * Transparent style puts white title and icons over a gradient; the other style is opaque
     * white with black icons. Only managers get an edit icon, otherwise 0 is passed in place of a
     * drawable. Each call also sets the back listener again.
     */
    private void initTitleBar(boolean isTransparentStyle) {
        titleBar.setOnBackClickListener(this);
        if (isTransparentStyle) {
            titleBar.setTitleColor(UIUtils.getColor(R.color.white));
            titleBar.setBackground(UIUtils.getDrawable(R.drawable.shape_home_page_gradient));
            titleBar.setLeftImgIcon(R.drawable.white_back_icon);
            if (isManager) {
                titleBar.setRightActionIcon(R.drawable.white_page_edit);
            } else {
                titleBar.setRightActionIcon(0);
            }
        } else {
            titleBar.setBackgroundColor(UIUtils.getColor(R.color.white));
            titleBar.setTitleColor(UIUtils.getColor(R.color.black));
            titleBar.setLeftImgIcon(R.drawable.black_back_icon);
            if (isManager) {
                titleBar.setRightActionIcon(R.drawable.black_page_edit);
            } else {
                titleBar.setRightActionIcon(0);
            }
        }
    }

    private void initViewPage() {
        featurePage.setScrollContainer(false);
        featurePage.setNoScroll(true);
        // Lets onState below react to the header being shown or hidden.
        idStickynavlayout.addTopViewStateListner(this);

        fragmentList = new ArrayList<>();
        leaveMsgFragment = LeaveMsgFragment.newInstance(userId);
        circleFragment = HomePageCircleFragment.newInstance(userId, true);
        fragmentList.add(circleFragment);
        fragmentList.add(leaveMsgFragment);

        // Indexed like fragmentList: 0 is the posts feed, 1 the message list.
        tabTitles = new String[2];
        tabTitles[0] = "动态";
        tabTitles[1] = "留言";
        //提供数据数据给Fragment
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
                if (position == 1) {
                    switchIdentify.setVisibility(View.GONE);
                } else if (!isManager) {
                    if (LoginV6Helper.isAuth()) {
                        switchIdentify.setVisibility(View.GONE);
                    } else {
                        switchIdentify.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        slideTab.setViewPager(featurePage, tabTitles);

        slideTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Opening the message tab clears the badge that showBasicInfo sets when comments
                // exist.
                if (position == 1) {
                    slideTab.hideMsg(1);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onState(StickyNavLayout.TopViewState state) {
        // HIDE, with the header scrolled away, switches to the opaque style; every other state
        // gets the transparent style.
        switch (state) {
            case HIDE:
                initTitleBar(false);
                break;
            default:
                initTitleBar(true);
                break;
        }
    }

    /**
     * isEdit is true only for the refetch after SaveUserInfoEvent; then the fragment's manager
     * flag and the title-bar style are not reset, so the bar keeps the style onState last gave it.
     */
    private void getBasicInfo(final boolean isEdit) {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getMediaBasicInfo(userId),
                new ApiObserver() {

                    @Override
                    public void onNextDo(Object o) {
                        showBasicInfo((MediaBasicInfo) o);
                    }

                    public void showBasicInfo(MediaBasicInfo info) {
                        // A null result ends here, leaving the cached info and the views as they
                        // were.
                        if (info == null) {
                            return;
                        }
                        rootView.setVisibility(View.VISIBLE);
                        // 缓存数据
                        basicInfo = info;
                        isManager = basicInfo.manager;
                        // A visit is uploaded for a non-manager on each response handled here,
                        // edit refetches included.
                        if (!isManager) {
                            uploadVisit();
                            if (LoginV6Helper.isAuth()) {
                                switchIdentify.setVisibility(View.GONE);
                            } else {
                                switchIdentify.setVisibility(View.VISIBLE);
                            }
                        }
                        if (!isEdit) {
                            leaveMsgFragment.setManager(isManager);
                            initTitleBar(true);
                        }
                        ImageHelper.loadImage(basicInfo.icon, schoolPageHeadImg, "");
                        schoolPageName.setText(basicInfo.name);
                        // The local count is resynced with the server, dropping any adjustment
                        // made by earlier follow toggles.
                        fansTotalNum = basicInfo.fansCount;
                        schoolPageFansNum.setText(basicInfo.fansCount + "");
                        schoolTvVisitNum.setText(basicInfo.visitingCount + "");
                        ImageHelper.loadImageWithDefault(basicInfo.backgroundImg, schoolPageBackImg, R.drawable.school_page_bg);
                        // Adds a new layout listener on each response; on every layout pass the
                        // sticky layout is resized to status-bar height plus 48dp. Example: a 72px
                        // status bar and 48dp at density 3 (144px) give 216px.
                        schoolPageBrief.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Looks up the platform's status_bar_height dimension by name.
                                int resourceId = UIUtils.getResources().getIdentifier("status_bar_height",
                                        "dimen", "android");
                                int top = UIUtils.getResources().getDimensionPixelSize(resourceId);
                                idStickynavlayout.resizeHeight(top + UIUtils.dip2px(48));
                            }
                        });
                        // Concatenating with "" turns the value into a string; a null description
                        // becomes the text "null".
                        schoolPageBrief.setText(basicInfo.description + "");
                        if (basicInfo.manager) {
                            pageBottomLayout.setVisibility(View.GONE);
                        } else {
                            pageBottomLayout.setVisibility(View.VISIBLE);
                        }
                        // Only managers get the badge on tab 1, shown when commentCount is above 0
                        // and hidden otherwise.
                        if (isManager) {
                            if (basicInfo.commentCount > 0) {
                                slideTab.showMsg(1, 0);
                            } else {
                                slideTab.hideMsg(1);
                            }
                        }
                        refreshFocusView();
                    }
                });
    }

    /**
     * Needs basicInfo to be set; the button look follows basicInfo.fans alone.
     */
    private void refreshFocusView() {
        if (basicInfo.fans) {
            homePageIv.setBackgroundResource(R.drawable.home_page_attened);
            homePageFocus.setTextColor(Color.parseColor("#52C7CA"));
            homePageFocus.setText("已关注");
        } else {
            homePageIv.setBackgroundResource(R.drawable.home_page_atten_black);
            homePageFocus.setTextColor(Color.parseColor("#333333"));
            homePageFocus.setText("关注");
        }
    }

    private void focus() {
        // One request serves both follow and unfollow; the reply only confirms it, and the new
        // state comes from flipping the cached flag.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.focus(userId), new ApiObserver<Object>() {

            @Override
            public void onNextDo(Object o) {
                // The count never drops below 0: unfollowing at 0 keeps 0, following at 5 shows 6.
                // The flag is flipped after the count so isAttend still holds the old state.
                boolean isAttend = basicInfo.fans;
                if (isAttend) {
                    if (fansTotalNum > 0) {
                        fansTotalNum--;
                    }
                } else {
                    fansTotalNum++;
                }
                schoolPageFansNum.setText(String.valueOf(fansTotalNum));
                basicInfo.fans = !isAttend;
                refreshFocusView();
            }
        });
    }

    private void uploadVisit() {
        // Records a visit with the value "1"; the reply is ignored.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.uploadVisit(userId, "1"),
                new ApiObserver<Object>() {

                    @Override
                    public void onNextDo(Object o) {
                    }
                }

        );
    }

    @Override
    public void onClick(View v) {
        // For follow, message, visitors and fans, a true result from checkAuthOnTopActivity ends
        // handling so the action is skipped.
        switch (v.getId()) {
            // The TitleBar's back listener is this activity (set in initTitleBar); like the
            // hardware back key it posts the follow state before finishing.
            case R.id.title_bar_back:
                setIntentResult();
                finish();
                break;
            case R.id.close_tip:    // 关闭提示
                switchIdentify.setVisibility(View.GONE);
                break;
            case R.id.ll_page_focus:    // 关注或取消关注
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                focus();
                break;
            case R.id.ll_page_leave_message:    // 留言
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                UrlRouter.openPublishMsg(this, userId);
                break;
            case R.id.ll_visit:     // 我的来访
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                Intent intent = ContainerActivity.getIntent(this,
                        VisitorFragment.class)
                        .putExtra("userId", userId)
                        .putExtra("is_media", true);
                startActivity(intent);
                break;
            case R.id.school_linear_fans_num:    // 粉丝
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                Intent fansIntent = new Intent(this, FansActivity.class);
                fansIntent.putExtra("media_id", userId);
                startActivity(fansIntent);
                break;
            case R.id.switch_identify:  // 切换身份
                LoginV6Helper.checkAuthAndPrompt(this);
                break;
            case R.id.school_page_back_img:    // 背景图
                // The viewer gets a one-item list starting at index 0, and only when an image URL
                // is present.
                if (basicInfo != null && !TextUtils.isEmpty(basicInfo.backgroundImg)) {
                    List<String> lst = new ArrayList<>();
                    lst.add(basicInfo.backgroundImg);
                    PhotoActivity.openPhotoAlbum(this, lst, null, 0);
                }
                break;
            case R.id.school_page_head_img: // 头像
                if (basicInfo != null && !TextUtils.isEmpty(basicInfo.icon)) {
                    List<String> lst = new ArrayList<>();
                    lst.add(basicInfo.icon);
                    PhotoActivity.openPhotoAlbum(this, lst, null, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a FocusEvent carrying the account id and the final follow flag so subscribers can
     * sync; nothing is posted if info never loaded.
     */
    private void setIntentResult() {
        if (basicInfo != null) {
            FocusEvent event = new FocusEvent();
            event.userId = userId;
            event.isFocused = basicInfo.fans;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and goes through the same post-then-finish path as the
        // title-bar back; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setIntentResult();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUpdate(SaveUserInfoEvent event) {
        // Refetches in edit mode to show the saved profile without resetting the title-bar style.
        getBasicInfo(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentList(final LeaveMsgCommentEvent event) {
        // A null event is treated as failure; either alert shows after 1000ms.
        if (event == null) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertWarn("留言失败");
                }
            }, 1000);
        } else {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertSuccess("留言成功");
                }
            }, 1000);
        }
    }

    // 发布后反馈动态（积分状态）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishFreshTip(final FreshTipEvent event) {
        if (event != null) {
            // A score of -1 marks a failed publish, warned after 200ms; any other score refreshes
            // the posts feed and shows success after 1500ms. A null event is ignored.
            if (event.getScore() == -1) {
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertWarn("发布失败");
                    }
                }, 200);
            } else {
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        circleFragment.refresh();
                        alertSuccess("发布成功");
                    }
                }, 1500);
            }
        }
    }
}
