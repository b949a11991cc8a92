/*
 * Hosts four bottom-tab pages (home, find, messages, me) in one activity and shows one at a time
 * by hiding and showing fragments in a single container. Tab taps are passed to the presenter,
 * which also receives the page list, while swithcFragment and setCurrentTab are the view's entry
 * points for changing the visible page. Each resume compares the stored tenant id with the current
 * one and reacts to the static relogin and logout flags held in SystemManager. A start-up ad image
 * fades and grows after a delay, is then removed, and the presenter is asked to validate the
 * session.
 */
package com.belnevia.solrifen.campus.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.activity.module.TabEntity;
import com.belnevia.solrifen.campus.android.fragment.AndroidHomeFragment;
import com.belnevia.solrifen.campus.android.fragment.FindFragment;
import com.belnevia.solrifen.campus.android.fragment.MeFragment;
import com.belnevia.solrifen.campus.fragment.app.HomeFragment;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.fragment.base.FragmentFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.BaseCommActivity;
import com.belnevia.solrifen.campus.mvp.base.track.ZhuGeIoHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AdItem;
import com.belnevia.solrifen.campus.mvp.presenter.app.MainPresenter;
import com.belnevia.solrifen.campus.mvp.view.app.IMainView;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

import org.apache.cordova.CallbackContext;

import unnamed.ConfigUtils;

public class AndroidMainActivity extends BaseCommActivity<MainPresenter> implements IMainView {

    //管理所有页面（如首页、发现、我等页面/fragment）
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    //底部导航栏Tab栏
    private String[] mTitles = {"首页", "发现", "消息", "我的"};
    //Tab栏对应的状态图
    private int[] mIconUnselectIds = {
            R.drawable.tab_home_unselect, R.drawable.tab_find_unselect,
            R.drawable.tab_message_unselect, R.drawable.tab_me_unselect};
    /**
     * Parallel to mTitles and mIconUnselectIds, so one index gives a tab's title and both of its
     * icons.
     */
    private int[] mIconSelectIds = {
            R.drawable.tab_home_select, R.drawable.tab_find_select,
            R.drawable.tab_message_select, R.drawable.tab_me_select};

    private CommonTabLayout mTlNav;
    private View            mNavContainer;

    private AndroidHomeFragment mHomeFragment;
    private FindFragment mFindFragment;
    private MeFragment   mMyFragment;

    /**
     * -1 means no page has been shown yet, which lets swithcFragment skip hiding a previous page.
     */
    private int mCurrentNavPosition = -1;

    /**
     * Compared in onResume with the current tenant id to decide whether the visible page must
     * refresh.
     */
    private String mLastTenantId; // 上一次的tenantId
    /**
     * Static so other code can set it; checkLogout clears it only once the home tab is the current
     * position.
     */
    public static volatile boolean mLogoutRefreshHomePageFlag = false; // 注销中，需要通知首页刷新页面的标志

    //广告页
    private ImageView mIvAd;

    private AdItem mAdItem;

    public static BaseActivity mSelt;
    /**
     * Set in initView, so it points at the most recently created instance of this activity.
     */
    public static AndroidMainActivity mInstance;

    /** Callbacks of the home web pages, by page position, to be told when they show again. */
    public Map<Integer, CallbackContext> mWebViewResumeCallback = new ConcurrentHashMap<>();

    /**
     * Set when tab 3 ("me") is opened, and cleared in checkLogout after loadMyEmpty runs.
     */
    private static volatile boolean mOpenMyPageFlag = false; // 打开了"我的"页面标志

    @Override
    protected Class<MainPresenter> getPresenterClass() {
        return MainPresenter.class;
    }

    @Override
    protected int getStatusBarColor() {
        return UIUtils.getColor(R.color.title_bar_bg);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_android_main;
    }


    @Override
    public void initView() {
        if (LogUtil.DEBUG_MODE) {
            Log.i("time", "MainActivity-initView()" + String.valueOf(SystemClock.uptimeMillis()));
        }
        mTlNav = (CommonTabLayout) findViewById(R.id.tl_nav);
        mNavContainer = findViewById(R.id.ll_buttom);

        mIvAd = (ImageView) findViewById(R.id.iv_ad);
        // The drawable is looked up by the name stored under the "start_bg" config key; any
        // exception is only logged in debug mode, leaving the ad view as it was.
        try {
            int resId = getResources().getIdentifier(getPackageName() + ":drawable/" + ConfigUtils.getValue(this, "start_bg"), null, null);
            mIvAd.setImageResource(resId);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }

        // Assigned last, after the views it depends on are found.
        mInstance = this;
    }

    @Override
    protected boolean needCordova() {
        return true;
    }

