/*
 * Hosts the home screen's content area and a bottom tab bar, built once from the login state and
 * teacher edition. buildTabs fills mTabs and one inflated view per tab at the same index, then
 * setCurrentTab restyles every tab view and calls switchFragment, which hides the shown fragment,
 * adds or shows the target under the tag home_tab_<index> and reports the switch to the tracking
 * helpers. The static mInstance lets open and the edition-change handler reach the live screen.
 * handleIntent can select a tab, so it relies on the tabs built in initView. For a logged-in user
 * the presenter loads the optional pop-up, and showAd lays a start image over the content until it
 * fades or is tapped.
 */
package com.belnevia.solrifen.plus.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.IdsLoginActivity;
import com.belnevia.solrifen.campus.android.fragment.MeFragment;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.manager.SystemBootManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.TrackTime;
import com.belnevia.solrifen.campus.mvp.base.track.UmengHelper;
import com.belnevia.solrifen.campus.mvp.base.track.ZhuGeIoHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AdItem;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.consult.feature.FeatureFragment;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.OssAppConfig;
import com.belnevia.solrifen.plus.ui.login.MultiLoginFragment;
import com.belnevia.solrifen.plus.ui.notice.NoticeFragment;
import com.belnevia.solrifen.plus.ui.rongcloud.rongconlist.RongConListFragment;
import com.belnevia.solrifen.plus.ui.teacher.home.TeacherHomeFragment;
import com.belnevia.solrifen.plus.ui.teacher.mine.TeacherMineFragment;
import com.belnevia.solrifen.plus.ui.teacher.work.TeacherWorkFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.home.TeacherMainFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.mine.TeacherPersonalFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.TeacherContactFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.NotificationFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo.ApmJobsFragment;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.user.bean.event.MsgRedEvent;
import com.belnevia.solrifen.user.bean.event.TeacherVersionChangeEvent;
import com.belnevia.solrifen.user.classmate.ClassmateCircleFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.RongCloudUtils;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.UrlRouter;

/**
 * The home screen: a content area and a bottom tab bar. Students and visitors get home, circle,
 * messages and me; teachers in the AMP3 work edition get home, work, notifications, contacts and
 * me; teachers of a school without AMP3 get the older teacher home, work, messages (with the task
 * centre's to-do entry) and mine. Pages that need a login show the login page while nobody is
 * logged in.
 */
public class HomeActivity extends MvpActivity implements HomeContract.View {

    /** The home screen that is open, or null. LoginCommonHelper.restartHome finishes it. */
    public static HomeActivity mInstance;
    /** True until the home screen is restarted in the same process (new login, new edition). */
    public static boolean isFirstLaunch = true;
    /** Web page link rewrites and white list, loaded from webview.json when home opens. */
    public static OssAppConfig mGlobalOssAppConfig;

    /**
     * Positions in the students' tab list; in the teacher layouts the same indexes hold other
     * pages, and refreshWorkTodoMessageSize uses TAB_CIRCLE as the work tab.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CIRCLE = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_ME = 3;

    /** setRedReminder: a dot without a number. */
    public static final int RED_TYPE_DOT = 0;
    /** setRedReminder: the unread count. */
    public static final int RED_TYPE_NUMBER = 1;

    /**
     * Bundle key of the selected tab index; onRestoreInstanceState falls back to TAB_HOME when it
     * is missing.
     */
    private static final String KEY_CURRENT_TAB = "home_current_tab";

    /**
     * Tabs and their bar views share indexes: mTabViews.get(i) is the view of mTabs.get(i), and
     * buildTabs rebuilds both lists together.
     */
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<View> mTabViews = new ArrayList<>();
    /**
     * Index of the shown tab; -1 before the first switch, so switchFragment does not skip tab 0 on
     * that call and has nothing to hide.
     */
    private int mCurrentTab = -1;
    /** True in the AMP3 work edition, where tab 1 is the to-do list. */
    private boolean mWorkEdition;

    private LinearLayout mTabBar;
    /**
     * The start image laid over the content; showAd does nothing when the layout has no such view.
     */
    private ImageView mIvAd;
    /**
     * The ad whose link a tap on the image opens; hideAdView clears it.
     */
    private AdItem mAdItem;
    /**
     * The delayed fade of the start image, kept so closeAd and onDestroy can cancel it.
     */
    private ObjectAnimator mAdAnimator;

