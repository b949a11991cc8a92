/*
 * Shows a campus screen whose tabs come from a server call. initView binds the title bar, tab
 * strip, native content area and web container, then getCampusSetting fetches the tab list and
 * theme, builds one fragment and one tab entity per tab, and selects tab 0. switchNavTab maps the
 * chosen tab's code to a title, a title-bar search action and which of the two areas is visible,
 * then switchFragment hides the previous fragment and shows the chosen one. H5 tabs load their
 * link into a Cordova web view whose URL handler, built once in getCordovaHolder, routes special
 * schemes, file downloads and configured redirects.
 */
package com.belnevia.solrifen.plus.ui.myuniversity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.module.TabEntity;
import com.belnevia.solrifen.campus.holder.cordova.CordovaHolder;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.BaseCommActivity;
import com.belnevia.solrifen.campus.mvp.base.track.TrackTime;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickSchoolEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.SchoolTabNameEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.campus.mvp.presenter.app.BrowsePagePresenter;
import com.belnevia.solrifen.campus.mvp.view.app.IBrowsePageView;
import com.belnevia.solrifen.plus.model.MyCampusInfo;
import com.belnevia.solrifen.plus.model.MyCampusSettingBean;
import com.belnevia.solrifen.plus.model.OssAppConfig;
import com.belnevia.solrifen.plus.model.TabBean;
import com.belnevia.solrifen.plus.model.ThemeBean;
import com.belnevia.solrifen.plus.ui.appservice.AppServiceFragment;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.AppNewsMoreEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.cordova.config.PageProgressLisenter;
import org.apache.cordova.engine.IShouldOverrideUrlLoading;
import org.apache.cordova.engine.SystemWebView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.CommonUtils;
import unnamed.CollectionUtils;
import unnamed.MessageDialog;
import unnamed.StatusBarHelper;
import unnamed.UrlRouter;

/**
 * 我的同事
 */

public class MyColleagueActivity extends BaseCommActivity<BrowsePagePresenter> implements IBrowsePageView {
    TitleBar titleBar;
    View originView;
    CommonTabLayout commonTabLayout;

    private RelativeLayout mRlContainer;

    /**
     * Index of the fragment shown by the last switchFragment call, or -1 before the first, so the
     * next switch knows which fragment to hide.
     */
    int currentNavPosition = -1;
    /**
     * Tab last accepted by switchNavTab, -1 until then; read by the repeat-tap guard and by the
     * title tap, which acts only on tab 0.
     */
    int currentPos = -1;
    TenantInfo tenantInfo;
    /**
     * Set when a NEWS tab is built; jump2TenantNews looks up its index to select that tab.
     */
    SchoolNewsFragment schoolNewsFragment;
    Button mBackBtn;
    LinearLayout mBackLl;
    TextView mTvTitle;
    View mTitleBar;
    View mTitleBarNoSplit;
    View split;
    /**
     * Set when a SERVICE tab is built; the title bar's search action does nothing while it is
     * null, and with several SERVICE tabs it holds the last one built.
     */
    AppServiceFragment appServiceFragment;
    MyCampusInfo myCampusInfo;
    /**
     * Holds one fragment per entry of list, in the same order, so one tab index addresses both;
     * null until the campus request returns a non-empty tab list.
     */
    List<Fragment> childFragmentList;
    ArrayList<CustomTabEntity> tabEntities;
    ThemeBean themeBean;
    List<TabBean> list;
    /**
     * Built lazily by getCordovaHolder and reused on later calls.
     */
    private CordovaHolder mCordovaHolder;