    @Override
    protected int getCordovaSize() {
        return 3;
    }

    @Override
    public void initViewConfig() {
        //记录上次的tenantId
        mLastTenantId = SystemManager.getInstance().getTenantId();


        if (LogUtil.DEBUG_MODE) {
            Log.i("time", "MainActivity-initViewConfig()" + String.valueOf(SystemClock.uptimeMillis()));
        }
        //1.初始化 管理所有页面（如首页、发现、我等页面/fragment）
        mHomeFragment = (com.belnevia.solrifen.campus.android.fragment.AndroidHomeFragment) FragmentFactory.creatFragment(FragmentConfigEnum.android_home);
        mFindFragment = (FindFragment) FragmentFactory.creatFragment(FragmentConfigEnum.find);
        mMyFragment = MeFragment.newInstance();

        // The explicit order must match mTitles, since one tab position indexes both this list and
        // the tab bar.
        mFragments.add(0, mHomeFragment);
        mFragments.add(1, mFindFragment);
        mFragments.add(2, FragmentFactory.creatFragment(FragmentConfigEnum.im)); //消息页面
        mFragments.add(3, mMyFragment);


        //加入Presenter对象
        mPresenter.setNavPages(mFragments);

        //2.初始化导航栏tab tab栏的图标、文字、选中状态、未选中状态
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // One TabEntity per title, so both icon arrays must be at least as long as mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTlNav.setTabData(tabEntities);
        //Tab栏的点击事件
        mTlNav.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // The switch is left to the presenter rather than done here.
                mPresenter.switchNavTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void swithcFragment(int postion) {
        // Position 3 is the "me" page, which checkLogout later resets on logout.
        if (postion == 3) {
            mOpenMyPageFlag = true; // 打开了"我的"页面
        }

        Fragment currentFragment;
        Fragment fragment = mFragments.get(postion);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Example: going from home (0) to me (3) pauses and hides the home page, adds the me page
        // on first use, shows it and stores 3.
        currentFragment = (mCurrentNavPosition != -1 ? mFragments.get(mCurrentNavPosition) : null);
        if (currentFragment != null && currentFragment.isAdded()) {
            // Hiding a fragment does not pause it, so onPause is called by hand to keep the page's
            // own pause logic running.
            currentFragment.onPause();
            transaction.hide(currentFragment);
        }
        // A page is added only the first time; later visits reuse the same instance and keep its
        // state.
        if (!fragment.isAdded()) {
            transaction.add(R.id.tab_content, fragment);
        }
        transaction.show(fragment);
        // Showing does not resume a fragment, so onResume is called directly, pairing with the
        // manual onPause above.
        fragment.onResume();
        // Allowing state loss lets the switch go through even after the activity's state has been
        // saved.
        transaction.commitAllowingStateLoss();

        // Stored after the commit so the next switch hides this page.
        mCurrentNavPosition = postion;
    }

    @Override
    public void setCurrentTab(int postion) {
        if (mTlNav != null) {
            mTlNav.setCurrentTab(postion);
        }
    }

    @Override
    public void loadUrl(int position, String url) {
        // Only HomeFragment pages load the url; any other page at that position ignores it.
        Fragment fragment = mFragments.get(position);
        if (fragment != null && fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).loadUrl(url);
        }
    }

    @Override
    public void closeAd() {

    }

    @Override
    public void onResume() {
        // Exceptions from the parent's resume are swallowed so the tenant and login checks below
        // still run.
        try {
            super.onResume();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
        // 租户切换后刷新当前页面
        String currentTenantId = SystemManager.getInstance().getTenantId();
        // An empty stored id skips the refresh. Example: stored "A", current "B" refreshes the
        // visible page if it is a HomeFragment, and "B" is then stored.
        if (!TextUtils.isEmpty(mLastTenantId) && !mLastTenantId.equals(currentTenantId)) {
            Fragment fragment = mFragments.get(mCurrentNavPosition);
            if (fragment != null && fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).getPresenter().refresh();
            }
        }


        mLastTenantId = currentTenantId;
        // Relogin is handled before logout, and each check clears its own flag so it acts once per
        // flag set.
        checkRelogin();
        checkLogout();
    }


    /**
     * 是否登出，如果用户登出那么跳转到主页
     */
    private void checkLogout() {
        // The flag is set elsewhere; this handles it once and resets it at the end.
        if (SystemManager.mLogoutFlag) {
            if (mOpenMyPageFlag) { // 如果原来你打开着“我”页面
                loadMyEmpty();
                mOpenMyPageFlag = false;
            }
            // 路由到首页
            if (mCurrentNavPosition != 0) {
                getPresenter().swithHomeTab();
            }
            // 重置标志
            if (mLogoutRefreshHomePageFlag && mCurrentNavPosition == 0) {
                mLogoutRefreshHomePageFlag = false;
            }

            SystemManager.mLogoutFlag = false;
        }
    }