    /**
     * Created in executePageLogic, so it is null before then; onDestroy checks it before
     * detaching.
     */
    private HomeContract.Presenter mPresenter;

    /**
     * Opens the circle tab of the running home screen (JS jumpToCicleById). Without a home screen
     * nothing happens: the circle belongs to the tenant of the logged-in user.
     */
    public static void open(String circleId) {
        // Read once into a local so the runnable works on the screen checked here even if
        // mInstance changes before it runs.
        final HomeActivity home = mInstance;
        if (home == null || home.isFinishing()) {
            return;
        }
        // The tab switch touches views and fragments, so it runs on the UI thread whatever thread
        // called open.
        home.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(home, HomeActivity.class);
                // REORDER_TO_FRONT moves an existing instance of this activity in the task to the
                // front instead of creating another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                home.startActivity(intent);
                // indexOfTab gives TAB_HOME when no tab holds the circle, as in both teacher
                // layouts, so there the home tab is selected.
                home.setCurrentTab(home.indexOfTab(ClassmateCircleFragment.class));
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A newer home screen takes the field over; onDestroy clears it only while it still points
        // to this screen.
        mInstance = this;
    }

    @Override
    public void initView() {
        mTabBar = (LinearLayout) findViewById(R.id.ll_home_tabs);
        mIvAd = (ImageView) findViewById(R.id.iv_home_ad);
        // The tabs are built here from the current login and edition, and nothing else in this
        // class calls buildTabs, so a change of either needs the screen restarted.
        buildTabs();
    }

