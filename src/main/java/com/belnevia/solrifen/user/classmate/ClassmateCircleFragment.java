/*
 * Shows a tabbed pager of circle feed fragments whose tabs depend on tenant info, campus version
 * and teacher role, and reacts to app-wide events. onViewCreated starts a timer, wires the media
 * icons, then initData sets isDefault and fills fragmentList and tabTitles through initTeacherTab
 * or initStudentTab. Every adapter reads fragmentList by index, so list order is tab order.
 * recomIndex records where the recommend tab landed; together with two cached flags it drives a
 * one-time red dot and a bouncing vote tip, both cleared by hideMsgDot. EventBus handlers show
 * toasts, coin rewards and refreshes, some of them only while isForeground is true.
 */
package com.belnevia.solrifen.user.classmate;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.TrackTime;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ThemeBean;
import com.belnevia.solrifen.plus.model.VoteTotalEvent;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.contact.school.SchoolFragment;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.user.bean.event.BanWordEvent;
import com.belnevia.solrifen.user.bean.event.FreshTipEvent;
import com.belnevia.solrifen.user.bean.event.MsgRefreshEvent;
import com.belnevia.solrifen.user.bean.event.ShareOutSuccessEvent;
import com.belnevia.solrifen.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiManager;
import unnamed.TodayCoinToast;

public class ClassmateCircleFragment extends MvpFragment implements View.OnClickListener {
    /**
     * Tab strip linked to classmatePage through setViewPager; it also carries the red dot shown on
     * the recommend tab.
     */
    @BindView(R.id.classmate_tab)
    SlidingTabLayout classmateTab;
    /**
     * Swiping is turned off through setNoScroll(true) in each init branch that builds tabs,
     * whenever LoginV6Helper.isAuth() is false.
     */
    @BindView(R.id.classmate_page)
    NoScrollViewPager classmatePage;
    /**
     * Both media icons share one click path in onClick, which opens SchoolFragment.
     */
    @BindView(R.id.img_media)
    ImageView imgMedia;
    /**
     * Exactly one of relativeTab and relativeClassMateTitle is left visible after initData, and
     * setTitleBarBg decides which text to colour by checking relativeTab's visibility.
     */
    @BindView(R.id.relative_tab)
    RelativeLayout relativeTab;
    @BindView(R.id.tv_circle_title)
    TextView tvCircleTitle;
    @BindView(R.id.relative_class_mate_title)
    RelativeLayout relativeClassMateTitle;