    @Override
    public void initView() {
        // The timer started here is closed in onDestroy under the same key.
        TrackTime.trackBegin("schoolTime_new");
        // Runs before getCampusSetting, so the web page parameters already hold their widgets
        // before any H5 tab can load a page.
        initCordovaView();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.university_tab);
        originView = findViewById(R.id.origin_view);
        mRlContainer = (RelativeLayout) findViewById(R.id.ll_container);
        tenantInfo = SystemManager.getInstance().getTenantInfo();
        // Asynchronous: the tab strip stays empty and no fragment is shown until the request's
        // callback runs.
        getCampusSetting();
        initListener();
    }

    /**
     * Copies each title-bar widget of the browse layout into the inherited mH5PageParameter, so
     * the shared page parameters refer to this screen's views.
     */
    private void initCordovaView() {
        mTitleBarNoSplit = findViewById(R.id.browse_title_bar_relative);
        split = findViewById(R.id.split);
        mBackBtn = (Button) findViewById(R.id.iv_back);
        mBackLl = (LinearLayout) findViewById(R.id.back_ll);
        Button closeButton = (Button) findViewById(R.id.btn_close);
        mH5PageParameter.closeBtn = closeButton;
        LinearLayout closeLl = (LinearLayout) findViewById(R.id.close_ll);
        mH5PageParameter.closeLl = closeLl;
        Button navButton = (Button) findViewById(R.id.btn_right_1);
        mH5PageParameter.rightBtn1 = navButton;
        Button navButton2 = (Button) findViewById(R.id.btn_right_2);
        mH5PageParameter.rightBtn2 = navButton2;
        TextView feedBack=(TextView) findViewById(R.id.feed_back);
        mH5PageParameter.feedBackTv=feedBack;
        LinearLayout linearTitle = (LinearLayout) findViewById(R.id.linear_title);
        mH5PageParameter.titleLl = linearTitle;
        TextView mainTitle = (TextView) findViewById(R.id.main_title);
        mH5PageParameter.mainTitleTv = mainTitle;
        TextView subTitle = (TextView) findViewById(R.id.sub_title);
        mH5PageParameter.subTitleTv = subTitle;
        ImageView imgRight = (ImageView) findViewById(R.id.img_right);
        mH5PageParameter.rightImg = imgRight;
        ImageView imageView=(ImageView)findViewById(R.id.img_right_1);
        mH5PageParameter.rightImg1 = imageView;
        ImageView imgRight2 = (ImageView) findViewById(R.id.img_right_2);
        mH5PageParameter.rightImg2 = imgRight2;

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mH5PageParameter.backBtn = mBackBtn;
        mH5PageParameter.backLl = mBackLl;
        mH5PageParameter.titleTv = mTvTitle;
        mH5PageParameter.titleBar = mTitleBar;
        mH5PageParameter.mTitleBarNoSplit = mTitleBarNoSplit;
        mH5PageParameter.splitView = split;


    }

    /**
     * Time in milliseconds of the last accepted switch; it starts at 0.
     */
    long oldClickTabTime;

    /**
     * 切换导航 Tab：更新标题栏并显示对应页面，200ms 内的重复点击被忽略
     */
    public void switchNavTab(int currentPos) {
        long time = System.currentTimeMillis();
        // Repeated switches to the same tab closer than 200 ms apart are dropped, and so are
        // programmatic calls. For example, a tap at 1000 ms is taken, one on the same tab at
        // 1150 ms is ignored, and one at 1200 ms is taken. The first call always passes because
        // oldClickTabTime starts at 0.
        if (time - oldClickTabTime < 200 && currentPos == this.currentPos) {
            return;
        }
        // Only accepted switches move this timestamp, so ignored taps do not extend the 200 ms
        // window.
        oldClickTabTime = time;
        // Skips the switch while the tab data has not arrived (null list) or when the index is
        // past the fragments; list is read at the same index because both lists are filled in one
        // loop.
        if (childFragmentList != null && currentPos < childFragmentList.size()) {
            TabBean tab = list.get(currentPos);
            String tabNavbarName = tab.name;
            // Every accepted switch reports the tab name to tracking, including reselecting the
            // same tab after 200 ms.
            ShenCeHelper.track(ShenCeEvent.SCHOOL_TAB.getActionName(),
                    new SchoolTabNameEventProperty(tabNavbarName).toJsonObject());
            String titleName;
            // Tab 0 is always titled from the campus theme, falling back to the tenant name; for
            // example, a theme whose title is empty gives tenantInfo.name.
            if (currentPos == 0) {
                if (themeBean == null) {
                    titleName = tenantInfo.name;
                } else {
                    titleName = TextUtils.isEmpty(themeBean.title) ? tenantInfo.name : themeBean.title;
                }

                titleBar.setRightActionShow(true);
                // originView is the native fragment area and mRlContainer the web container; tab
                // 0, SERVICE and NEWS show the native area, H5 shows the web one, and any other
                // code leaves both as the previous tab set them.
                originView.setVisibility(View.VISIBLE);
                mRlContainer.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals(tab.code, "SERVICE")) {
                    // SERVICE and NEWS tabs use their server name, or a fixed default when that
                    // name is empty.
                    titleName = TextUtils.isEmpty(tabNavbarName) ? "校内服务" : tabNavbarName;
                    titleBar.setRightActionShow(true);
                    originView.setVisibility(View.VISIBLE);
                    mRlContainer.setVisibility(View.GONE);
                    titleBar.setRightActionShow(true);
                } else if (TextUtils.equals(tab.code, "NEWS")) {
                    titleName = TextUtils.isEmpty(tabNavbarName) ? "校内新闻" : tabNavbarName;
                    titleBar.setRightActionShow(false);
                    ShenCeHelper.track(ShenCeEvent.CLICK_SCHOOL.getActionName(),
                            new ClickSchoolEventProperty("校内资讯").toJsonObject());
                    originView.setVisibility(View.VISIBLE);
                    mRlContainer.setVisibility(View.GONE);
                } else if (TextUtils.equals(tab.code, "H5")) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_SCHOOL.getActionName(),
                            new ClickSchoolEventProperty("校内应用").toJsonObject());
                    titleBar.setRightActionShow(false);
                    titleName = tab.name;

                    originView.setVisibility(View.GONE);
                    mRlContainer.setVisibility(View.VISIBLE);
                    // The link is loaded on every accepted selection, so reselecting an H5 tab
                    // after the 200 ms window reloads its page.
                    loadUrl(tab.link);
                } else {
                    titleBar.setRightActionShow(false);
                    titleName = tab.name;
                }
            }
            titleBar.setTitleName(titleName);
            // Only tab 0 gets the drop-down icon, matching the title tap that opens the identity
            // switcher only on tab 0.
            if (currentPos == 0) {
                titleBar.setTitleIcon(R.drawable.school_drop_down);
            } else {
                titleBar.setTitleIcon(0);
            }
            if(themeBean!=null){
                // A null or malformed colour string makes parseColor throw; the exception is
                // dropped and the icon keeps its previous colour.
                try {
                    titleBar.setTitleIconColor(Color.parseColor(themeBean.getTitleCorlor()));
                } catch (Exception ignored) {
                }
            }
            // Stored before switchFragment so the repeat guard and the title tap already see the
            // new tab.
            this.currentPos = currentPos;
            switchFragment(currentPos);
        }

    }


    /**
     * 切换页面
     */
    private void switchFragment(int position) {

        // Expects childFragmentList to be non-null; switchNavTab, its only caller here, checks
        // that first.
        if (position >= childFragmentList.size()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        Fragment currentFragment = childFragmentList.get(position);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment oldFragment = null;
        // On the first switch currentNavPosition is -1, so nothing is hidden.
        if (currentNavPosition != -1) {
            oldFragment = childFragmentList.get(currentNavPosition);
        }
        if (oldFragment != null && oldFragment.isAdded()) {
            fragmentTransaction.hide(oldFragment);
        }
        // Fragments are added the first time they are shown, tagged with their index as text (for
        // example "2"); later switches only hide and show them, so each keeps its views and state.
        if (!currentFragment.isAdded()) {
            fragmentTransaction.add(R.id.container, currentFragment, position + "");
        }
        fragmentTransaction.show(currentFragment);
        // The commit may run from a network callback after the activity has saved its state, which
        // a plain commit would reject with an exception.
        fragmentTransaction.commitAllowingStateLoss();

        currentNavPosition = position;
    }


    private void initListener() {


        // The right-hand action opens the search of the services fragment and is ignored when no
        // SERVICE tab exists.
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {

                if (appServiceFragment != null) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_SCHOOL.getActionName(),
                            new ClickSchoolEventProperty("搜索").toJsonObject());
                    appServiceFragment.performSearchShow();
                }
            }
        });
        titleBar.getTvTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Identity switching is offered only while tab 0 is selected.
                if (currentPos == 0)
                    LoginCommonHelper.openSwitchIdentity(MyColleagueActivity.this);
            }
        });
    }

    /**
     * 获取Tab设置
     */
    private void getCampusSetting() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getCampusInfo(), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object t) {
                // A null conversion result leaves the screen untouched, without tabs.
                MyCampusSettingBean result = ApiManager.convertObject(t, MyCampusSettingBean.class);
                if (result != null) {
                    myCampusInfo = result.tenantConfigCampus;
                    list = result.tenantConfigCampusTabs;
                    themeBean = result.campusTheme;
                    if (themeBean != null) {
                        titleBar.setTitleName("" + themeBean.title);
                        // All colours share one try block, so the first colour that fails to parse
                        // stops the rest; for example, a bad title colour leaves both background
                        // colours unchanged.
                        try {
                            titleBar.setIvBackColor(Color.parseColor(themeBean.getTitleCorlor()));
                            titleBar.setTitleColor(Color.parseColor(themeBean.getTitleCorlor()));
                            titleBar.setTitleIconColor(Color.parseColor(themeBean.getTitleCorlor()));
                            titleBar.setRightTextColor(Color.parseColor(themeBean.getTitleCorlor()));
                            titleBar.setBackgroundColor(Color.parseColor(themeBean.getTitleBgcorlor()));
                            commonTabLayout.setBackgroundColor(Color.parseColor(themeBean.getTabBgcorlor()));
                        } catch (Exception ignored) {

                        }
                    }
                    // A null or empty tab list leaves the strip empty and childFragmentList null,
                    // so tab switches do nothing and jump2TenantNews opens the separate news page.
                    if (!CollectionUtils.isEmpty(list)) {
                        tabEntities = new ArrayList<>();
                        childFragmentList = new ArrayList<>(list.size());
                        tabEntities = new ArrayList<>(list.size());
                        // Fragments are created for the codes SERVICE, NEWS and H5, and an empty
                        // fragment stands in for any other code. A tab entity is added for every
                        // TabBean.
                        for (int i = 0; i < list.size(); i++) {
                            TabBean tabBean = list.get(i);
                            if (TextUtils.equals(tabBean.code, "SERVICE")) {
                                appServiceFragment = AppServiceFragment.newInstance();
                                appServiceFragment.setMyCampusInfo(myCampusInfo);
                                childFragmentList.add(appServiceFragment);
                            } else if (TextUtils.equals(tabBean.code, "NEWS")) {
                                schoolNewsFragment = SchoolNewsFragment.newInstance();
                                childFragmentList.add(schoolNewsFragment);
                            } else if (TextUtils.equals(tabBean.code, "H5")) {
                                WebviewFragment webviewFragment = WebviewFragment.newInstance(tabBean.link);
                                childFragmentList.add(webviewFragment);
                            } else {
                                childFragmentList.add(new Fragment());
                            }
                            // Without a campus theme the tabs carry no label colours of their own.
                            TabEntity tabEntity = new TabEntity(tabBean.name, tabBean.iconSelected, tabBean.icon, themeBean == null ? null : themeBean.getTabLabelColor(), themeBean == null ? null : themeBean.getTabLabelSelectColor(), 2);
                            tabEntities.add(tabEntity);
                        }

                        // Tab data is set before the listener is attached, and the first switch is
                        // made by the direct call below.
                        commonTabLayout.setTabData(tabEntities);
                        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                            @Override
                            public void onTabSelect(int position) {
                                switchNavTab(position);
                            }

                            @Override
                            public void onTabReselect(int position) {
                                // Reselecting goes through the same path, where the 200 ms guard
                                // drops rapid repeats.
                                switchNavTab(position);
                            }
                        });
                        // Shows the first tab as soon as the data arrives.
                        switchNavTab(0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the title falls back to a fixed name and the tabs stay empty.
                super.onError(e);
                titleBar.setTitleName("我的大学");
                alertWarn("加载失败，请稍后再试");
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activivity_my_colleague;
    }

    @Override
    public Class<BrowsePagePresenter> getPresenterClass() {
        return BrowsePagePresenter.class;
    }

    @Override
    public void show() {

    }

    /**
     * Uses the in-screen news tab when one was built and is in the fragment list, selecting it in
     * the tab strip and switching the content; otherwise opens the standalone news page.
     */
    public void jump2TenantNews() {
        if (schoolNewsFragment != null) {
            int position = childFragmentList.indexOf(schoolNewsFragment);
            if (position != -1) {
                commonTabLayout.setCurrentTab(position);
                switchNavTab(position);
            } else {
                UrlRouter.openSchoolNews(this, 1);
            }
        } else {
            UrlRouter.openSchoolNews(this, 1);
        }
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    /** 校内资讯's 更多 and the news strip's 更多 tile on the services tab post this. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppNewsMore(AppNewsMoreEvent event) {
        jump2TenantNews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the timer begun in initView.
        TrackTime.trackEnd("schoolTime_new");
    }


    @Override
    public boolean needCordova() {
        return true;
    }

    @Override
    public boolean needPullMode() {
        return false;
    }

    @Override
    public CordovaHolder getCordovaHolder() {
        // The first call builds the holder on the web container and installs the URL handler;
        // later calls return that same holder.
        if (mCordovaHolder != null) {
            return mCordovaHolder;
        }
        mCordovaHolder = getCordovaHolder(mRlContainer);
        View systemWebView = mCordovaHolder.getWebView();
        // The URL handler is installed only when the holder's web view is a SystemWebView.
        if (systemWebView instanceof SystemWebView) {
            ((SystemWebView) systemWebView).getWebViewClient().setShouldOverrideUrlLoading(new IShouldOverrideUrlLoading() {
                @Override
                public boolean shouldOverrideUrlLoading(final String url) {
                    // A fixed registration-success page is never loaded: a dialog is shown on the
                    // main thread instead, and its confirm button closes this screen.
                    if (url.equals("http://app.example/register/success.html")) {

                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is attached to whichever activity is in the
                                // foreground.
                                MessageDialog messageDialog = new MessageDialog(BaseActivity.getForegroundActivity()).setup();
                                messageDialog.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                                messageDialog.setTitle("友情提示");
                                messageDialog.setMessage("注册成功，请登录！");

                                messageDialog.show();

                            }
                        });

                        return true;
                    }
                    // A URL equal to the stored password-change success address logs the user out
                    // instead of loading.
                    if (SPCacheUtil.getString("password_modify_success_url", "").equals(url)) {
                        SystemManager.getInstance().logout();
                        return true;
                    } else if (url.startsWith("mamp://youzan") || url.startsWith("campusnextins://mamp://youzan")) {
                        UrlRouter.openLinkWithTitle(MyColleagueActivity.this, url, "", "");
                        return true;
                    } else {
                        Uri uri = Uri.parse(Uri.decode(url.toLowerCase()));
                        String path = uri.getLastPathSegment();
                        Set<String> params = uri.getQueryParameterNames();
                        // Downloads only when there are no query parameters: ".../report.pdf" is
                        // saved as "report.pdf" from the original URL, while ".../report.pdf?x=1"
                        // falls through to the scheme checks.
                        if (path != null && params.size() == 0 && (path.endsWith(".jpeg") || path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".zip") || path.endsWith(".rar") || path.endsWith(".doc") || path.endsWith(".docx") || path.endsWith(".ppt") || path.endsWith(".pptx") || path.endsWith(".xls") || path.endsWith(".xlsx") || path.endsWith(".pdf"))) {
                            CommonUtils.downloadAttachment(MyColleagueActivity.this, url, path);
                            return true;
                        } else if (url.startsWith("campusnextins") || url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } else if (url.startsWith("weixin://wap/pay?")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("mamp://")) {
                            // Web and mamp URLs are first checked against the global override
                            // list; the first entry whose origin prefixes the URL has its
                            // destination loaded through the presenter instead.
                            if (HomeActivity.mGlobalOssAppConfig != null) {
                                if (HomeActivity.mGlobalOssAppConfig.getOverrideUrls() != null && !HomeActivity.mGlobalOssAppConfig.getOverrideUrls().isEmpty()) {
                                    for (OssAppConfig.OverrideUrlsEntity urls : HomeActivity.mGlobalOssAppConfig.getOverrideUrls()) {
                                        if (!TextUtils.isEmpty(urls.getOriginUrl()) && !TextUtils.isEmpty(urls.getDescUrl()) && url.startsWith(urls.getOriginUrl())) {
                                            mPresenter.loadUrl(urls.getDescUrl());
                                            return true;
                                        }
                                    }
                                }
                            }
                            // These mamp links go to the router; other web and mamp URLs fall
                            // through.
                            if (url.startsWith("mamp://kuolie?")) {
                                UrlRouter.handleMampUrl(MyColleagueActivity.this, url);
                                return true;
                            }

                            // Returning false lets the web view load the URL itself.
                            return false;
                        } else {
                            // Any other scheme is opened as a browsable VIEW intent with its
                            // component and selector cleared, so the system resolves it from the
                            // data and category alone.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    }
                }
            });
        }
        // On every progress update the status bar is set to white on the UI thread, passing 0 on
        // Android 6.0 and later and 120 on earlier versions.
        mCordovaHolder.setPageProgressLisenter(new PageProgressLisenter() {
            @Override
            public void progress(int progress) {
                titleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        final int version = Build.VERSION.SDK_INT;
                        if (version >= Build.VERSION_CODES.M) {
                            StatusBarHelper.setStatusBarColor(MyColleagueActivity.this, Color.parseColor("#ffffff"), 0);
                        } else {
                            StatusBarHelper.setStatusBarColor(MyColleagueActivity.this, Color.parseColor("#ffffff"), 120);
                        }
                    }
                });

            }

            @Override
            public void startLoading(WebView webView) {


            }

            @Override
            public void endLoading() {

            }

            @Override
            public void setJavascriptMonitor(WebView webView) {
            }
        });
        return mCordovaHolder;
    }


    /**
     * Delegates to the presenter; switchNavTab calls this for H5 tabs after making the web
     * container visible.
     */
    private void loadUrl(String url) {
        /**
         * 打开webview，加载中
         */
        mPresenter.loadUrl(url);

    }
}