    @Override
    public void executePageLogic() {
        SystemBootManager.getInstance().bootGuide(SystemBootManager.HOME_PAGE_OPEN, this);
        loadOssAppConfig();
        mPresenter = new HomePresenter(this);
        // Messaging connection, user data and the pop-up are only loaded for a logged-in user;
        // visitors skip all three.
        if (SystemManager.getInstance().isLogin()) {
            RongCloudUtils.connect();
            SystemManager.getInstance().loadUserMsg();
            mPresenter.getModelView();
        }
        // Handles the extras of the starting intent; later intents arrive through onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved value can be -1 if no tab was ever selected; setCurrentTab ignores it on
        // restore.
        outState.putInt(KEY_CURRENT_TAB, mCurrentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the saved index is out of range for the tabs built now, for example 4 after a switch
        // to a four-tab layout, setCurrentTab ignores it and the current tab stays.
        int tab = savedInstanceState.getInt(KEY_CURRENT_TAB, TAB_HOME);
        setCurrentTab(tab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so later reads see these extras and
        // their removal in handleIntent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onDestroy() {
        // Stops a fade that is still pending from touching the image after the screen is gone.
        if (mAdAnimator != null) {
            mAdAnimator.cancel();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Only this screen's own reference is cleared; a newer home screen that already replaced
        // mInstance stays reachable.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Extras from notifications, the widget and the restart after a login.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // At most one extra is acted on, checked in this order: the two link extras go to the
        // router, then the widget's class-detail, circle and sign-in flags.
        String miUrl = intent.getStringExtra("cpdaily_mi_url");
        String messageUrl = intent.getStringExtra("message_url");
        if (!TextUtils.isEmpty(miUrl)) {
            UrlRouter.handleMampUrl(this, miUrl);
        } else if (!TextUtils.isEmpty(messageUrl)) {
            UrlRouter.handleMampUrl(this, messageUrl);
        } else if (intent.getBooleanExtra("appwidget_class_detail", false)) {
            String url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                // The class detail opens only when the widget also sent a non-empty url.
                BrowsePageActivity.open("", url);
            }
        } else if (intent.getBooleanExtra("appwidget_circle", false)) {
            setCurrentTab(indexOfTab(ClassmateCircleFragment.class));
        } else if (intent.getBooleanExtra("appwidget_auth", false)) {
            // The sign-in page opens only once tenant info is known, with registration hidden;
            // without tenant info the flag is dropped.
            if (SystemManager.getInstance().getTenantInfo() != null) {
                Intent auth = new Intent(this, IdsLoginActivity.class);
                auth.putExtra("hide_register", true);
                startActivity(auth);
            }
        }
        // Each extra is handled once; a recreated activity must not open the page again.
        intent.removeExtra("cpdaily_mi_url");
        intent.removeExtra("message_url");
        intent.removeExtra("appwidget_class_detail");
        intent.removeExtra("appwidget_circle");
        intent.removeExtra("appwidget_auth");
    }

    /**
     * Link rewrites and the white list for web pages (BrowsePageActivity, MyColleagueActivity).
     */
    private void loadOssAppConfig() {
        // The current time in v makes each request URL different from earlier ones, so no cached
        // response to an earlier URL is reused.
        String url = HttpUrlManger.generateBasisUrl(String.format(Locale.CHINA, "appconfig/webview.json?v=%s", System.currentTimeMillis()));
        ApiManager.getInstance().loadDynamicUrl(url, new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (o != null) {
                    // The response arrives as a generic object; fastjson writes it back to JSON
                    // and Gson reads that into OssAppConfig. A null result keeps the config loaded
                    // earlier, if any.
                    mGlobalOssAppConfig = new Gson().fromJson(JSON.toJSONString(o), OssAppConfig.class);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Without the config web pages open unchanged.
            }
        });
    }

    // ------------------------------------------------------------------ tabs

    /** The Zhuge events of entering each of the students' tabs, by position. */
    private static final String[] TAB_ENTRY_EVENTS = {ZhuGeIoHelper.ENTER_HOME_PAGE, ZhuGeIoHelper.ENTER_DISCOVER,
            ZhuGeIoHelper.ENTER_IM_PAGE, ZhuGeIoHelper.ENTER_MY_PAGE};

    /**
     * One bottom tab: its label, the icons for the selected and normal state, its page class and
     * whether that page needs a login. fragment is filled on the first switch to the tab and
     * reused after that.
     */
    private static final class Tab {
        final String title;
        final int iconSelected;
        final int iconNormal;
        final Class<? extends Fragment> clazz;
        final boolean needLogin;
        Fragment fragment;

        Tab(String title, int iconSelected, int iconNormal, Class<? extends Fragment> clazz, boolean needLogin) {
            this.title = title;
            this.iconSelected = iconSelected;
            this.iconNormal = iconNormal;
            this.clazz = clazz;
            this.needLogin = needLogin;
        }
    }

    private void buildTabs() {
        mTabs.clear();
        SystemManager sm = SystemManager.getInstance();
        // The work edition needs a login and the edition check in SystemManager; only this first
        // branch uses the five AMP3 pages.
        mWorkEdition = sm.isLogin() && sm.isTeacherVersionWorkEdition();
        if (mWorkEdition) {
            mTabs.add(new Tab("首页", R.drawable.tab_home_select, R.drawable.tab_home_unselect, TeacherMainFragment.class, true));
            mTabs.add(new Tab("工作", R.drawable.tab_find_select, R.drawable.tab_find_unselect, ApmJobsFragment.class, true));
            mTabs.add(new Tab("通知", R.drawable.tab_message_select, R.drawable.tab_message_unselect, NotificationFragment.class, true));
            mTabs.add(new Tab("通讯录", R.drawable.tab_message_select, R.drawable.tab_message_unselect, TeacherContactFragment.class, true));
            mTabs.add(new Tab("我的", R.drawable.tab_me_select, R.drawable.tab_me_unselect, TeacherPersonalFragment.class, true));
        } else if (sm.isLogin() && sm.isTeacher() && !sm.isAmp3VersionEnable()) {
            mTabs.add(new Tab("首页", R.drawable.tab_home_select, R.drawable.tab_home_unselect, TeacherHomeFragment.class, true));
            mTabs.add(new Tab("工作", R.drawable.tab_find_select, R.drawable.tab_find_unselect, TeacherWorkFragment.class, true));
            mTabs.add(new Tab("消息", R.drawable.tab_message_select, R.drawable.tab_message_unselect, NoticeFragment.class, true));
            mTabs.add(new Tab("我的", R.drawable.tab_me_select, R.drawable.tab_me_unselect, TeacherMineFragment.class, true));
            // This layout also counts as the work edition, so its tab 1 gets the to-do count and
            // switching tabs sends no Zhuge entry events.
            mWorkEdition = true;
        } else {
            // Visitors and students: home and circle open without a login, messages and me show
            // the log-in page until then; the circle tab takes the tenant's circle name when it
            // has one.
            String circleName = TenantInfo.getCircleName();
            mTabs.add(new Tab("首页", R.drawable.tab_home_select, R.drawable.tab_home_unselect, FeatureFragment.class, false));
            mTabs.add(new Tab(TextUtils.isEmpty(circleName) ? "圈子" : circleName, R.drawable.tab_find_select, R.drawable.tab_find_unselect, ClassmateCircleFragment.class, false));
            mTabs.add(new Tab("消息", R.drawable.tab_message_select, R.drawable.tab_message_unselect, RongConListFragment.class, true));
            mTabs.add(new Tab("我的", R.drawable.tab_me_select, R.drawable.tab_me_unselect, MeFragment.class, true));
        }

        // Views of an earlier build are dropped so each Tab has exactly one view at its own index.
        mTabBar.removeAllViews();
        mTabViews.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < mTabs.size(); i++) {
            // The index is captured per view so each tab's click selects that tab.
            final int index = i;
            View tabView = inflater.inflate(R.layout.item_home_tab, mTabBar, false);
            ((TextView) tabView.findViewById(R.id.tv_home_tab)).setText(mTabs.get(i).title);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            mTabBar.addView(tabView);
            mTabViews.add(tabView);
        }
        // Selects the first tab, which also creates and adds its fragment.
        setCurrentTab(TAB_HOME);
    }