    @BindView(R.id.img_media_two)
    ImageView imgMediaTwo;

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.title_top)
    LinearLayout titleTop;
    /**
     * The triangle, info box, vote count and their container make up the vote tip that
     * onVoteTotalEvent positions and animates.
     */
    @BindView(R.id.recommend_trangle)
    ImageView recommendTriangle;
    @BindView(R.id.recommend_info)
    LinearLayout recommendInfo;
    @BindView(R.id.total_votes)
    TextView totalVotes;
    @BindView(R.id.rl_recommend_tip)
    RelativeLayout rlRecommendTip;

    SchoolCircleFragment schoolCircleFragment;
    ClassmateRecommendFragment classmateRecommendFragment;
    EasySightingFragment easySightingFragment;
    /**
     * Pages in tab order, filled once in initData; the adapters and onRefreshEvent index it with
     * the pager position.
     */
    List<Fragment> fragmentList;
    /**
     * Its length matches fragmentList in each tabbed branch (2 or 3). The teacher branch without
     * isDefault never sets it, because no tab strip is linked there.
     */
    String[] tabTitles;
    /**
     * Read only in setTitleBarBg during onViewCreated, so setThemeBean must be called before the
     * view is created for the colours to apply.
     */
    ThemeBean themeBean;
    /**
     * Starts true, becomes false in onStop and true again in onResume. It gates the publish and
     * comment reward handlers.
     */
    boolean isForeground = true;

    /**
     * True only when the tenant's ybSwitch contains "YMM"; it selects the layouts that add the 全国
     * tab backed by EasySightingFragment.
     */
    boolean isDefault;

    /**
     * Index of the 推荐 tab: 0 when homeFirstShow equals "RECOMMEND", otherwise 1. The teacher path
     * never changes it, so it stays 0 there. Only the value 1 enables the red dot and the vote
     * tip.
     */
    int recomIndex = 0;

    /**
     * The running bounce animator, kept so cancelRewardNoticeAnim can stop it; null when none is
     * running.
     */
    ObjectAnimator rewardNoticeAnim;

    public ClassmateCircleFragment() {

    }

    public static ClassmateCircleFragment newInstance() {
        return new ClassmateCircleFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classmate_circle;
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
        // Starts the "circleTime_new" timer that onDestroy closes with trackEnd.
        TrackTime.trackBegin("circleTime_new");
        initView();
        initData();
    }

    private void initView() {
        imgMediaTwo.setOnClickListener(this);
        imgMedia.setOnClickListener(this);
    }

    /**
     * isDefault is computed first because both tab builders branch on it. Builds that are not the
     * campus version show the status-bar spacer, centre the tab strip and pick the teacher or
     * student tabs. The campus version hides the spacer and always uses the student tabs.
     */
    private void initData() {
        fragmentList = new ArrayList<>();
        schoolCircleFragment = SchoolCircleFragment.newInstance();
        TenantInfo info = SystemManager.getInstance().getTenantInfo();
        if (info != null) {
            String ybSwitch = info.ybSwitch;
            if (!TextUtils.isEmpty(ybSwitch)) {
                // If tenant info is missing or ybSwitch is empty, isDefault keeps its false
                // default.
                isDefault = ybSwitch.contains("YMM");
            }
        }
        if (!SystemManager.getInstance().isCpdailyCampusVersion()) {
            statusBar.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusBar.setVisibility(View.VISIBLE);
                // getIdentifier returns 0 when the platform has no status_bar_height dimen; the
                // app's own dimen is then used. The variable holds a resource id, not pixels, and
                // getDimensionPixelSize turns it into the spacer height.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = 0;
                if (resourceId > 0) {
                    statusBarHeight = resourceId;
                } else {
                    statusBarHeight = R.dimen.status_bar_height;
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(statusBarHeight));
                statusBar.setLayoutParams(layoutParams);
            } else {
                statusBar.setVisibility(View.GONE);
            }
            // Adds CENTER_IN_PARENT to the existing params, and setLayoutParams reapplies them so
            // the rule takes effect.
            RelativeLayout.LayoutParams LP = (RelativeLayout.LayoutParams) classmateTab.getLayoutParams();
            LP.addRule(RelativeLayout.CENTER_IN_PARENT);
            classmateTab.setLayoutParams(LP);
            if (SystemManager.getInstance().isTeacher()) {
                initTeacherTab();
            } else {
                relativeTab.setVisibility(View.VISIBLE);
                relativeClassMateTitle.setVisibility(View.GONE);
                initStudentTab();
            }
        } else {
            statusBar.setVisibility(View.GONE);
            relativeTab.setVisibility(View.VISIBLE);
            relativeClassMateTitle.setVisibility(View.GONE);
            initStudentTab();
        }
        // Runs last because it reads the visibility of relativeTab that the tab builders just set.
        setTitleBarBg();
    }

    /**
     * 初始化教师板块
     */
    private void initTeacherTab() {
        // With isDefault the teacher gets two tabs (校内, 全国). Otherwise only the school feed is
        // shown, under a plain title and without a tab strip.
        if (isDefault) {
            relativeTab.setVisibility(View.VISIBLE);
            relativeClassMateTitle.setVisibility(View.GONE);
            tabTitles = new String[]{"校内", "全国"};
            fragmentList.add(schoolCircleFragment);
            easySightingFragment = EasySightingFragment.newInstance();
            fragmentList.add(easySightingFragment);
            classmatePage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    return fragmentList.get(i);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }
            });
            if (!LoginV6Helper.isAuth()) {
                classmatePage.setNoScroll(true);
            }
            classmateTab.setViewPager(classmatePage, tabTitles);
            classmateTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    switch (position) {
                        // Tapping 全国 (index 1) when LoginV6Helper.checkAuthOnTopActivity() is true (not authenticated) sends the pager
                        // back to tab 0.
                        case 1:
                            if (LoginV6Helper.checkAuthOnTopActivity()) {
                                classmatePage.setCurrentItem(0);
                            }
                            break;
                        default:
                    }
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        } else {
            // Without tabs, the single page sits under the tenant's circle name.
            tvCircleTitle.setText(TenantInfo.getCircleName());
            relativeTab.setVisibility(View.GONE);
            relativeClassMateTitle.setVisibility(View.VISIBLE);
            fragmentList.add(schoolCircleFragment);
            classmatePage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    return fragmentList.get(i);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }
            });
        }
    }

    /**
     * 初始化学生版块
     */
    private void initStudentTab() {

        if (isDefault) {
            tabTitles = new String[3];
            TenantInfo info = SystemManager.getInstance().getTenantInfo();
            if (info != null) {
                // "RECOMMEND" puts 推荐 first (recomIndex 0). Any other value, including null, puts
                // 校内 first (recomIndex 1), giving ["校内","推荐","全国"].
                if (TextUtils.equals(info.homeFirstShow, "RECOMMEND")) {

                    recomIndex = 0;
                    tabTitles = new String[]{"推荐", "校内", "全国"};
                    classmateRecommendFragment = ClassmateRecommendFragment.newInstance();
                    fragmentList.add(classmateRecommendFragment);
                    fragmentList.add(schoolCircleFragment);
                } else {
                    recomIndex = 1;
                    tabTitles = new String[]{"校内", "推荐", "全国"};
                    fragmentList.add(schoolCircleFragment);
                    classmateRecommendFragment = ClassmateRecommendFragment.newInstance();
                    fragmentList.add(classmateRecommendFragment);
                }
                // The three-tab layout passes false here, while the two-tab student layout passes
                // true.
                classmateRecommendFragment.setYibanRecommend(false);
            }
            easySightingFragment = EasySightingFragment.newInstance();
            fragmentList.add(easySightingFragment);
            classmatePage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    return fragmentList.get(i);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }
            });
            if (!LoginV6Helper.isAuth()) {
                classmatePage.setNoScroll(true);
            }
            // A limit of 3 covers both neighbours of any of the three pages, so all pages stay
            // created while switching.
            classmatePage.setOffscreenPageLimit(3);
            classmateTab.setViewPager(classmatePage, tabTitles);
            // hideMsgDot is called both on page changes and on tab taps, so either a swipe or a
            // tap clears the dot.
            classmatePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    hideMsgDot(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            classmateTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    hideMsgDot(position);
                    switch (position) {
                        // Tapping 全国 (index 2) when LoginV6Helper.checkAuthOnTopActivity() is true (not authenticated) sends the pager
                        // back to tab 0.
                        case 2:
                            if (LoginV6Helper.checkAuthOnTopActivity()) {
                                classmatePage.setCurrentItem(0);
                            }
                            break;
                        default:
                    }
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        } else {
            tabTitles = new String[2];
            TenantInfo info = SystemManager.getInstance().getTenantInfo();
            // If info is null, the school-first order is used and recomIndex becomes 1.
            if (info != null && TextUtils.equals(info.homeFirstShow, "RECOMMEND")) {
                recomIndex = 0;
                tabTitles = new String[]{"推荐", "校内"};
                classmateRecommendFragment = ClassmateRecommendFragment.newInstance();
                fragmentList.add(classmateRecommendFragment);
                fragmentList.add(schoolCircleFragment);
            } else {
                recomIndex = 1;
                tabTitles = new String[]{"校内", "推荐"};
                fragmentList.add(schoolCircleFragment);
                classmateRecommendFragment = ClassmateRecommendFragment.newInstance();
                fragmentList.add(classmateRecommendFragment);
            }
            classmateRecommendFragment.setYibanRecommend(true);
            classmatePage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    return fragmentList.get(i);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }
            });
            if (!LoginV6Helper.isAuth()) {
                classmatePage.setNoScroll(true);
            }
            classmateTab.setViewPager(classmatePage, tabTitles);
            classmatePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    hideMsgDot(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            classmateTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    hideMsgDot(position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }
        // The dot appears on the 推荐 tab only when that tab is second and
        // "classmate_recom_is_first_show" has not been set yet.
        if(recomIndex == 1 && !SPCacheUtil.getBoolean("classmate_recom_is_first_show", false)) {
            classmateTab.showMsg(recomIndex, 0);
        }
    }

    /**
     * Only position 1 matters, and only when recomIndex is 1, so that position is the 推荐 tab. Each
     * flag is set once, so the dot and the vote tip stay hidden afterwards. In the teacher tabs
     * position 1 is 全国, and because recomIndex is 0 nothing happens.
     */
    private void hideMsgDot(int position) {
        switch (position) {
            case 1:
                if(recomIndex == 1 && !SPCacheUtil.getBoolean("classmate_recom_is_first_show", false)) {
                    SPCacheUtil.putBoolean("classmate_recom_is_first_show", true);
                    classmateTab.hideMsg(1);
                }
                if(recomIndex == 1 && !SPCacheUtil.getBoolean("CLASSMATE_RECOMMEND_ANIM_IS_SHOWED", false)) {
                    SPCacheUtil.putBoolean("CLASSMATE_RECOMMEND_ANIM_IS_SHOWED", true);
                    cancelRewardNoticeAnim();
                    rlRecommendTip.setVisibility(View.GONE);
                }
                break;
            default:
        }
    }

    /**
     * Returns false until initData has created the school fragment.
     */
    public boolean isHasNewFresh() {
        if (schoolCircleFragment == null) return false;
        return schoolCircleFragment.isHasNewFresh();
    }

    /**
     * Ignored until initData has created the school fragment.
     */
    public void setHasNewFresh(boolean hasNewFresh) {
        if (schoolCircleFragment == null) return;
        schoolCircleFragment.setHasNewFresh(hasNewFresh);
    }

    public void setThemeBean(ThemeBean themeBean) {
        this.themeBean = themeBean;
    }

    /**
     * Color.parseColor throws on a malformed colour string, and the catch leaves the defaults in
     * place. A failure in the text colour also skips the background colour.
     */
    private void setTitleBarBg() {
        try {
            if (themeBean != null) {
                if (relativeTab.getVisibility() == View.VISIBLE) {
                    classmateTab.setTextSelectColor(Color.parseColor(themeBean.getTitleCorlor()));
                } else {
                    tvCircleTitle.setTextColor(Color.parseColor(themeBean.getTitleCorlor()));
                }
                titleTop.setBackgroundColor(Color.parseColor(themeBean.getTitleBgcorlor()));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_media:
            case R.id.img_media_two:
                // The school page opens only when LoginV6Helper.checkAuthOnTopActivity() is false (authenticated).
                if (!LoginV6Helper.checkAuthOnTopActivity()) {
                    mActivity.startActivity(ContainerActivity.getIntent(mActivity, SchoolFragment.class));
                }
                break;
            default:
        }
    }

    /**
     * A score of -1 shows a failure alert, 0 shows no reward, and any other value, for example 5,
     * queues a coin toast with the publish label. A non-empty tip is shown as a toast first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishFreshTip(FreshTipEvent event) {
        if (!isForeground) {
            return;
        }
        if (event == null) return;
        if (!TextUtils.isEmpty(event.getTip())) {
            toast(event.getTip());
        }
        if (event.getScore() == -1) {
            alertWarn("发布失败");
        } else if (event.getScore() != 0) {
            TodayCoinToast.enqueueTodayCoin(mActivity, event.getScore(), UIUtils.getString(R.string.publish_fresh_gold));
        }
    }

    /**
     * A non-zero score queues a coin toast with the comment label; a score of 0 shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSucess(PublishResult result) {
        if (!isForeground) {
            return;
        }
        if (result == null) return;
        if (result.getScore() != 0) {
            TodayCoinToast.enqueueTodayCoin(mActivity, result.getScore(), UIUtils.getString(R.string.publish_comment_gold));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSucess(ShareOutSuccessEvent etvent) {
        // Compares by reference, so only shares started from this fragment's host activity trigger
        // the reward.
        if (etvent.getActivity() == mActivity) {
            ApiManager.getInstance().showScoreReward(getActivity(), "SHARE", true);
        }
    }

    /**
     * 描述：违禁词提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBanWord(BanWordEvent event) {
        if (event == null) return;
        alertWarn(event.getErrMsg());
    }

    /**
     * 描述：刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MsgRefreshEvent event) {
        int position = classmatePage.getCurrentItem();
        Fragment fragment = fragmentList.get(position);
        if (fragment instanceof SchoolCircleFragment) {
            schoolCircleFragment.refreshAfterTabReselect(event);
        } else if (fragment instanceof ClassmateRecommendFragment) {
            if (event.isReselcet()) {
                classmateRecommendFragment.refreshAfterTabReselect(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteTotalEvent(VoteTotalEvent event) {
        if(!SPCacheUtil.getBoolean("CLASSMATE_RECOMMEND_ANIM_IS_SHOWED", false) && recomIndex == 1) {
            rlRecommendTip.setVisibility(View.VISIBLE);
            totalVotes.setText(String.valueOf(event.totalNum));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recommendTriangle.getLayoutParams();
            // Places the triangle past the first tab title. For example, with a tab left of 0 and
            // a first title 100 px wide, the margin is 100 plus 28 dp in pixels.
            layoutParams.leftMargin = classmateTab.getLeft() + classmateTab.getTitleView(0).getWidth() +
                    UIUtils.dip2px(28);
            // The info box is shifted by 20 dp plus half of the tab strip's left offset. Both
            // margins are written into the views' current params objects.
            RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) recommendInfo.getLayoutParams();
            infoParams.leftMargin = UIUtils.dip2px(20) + classmateTab.getLeft() / 2;
            startRewardNoticeAnim();
        }
    }

    private void startRewardNoticeAnim() {
        // Cancelling first keeps a single animator running when vote events repeat.
        cancelRewardNoticeAnim();
        // Moves the tip up by 4 dp and back, reversing each 1000 ms, until cancelled.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlRecommendTip, "translationY", -UIUtils.dip2px(4) );
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);//设置动画重复次数，这里-1代表无限
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);//动画重复模式
        objectAnimator.start();
        rewardNoticeAnim = objectAnimator;
    }

    /**
     * Can be called repeatedly; it does nothing once the field is null.
     */
    private void cancelRewardNoticeAnim() {
        if (rewardNoticeAnim != null) {
            rewardNoticeAnim.cancel();
            rewardNoticeAnim = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the endless animator so it does not outlive the fragment, then closes the timer
        // started in onViewCreated.
        cancelRewardNoticeAnim();
        TrackTime.trackEnd("circleTime_new");
    }
}