    /**
     * 检查是否去重新登录
     */
    public void checkRelogin() {
        // On relogin, goes home and restarts the web views of every HomeFragment page, then clears
        // the flag.
        if (SystemManager.mReLoginFlag) {
            getPresenter().swithHomeTab();
            for (Fragment fragment : mFragments) {
                if (fragment != null && fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).getPresenter().restartWebViewRefresh();
                }
            }

            SystemManager.mReLoginFlag = false;
        }
    }


    /** The page's root, the anchor the tip highlights are laid over. */
    public RelativeLayout getRlMainRoot() {
        return (RelativeLayout) findViewById(R.id.rl_main_root);
    }

    public void loadMyEmpty() {
    }

    @Override
    public void switchHomeTopTab(String url) {
    }

    @Override
    public void showOrHideTabBar(boolean show) {
        // Returns early when the bar is already in the requested state; a container that is
        // INVISIBLE is always updated.
        if ((mNavContainer.getVisibility() == View.VISIBLE && show) ||
                (mNavContainer.getVisibility() == View.GONE && !show)) {
            return;
        }
        // Final copy so the runnable can read it; posting to the main thread lets callers on any
        // thread use this.
        final boolean _show = show;
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                mNavContainer.setVisibility(_show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void toggleNavBar(boolean show) {

    }

    @Override
    public void showTopNavTip(boolean isShow) {

    }

    @Override
    public void showHomeNavTip(boolean isShow) {

    }

    @Override
    public void showUserPageTip(int replyMsgNum, int fansNum) {

    }

    @Override
    public void pullUserPageData() {

    }

    @Override
    public void showNextKnownTipView(JSONArray jsonArray) {

    }

    @Override
    public void showAd(AdItem adItem) {
        startAdAnim(adItem);
    }

    /**
     * 广告图片跳页动画 并且点击广告可以跳转网页
     */
    private void startAdAnim(AdItem adItem) {
        mAdItem = adItem;
        // Without network the ad is closed at once, which still triggers session validation.
        if (BasisApplication.isNet) {
            if (mIvAd.getVisibility() != View.VISIBLE) {
                mIvAd.setVisibility(View.VISIBLE);
            }
            // create animators
            PropertyValuesHolder animAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            PropertyValuesHolder animScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 2f);
            PropertyValuesHolder animScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 2f);
            ObjectAnimator animation =
                    ObjectAnimator.ofPropertyValuesHolder(mIvAd, animAlpha, animScaleX, animScaleY);
            // Both end and cancel close the ad, so session validation runs however the animation
            // stops.
            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator pAnimation) {
                    closeAdImage();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    closeAdImage();
                }
            });

            // The ad stays still for 3000 ms before the fade and zoom begin.
            animation.setStartDelay(3000);
            animation.start();

            // Reads the field rather than the parameter, so a click opens the link of the latest
            // ad shown.
            mIvAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdItem != null) {
                        ZhuGeIoHelper.trackNative("点击启动广告", "0", "");
                        BrowsePageActivity.open("", mAdItem.linkUrl);
                    }
                }
            });
        } else {
            closeAdImage();
        }
    }

    /**
     * 关闭广告，并校验会话
     */
    private void closeAdImage() {
        // Hides the view and detaches it from its parent before asking the presenter to validate
        // the session.
        mIvAd.setVisibility(View.GONE);
        BaseActivity.removeSelfFromParent(mIvAd);
        getPresenter().validateSession();
    }

    @Override
    public void hintUnreadMessageSize(int hintSize) {
        if (mTlNav != null) {
            // Tab 2 is the message tab; a count of 1 or more shows a badge with that number, and 0
            // or less hides it.
            if (hintSize >= 1) {
                mTlNav.showMsg(2, hintSize);
                // Offsets the badge from its default spot on tab 2.
                mTlNav.setMsgMargin(2, -11, 2);
            } else {
                mTlNav.hideMsg(2);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The foreground fragment gets first chance at the back key; if it returns false, or there
        // is none, the presenter's double-press exit logic runs.
        BaseFragment foregroundFragment = BaseFragment.getForegroundFragment();
        if (foregroundFragment != null) {
            if (!foregroundFragment.onBackPressed()){
                ((MainPresenter) mPresenter).exitBy2Click();
            }
        } else {
            ((MainPresenter) mPresenter).exitBy2Click();
        }
    }



}