    /**
     * Classes are compared by identity; a class not among the current tabs gives TAB_HOME, so
     * callers that need that exact tab check mTabs.get(result).clazz afterwards, as
     * refreshTabUnreadMessageSize and onMsgRedEvent do.
     */
    int indexOfTab(Class<? extends Fragment> clazz) {
        for (int i = 0; i < mTabs.size(); i++) {
            if (mTabs.get(i).clazz == clazz) {
                return i;
            }
        }
        return TAB_HOME;
    }

    /**
     * A tab that needs a login gets MultiLoginFragment while logged out, and switchFragment keeps
     * that fragment in the tab. Listed classes use their newInstance factories; any other class is
     * built by Fragment.instantiate from its name, which needs a public no-argument constructor.
     */
    private Fragment createFragment(Tab tab) {
        boolean login = SystemManager.getInstance().isLogin();
        if (tab.needLogin && !login) {
            return MultiLoginFragment.newInstance();
        }
        Class<? extends Fragment> c = tab.clazz;
        if (c == FeatureFragment.class) return FeatureFragment.newInstance();
        if (c == ClassmateCircleFragment.class) return ClassmateCircleFragment.newInstance();
        if (c == RongConListFragment.class) return RongConListFragment.newInstance();
        if (c == MeFragment.class) return MeFragment.newInstance();
        if (c == TeacherMainFragment.class) return TeacherMainFragment.newInstance();
        if (c == ApmJobsFragment.class) return ApmJobsFragment.newInstance();
        if (c == NotificationFragment.class) return NotificationFragment.newInstance();
        if (c == TeacherContactFragment.class) return TeacherContactFragment.newInstance();
        if (c == TeacherPersonalFragment.class) return TeacherPersonalFragment.newInstance();
        if (c == TeacherHomeFragment.class) return TeacherHomeFragment.newInstance();
        if (c == TeacherWorkFragment.class) return TeacherWorkFragment.newInstance();
        if (c == TeacherMineFragment.class) return TeacherMineFragment.newInstance();
        return Fragment.instantiate(this, c.getName());
    }

    @Override
    public void switchFragment(int frag) {
        // Out-of-range indexes and the tab already shown are ignored, so tapping the selected tab
        // does nothing.
        if (frag < 0 || frag >= mTabs.size() || frag == mCurrentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The outgoing fragment is read before mCurrentTab changes; it is hidden below and handed
        // to the tracking calls.
        Fragment current = mCurrentTab >= 0 ? mTabs.get(mCurrentTab).fragment : null;
        Tab target = mTabs.get(frag);
        if (target.fragment == null) {
            // A fragment restored by the system after a process death is reused.
            target.fragment = fm.findFragmentByTag("home_tab_" + frag);
        }
        if (target.fragment == null) {
            target.fragment = createFragment(target);
        }
        if (current != null && current.isAdded()) {
            transaction.hide(current);
        }
        // Each fragment is added once under home_tab_<index>, the tag the restore lookup above
        // searches for, and afterwards is only shown and hidden, so it keeps its state between
        // switches.
        if (!target.fragment.isAdded()) {
            transaction.add(R.id.fl_home_content, target.fragment, "home_tab_" + frag);
        }
        transaction.show(target.fragment);
        // commitAllowingStateLoss lets a switch that comes after the state was saved, such as one
        // from open or an event, still go through; such a switch is not part of the saved state.
        transaction.commitAllowingStateLoss();
        TrackTime.trackSwitch(current, target.fragment);
        // the tab's page to Umeng, a student tab's entry to Zhuge (as MainPresenter.switchNavTab
        // does for those four); the log-in page in a tab reports its page itself
        if (current != null && !(current instanceof MultiLoginFragment)) {
            UmengHelper.onPauseByFragment(current);
        }
        if (!(target.fragment instanceof MultiLoginFragment)) {
            UmengHelper.onResumeByFragment(target.fragment);
            if (!mWorkEdition) {
                // TAB_ENTRY_EVENTS has four entries for the four student tabs and is indexed only
                // outside the work edition, when at most four tabs exist.
                ZhuGeIoHelper.trackNative(TAB_ENTRY_EVENTS[frag]);
            }
        }
        // Set last, after the tracking has used the outgoing fragment.
        mCurrentTab = frag;
    }

    @Override
    public void setCurrentTab(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        // Every tab view is restyled: the selected one gets its selected icon and the title bar
        // colour, the others their normal icon and grey. This also replaces any icon that
        // setRedReminder set through iconId.
        for (int i = 0; i < mTabViews.size(); i++) {
            TextView title = (TextView) mTabViews.get(i).findViewById(R.id.tv_home_tab);
            boolean selected = i == index;
            Tab tab = mTabs.get(i);
            title.setCompoundDrawablesWithIntrinsicBounds(0, selected ? tab.iconSelected : tab.iconNormal, 0, 0);
            title.setTextColor(selected ? getResources().getColor(R.color.title_bar_bg) : 0xFF999999);
            title.setSelected(selected);
        }
        switchFragment(index);
    }

    @Override
    public void refreshTabUnreadMessageSize(int size) {
        // In the teacher layouts there is no conversation list, indexOfTab gives TAB_HOME, and the
        // class check keeps the count off the home tab; the empty check guards the lookup.
        int message = indexOfTab(RongConListFragment.class);
        if (!mTabs.isEmpty() && mTabs.get(message).clazz == RongConListFragment.class) {
            setRedReminder(message, RED_TYPE_NUMBER, size > 0, 0, size);
        }
    }

    /**
     * Count of the teacher's open tasks, shown on the work tab (tab 1).
     */
    public void refreshWorkTodoMessageSize(int size) {
        // Only the teacher layouts hold the work page at index 1 (TAB_CIRCLE); in the student
        // layout that index is the circle, so the count is dropped there.
        if (mWorkEdition) {
            setRedReminder(TAB_CIRCLE, RED_TYPE_NUMBER, size > 0, 0, size);
        }
    }

    /**
     * @param id          tab index
     * @param type        RED_TYPE_DOT or RED_TYPE_NUMBER
     * @param visibility  false hides the reminder
     * @param iconId      when not 0, the tab's icon is replaced by this drawable
     * @param unReadCount the number shown for RED_TYPE_NUMBER (99+ above 99)
     */
    @Override
    public void setRedReminder(int id, int type, boolean visibility, int iconId, int unReadCount) {
        // Indexes without a tab view are ignored.
        if (id < 0 || id >= mTabViews.size()) {
            return;
        }
        View tabView = mTabViews.get(id);
        TextView badge = (TextView) tabView.findViewById(R.id.tv_home_tab_badge);
        // A replacement icon is applied even when the badge ends up hidden; the next setCurrentTab
        // restores the tab's own icons.
        if (iconId != 0) {
            ((TextView) tabView.findViewById(R.id.tv_home_tab)).setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        }
        // A number badge with a count of 0 or less is hidden just as with visibility false.
        if (!visibility || (type == RED_TYPE_NUMBER && unReadCount <= 0)) {
            badge.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams lp = badge.getLayoutParams();
        // Sizes are dp turned into pixels: at density 2 a number badge is 32 px high and a dot 16
        // px, and the minimum width equal to the height keeps the badge at least as wide as it is
        // high. A count of 120 shows 99+.
        if (type == RED_TYPE_NUMBER) {
            badge.setText(unReadCount > 99 ? "99+" : String.valueOf(unReadCount));
            lp.height = (int) (16 * getResources().getDisplayMetrics().density);
        } else {
            badge.setText("");
            lp.height = (int) (8 * getResources().getDisplayMetrics().density);
        }
        badge.setMinWidth(lp.height);
        badge.setLayoutParams(lp);
        badge.setVisibility(View.VISIBLE);
    }

    @Override
    public FragmentActivity getContext() {
        return this;
    }

    // ------------------------------------------------------------------ start ad

    /**
     * Shows the start image over home for three seconds, then fades it out. Tapping it opens the
     * ad's link.
     */
    @Override
    public void showAd(AdItem item) {
        mAdItem = item;
        // The image is looked up by drawable name; getIdentifier gives 0 when no such drawable
        // exists, and then, as with no view or no item, nothing is shown. mAdItem is set even in
        // that case.
        int startImage = getResources().getIdentifier("start_bg", "drawable", getPackageName());
        if (mIvAd == null || startImage == 0 || item == null) {
            return;
        }
        mIvAd.setImageResource(startImage);
        // Alpha and scale are reset because an earlier run leaves the view faded and doubled in
        // size.
        mIvAd.setAlpha(1f);
        mIvAd.setScaleX(1f);
        mIvAd.setScaleY(1f);
        mIvAd.setVisibility(View.VISIBLE);
        mIvAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdItem != null && !TextUtils.isEmpty(mAdItem.linkUrl)) {
                    BrowsePageActivity.open("", mAdItem.linkUrl);
                }
                closeAd();
            }
        });
        // After the 3000 ms delay the image fades from opaque to transparent while growing to
        // twice its size, over the animator's default duration.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 2f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 2f);
        mAdAnimator = ObjectAnimator.ofPropertyValuesHolder(mIvAd, alpha, scaleX, scaleY);
        mAdAnimator.setStartDelay(3000);
        // When the fade ends the image leaves the layout and loses its click handler.
        mAdAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideAdView();
            }
        });
        mAdAnimator.start();
    }

    @Override
    public void closeAd() {
        // Cancelling first keeps a pending fade from running on a view already hidden; the field
        // is cleared so onDestroy has nothing left to cancel.
        if (mAdAnimator != null) {
            mAdAnimator.cancel();
            mAdAnimator = null;
        }
        hideAdView();
    }

    private void hideAdView() {
        if (mIvAd != null) {
            mIvAd.setVisibility(View.GONE);
            mIvAd.setOnClickListener(null);
        }
        // With the item cleared, a late tap opens no link.
        mAdItem = null;
    }

    // ------------------------------------------------------------------ events

    /** Red dot of the me tab from MeHolder's counters. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgRedEvent(MsgRedEvent event) {
        // Same check as for messages: only a layout with MeFragment gets the dot.
        int me = indexOfTab(MeFragment.class);
        if (mTabs.isEmpty() || mTabs.get(me).clazz != MeFragment.class) {
            return;
        }
        // Any of the four counters above zero shows the dot; all four at zero hide it.
        boolean show = event.getNewVisitNum() > 0 || event.getNewFansNum() > 0
                || event.getNewFaqNum() > 0 || event.getNewReplyNum() > 0;
        setRedReminder(me, RED_TYPE_DOT, show, 0, 0);
    }

    /** The home menu's "switch to the work edition" or "switch to the info edition". */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeacherVersionChange(TeacherVersionChangeEvent event) {
        if (mInstance != this) {
            return; // a home screen that a newer one replaced switches nothing
        }
        // Flips the saved work-edition choice, then restarts home so the tabs are built again.
        SystemManager.getInstance().saveTeacherWorkEdition(!SystemManager.getInstance().isTeacherLocalWorkEdition());
        LoginCommonHelper.restartHome(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities the home screen started on its tab's behalf (album 9999, camera
        // 10000, crop) go to the tab shown.
        Fragment shown = mCurrentTab >= 0 ? mTabs.get(mCurrentTab).fragment : null;
        // Only request codes that fit in the low 16 bits are forwarded, for example 9999; codes
        // with upper bits set are those FragmentActivity encodes for a fragment's own
        // startActivityForResult, which super has already delivered.
        if (shown != null && (requestCode & 0xffff0000) == 0) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back keeps the app running in the background like the launcher's home.
        moveTaskToBack(true);
    }
}
