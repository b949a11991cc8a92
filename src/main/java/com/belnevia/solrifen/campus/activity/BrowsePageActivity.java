/*
 * Hosts a Cordova web page inside a native screen with a configurable title bar, and decides what
 * happens to each link the page tries to open. The static open methods check the URL, pack the
 * title, URL and display options into Intent extras, and start this activity from the foreground
 * BaseActivity. init reads those extras back and may append cache-busting or debug query
 * parameters or force landscape; callSuperOnCreateBefore reads the flags that choose the layout.
 * initView wires the title bar and the back logic, and getCordovaHolder lazily builds the web
 * container, its URL interception and its page-load listener. show passes the final URL to the
 * presenter, and the hardware back key goes through the same handler as the title-bar back button.
 */
package com.belnevia.solrifen.campus.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kf5.sdk.im.ui.BaseChatActivity;
import com.module.basis.system.net.cookie.CookieJarManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.bugly.crashreport.BuglyLog;
import com.solrifen.module.IClientModuleHelper;
import com.solrifen.pluginimpl.compplugin.OldPluginPublic;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.module.IGetWebView;
import com.belnevia.solrifen.campus.activity.module.WebViewScrollToAnim;
import com.belnevia.solrifen.campus.cordova.UIViewPlugin;
import com.belnevia.solrifen.campus.holder.cordova.CordovaHolder;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.BaseCommActivity;
import com.belnevia.solrifen.campus.mvp.base.track.TrackTime;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.campus.mvp.presenter.app.BrowsePagePresenter;
import com.belnevia.solrifen.campus.mvp.view.app.IBrowsePageView;
import com.belnevia.solrifen.plus.model.OssAppConfig;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.user.bean.event.FeedBackEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.cordova.config.PageProgressLisenter;
import org.apache.cordova.engine.IShouldOverrideUrlLoading;
import org.apache.cordova.engine.SystemWebView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import unnamed.CommonUtils;
import unnamed.MessageDialog;
import unnamed.StatusBarHelper;
import unnamed.TipOffset;
import unnamed.ToastUtils;
import unnamed.UrlRouter;
import unnamed.ApiManager;

import zhy.com.highlight.HighLight;

/**
 * Also serves as the click target for the highlight tip's iv_known button and as the
 * IBrowsePageView that BrowsePagePresenter drives; getPresenterClass ties mPresenter to that
 * presenter.
 */
public class BrowsePageActivity extends BaseCommActivity<BrowsePagePresenter> implements View.OnClickListener, IClientModuleHelper, IBrowsePageView {
    private static final String TAG = "BrowsePageActivity";

    private Button mBackBtn;
    private LinearLayout mBackLl;
    TextView mTvTitle;
    /**
     * Final launch URL after init has added any query parameters; show loads it, the back handler
     * compares against it, and it is reloaded when the sign-on cookie changes.
     */
    String mUrl;
    private String mTitle;


    private RelativeLayout mRlRoot;
    private RelativeLayout mRlContainer;

    private CordovaHolder mCordovaHolder;

    private HighLight mHightLight;
    /**
     * Checked by the five-second delayed reward task so that task does nothing once onDestroy has
     * run.
     */
    private boolean isDestroy;//页面销毁

    private View mTitleBar;
    private View mTitleBarNoSplit;


    /**
     * Static, so it is shared by every instance: openApp sets it before starting the screen, and
     * it is cleared when a web container is first created or when the back handler finishes the
     * page.
     */
    private static boolean mOpenAppFlag;

    private boolean isHideTitle;
    /**
     * Normalised in init to start with '#' so Color.parseColor in initView accepts it.
     */
    private String navBarBgColor;
    private boolean isFullWebView;
    private View split;
    private AppService appService;

    @Override
    public boolean needPullMode() {
        // Pull mode is disabled only while an openApp launch has not yet created its web
        // container.
        return mOpenAppFlag ? false : true;
    }

    /**
     * A null or empty URL only shows a warning and starts nothing; otherwise the title bar is
     * shown with default colour and normal layout.
     */
    public static void open(String title, String url, String shencePosition) {
        if (TextUtils.isEmpty(url)) {
            MessageManager.showMessage("无法打开无效地址", MessageManager.SingleMessageType.WARNING, 1500);
            return;
        }
        // The foreground BaseActivity supplies the Context for the Intent and starts the new
        // screen, so the page opens on top of whatever screen is in front.
        BaseActivity activity = BaseActivity.getForegroundActivity();
        Intent intent = new Intent(activity, BrowsePageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("shence_position", shencePosition);
        intent.putExtra("isHideTitle", false);
        intent.putExtra("navBarBgColor", "");
        intent.putExtra("isFullWebView", false);
        activity.startActivity(intent);
    }

    public static void open(String title, String url) {
        // Delegates with the title bar visible and no custom bar colour.
        open(title, url, false, "");
    }

    /**
     * Same extras as open, but the position label is fixed and hasCordovaPermission is added;
     * passing false is the only way in this class to stop the legacy JavaScript interface from
     * being attached in getCordovaHolder.
     */
    public static void openWithPermission(String title, String url, boolean hasCordovaPermission) {
        if (TextUtils.isEmpty(url)) {
            MessageManager.showMessage("无法打开无效地址", MessageManager.SingleMessageType.WARNING, 1500);
            return;
        }
        BaseActivity activity = BaseActivity.getForegroundActivity();
        Intent intent = new Intent(activity, BrowsePageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("shence_position", "同学圈");
        intent.putExtra("isHideTitle", false);
        intent.putExtra("navBarBgColor", "");
        intent.putExtra("isFullWebView", false);
        intent.putExtra("hasCordovaPermission", hasCordovaPermission);
        activity.startActivity(intent);
    }

    //配置是否需要隐藏标题栏和自定义标题栏背景色
    public static void open(String title, String url, boolean isHideTitle, String navBarBgColor) {
        // Delegates with the normal, non-full-screen layout.
        open(title, url, isHideTitle, navBarBgColor, false);
    }

    //isFullWebView:全屏模式
    public static void open(String title, String url, boolean isHideTitle, String navBarBgColor, boolean isFullWebView) {
        // Unlike the three-argument variant, this one sets no shence_position extra.
        if (TextUtils.isEmpty(url)) {
            MessageManager.showMessage("无法打开无效地址", MessageManager.SingleMessageType.WARNING, 1500);
            return;
        }
        BaseActivity activity = BaseActivity.getForegroundActivity();
        Intent intent = new Intent(activity, BrowsePageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isHideTitle", isHideTitle);
        intent.putExtra("navBarBgColor", navBarBgColor);
        intent.putExtra("isFullWebView", isFullWebView);
        activity.startActivity(intent);
    }


    /**
     * Launch path for an app entry: it logs the request, resets login state, sets mOpenAppFlag,
     * and marks the Intent with openApp and progressShow.
     */
    public static void openApp(String title, String url, AppService appService) {
        if (TextUtils.isEmpty(url)) {
            MessageManager.showMessage("无法打开无效地址", MessageManager.SingleMessageType.WARNING, 1500);
            return;
        }
        BuglyLog.e(TAG, BaseChatActivity.getCustomParams(false).toString() + " 打开App时：" + "title=" + title + ",openUrl=" + url + ",appService=" + new Gson().toJson(appService));
        LoginCommonHelper.resetLoginState();
        // When the BUGLY_REPORT preference is on, the WebView cookies for the URL are read; the
        // returned list is not used here.
        boolean isCaptureNetworkErrorMessage = SPCacheUtil.getBoolean("BUGLY_REPORT", false);
        if (isCaptureNetworkErrorMessage) {
            CookieJarManager.getCookiesFromWebView(url);
        }
        // Set before startActivity so the new instance already sees it when needPullMode is
        // queried.
        mOpenAppFlag = true;
        BaseActivity activity = BaseActivity.getForegroundActivity();
        Intent intent = new Intent(activity, BrowsePageActivity.class);

        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("openApp", true);
        intent.putExtra("progressShow", true);
        // Only added when present; init reads it back with getParcelableExtra, and a null there
        // means initView shows no feedback entry.
        if (appService != null) {
            intent.putExtra("appInfo", appService);
        }
        activity.startActivity(intent);
    }

    @Override
    public void initWaveProgress() {
        // Fills inherited progress fields; closeWaveProgress hides the wave view when a page
        // finishes loading.
        waveView = findViewById(R.id.wave_view);
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }

    @Override
    public Class<BrowsePagePresenter> getPresenterClass() {
        return BrowsePagePresenter.class;
    }

    @Override
    public boolean isNeedEventBus() {
        // Registers with EventBus so onMessageTip receives FeedBackEvent posts.
        return true;
    }

    @Override
    public boolean needCordova() {
        return true;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            mUrl = intent.getStringExtra("url");

            TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
            // The tenant flag is compared with "YES" ignoring case. When it is set, every URL
            // except the three listed patterns gets a timestamp parameter, so a URL with query a=1
            // becomes a=1&timestamp=<current millis> and no cached copy matches.
            if (tenantInfo != null && "YES".equalsIgnoreCase(tenantInfo.appCacheDisable)) {
                if (!mUrl.contains("www.app-one.example") && !mUrl.contains("schoolTimetable/mobile") && !mUrl.contains("mobile/mySchoolTimetable")) {
                    Log.e(TAG, "租户配置了忽略缓存&&非app-one链接&&非课表链接，需要加上随机参数");
                    HttpUrl urlHelper = HttpUrl.parse(mUrl);
                    // HttpUrl.parse returns null for anything that is not an http or https URL, so
                    // such URLs are left unchanged here and in the debug step below.
                    if (null != urlHelper) {
                        mUrl = urlHelper.newBuilder().addQueryParameter("timestamp", String.valueOf(System.currentTimeMillis())).toString();
                    }
                }
            }

            boolean isCaptureNetworkErrorMessage = SPCacheUtil.getBoolean("BUGLY_REPORT", false);
            // The remote-debug parameter is added only when both the preference and debug mode are
            // on.
            if (isCaptureNetworkErrorMessage && CommonUtils.isDebugMode()) {
                HttpUrl urlHelper = HttpUrl.parse(mUrl);
                if (null != urlHelper) {
                    mUrl = urlHelper.newBuilder().addQueryParameter("cpdailyRemoteDebug", "true").toString();
                }
            }

            if (!TextUtils.isEmpty(mUrl)) {
                Uri uri = Uri.parse(mUrl);
                if (null != uri) {
                    String landscape = uri.getQueryParameter("landscape");
                    // Uri.getQueryParameter decodes the value and trim removes spaces, so
                    // landscape=%20TRUE also forces landscape; no value here ever switches back to
                    // portrait.
                    if (!TextUtils.isEmpty(landscape) && "true".equalsIgnoreCase(landscape.trim())) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }


            isHideTitle = intent.getBooleanExtra("isHideTitle", false);
            navBarBgColor = intent.getStringExtra("navBarBgColor");

            // Null unless the screen was started through openApp with a non-null AppService.
            appService = intent.getParcelableExtra("appInfo");


            // mH5PageParameter is shared state filled here and in initView; it receives the URL
            // after any parameters were appended.
            mH5PageParameter.url = mUrl;
            // None of the static open methods in this class put an id extra.
            mH5PageParameter.appId = getIntent().getStringExtra("id");

            if (!TextUtils.isEmpty(navBarBgColor)) {
                // Adds the missing '#', so "ff0000" becomes "#ff0000".
                navBarBgColor = navBarBgColor.startsWith("#") ? navBarBgColor : "#" + navBarBgColor;
            }
        }
    }

    @Override
    public void callSuperOnCreateBefore() {
        // Both flags are assigned before the superclass step runs, so anything it triggers sees
        // them, including getContentViewId choosing the layout. hasCordovaPermission defaults to
        // true when the extra is absent.
        hasCordovaPermission = getIntent().getBooleanExtra("hasCordovaPermission", true);
        isFullWebView = getIntent().getBooleanExtra("isFullWebView", false);
        super.callSuperOnCreateBefore();
    }

    @Override
    public int getContentViewId() {
        if (isFullWebView) {//全屏样式
            return R.layout.activity_browse_full_page;
        } else {
            return R.layout.activity_browse_default_page;
        }
    }

    @Override
    public void initView() {
        mRlRoot = findViewById(R.id.root_view);
        mTitleBar = findViewById(R.id.browse_title_bar);
        mTitleBarNoSplit = findViewById(R.id.browse_title_bar_relative);
        split = findViewById(R.id.split);
        mRlContainer = (RelativeLayout) findViewById(R.id.ll_container);

        mBackBtn = (Button) findViewById(R.id.iv_back);
        mBackLl = (LinearLayout) findViewById(R.id.back_ll);
        // The title-bar views are stored in mH5PageParameter so code holding that object can
        // change the buttons and titles.
        mH5PageParameter.closeBtn = (Button) findViewById(R.id.btn_close);
        mH5PageParameter.closeLl = (LinearLayout) findViewById(R.id.close_ll);
        mH5PageParameter.rightBtn1 = (Button) findViewById(R.id.btn_right_1);
        mH5PageParameter.rightBtn2 = (Button) findViewById(R.id.btn_right_2);
        mH5PageParameter.feedBackTv = (TextView) findViewById(R.id.feed_back);
        // The feedback entry appears only for openApp launches whose AppService has a non-empty
        // appId.
        if (appService != null && !TextUtils.isEmpty(appService.appId)) {
            mH5PageParameter.feedBackTv.setVisibility(View.VISIBLE);
            mH5PageParameter.feedBackTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openFeedBack(BrowsePageActivity.this, "app_status", appService.appId, appService.getName(), appService.version);
                }
            });
        }
        mH5PageParameter.titleLl = (LinearLayout) findViewById(R.id.linear_title);
        mH5PageParameter.mainTitleTv = (TextView) findViewById(R.id.main_title);
        mH5PageParameter.subTitleTv = (TextView) findViewById(R.id.sub_title);
        mH5PageParameter.rightImg = (ImageView) findViewById(R.id.img_right);
        mH5PageParameter.rightImg1 = (ImageView) findViewById(R.id.img_right_1);
        mH5PageParameter.rightImg2 = (ImageView) findViewById(R.id.img_right_2);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mH5PageParameter.backBtn = mBackBtn;
        mH5PageParameter.backLl = mBackLl;
        mH5PageParameter.titleTv = mTvTitle;
        mH5PageParameter.titleBar = mTitleBar;
        mH5PageParameter.mTitleBarNoSplit = mTitleBarNoSplit;
        mH5PageParameter.splitView = split;

        // Close leaves the screen at once, whatever the web history holds.
        mH5PageParameter.closeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput(view);
                finish();
            }
        });
        // Back order: with no web view, finish. If the launch URL carries a url query parameter
        // equal to the current page, finish. If there is history, go back and reveal the close
        // button so the user can leave in one tap. Otherwise finish and clear mOpenAppFlag.
        mBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCordovaHolder creates the container on first use, so this can trigger its
                // whole setup.
                WebView webView = (WebView) getCordovaHolder().getWebView();
                if (webView == null) {
                    hideInput(view);
                    mOpenAppFlag = false;
                    finish();
                } else {
                    Uri uri = Uri.parse(mUrl);
                    if (null != uri && TextUtils.equals(uri.getQueryParameter("url"), webView.getUrl())) {
                        finish();
                    } else if (webView.canGoBack()) {
                        webView.goBack();
                        mH5PageParameter.closeLl.setVisibility(View.VISIBLE);
                    } else {
                        hideInput(view);
                        mOpenAppFlag = false;
                        finish();
                    }
                }
            }
        });
        mTvTitle.setText(mTitle);
        if (isHideTitle) {
            mTitleBar.setVisibility(View.GONE);
        }
        // Applied before the full-screen block, so in full-screen mode the transparent background
        // below replaces this colour.
        if (!TextUtils.isEmpty(navBarBgColor)) {
            mTitleBarNoSplit.setBackgroundColor(Color.parseColor(navBarBgColor));
        }
        //全屏页需要透明背景
        if (isFullWebView) {
            mTitleBarNoSplit.setBackgroundResource(R.color.transparent);
            split.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            mBackBtn.setBackgroundResource(R.drawable.back_icon_white);
        }
        // An empty listener makes the bar clickable, so taps on it are consumed instead of passing
        // through.
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The helper's callback yields null until the Cordova container exists.
        new WebViewScrollToAnim(mTitleBarNoSplit, new IGetWebView() {
            @Override
            public WebView getWebView() {
                return mCordovaHolder != null ? (WebView) mCordovaHolder.getWebView() : null;
            }
        });

        //状态栏颜色
        mTitleBarNoSplit.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarHelper.setStatusBarColor(BrowsePageActivity.this, Color.parseColor("#ffffff"), 0);
                } else {
                    StatusBarHelper.setStatusBarColor(BrowsePageActivity.this, Color.parseColor("#ffffff"), 120);
                }
            }
        });
    }

    @Override
    public CordovaHolder getCordovaHolder() {
        // Lazily created once; later calls return the cached holder.
        if (null != mCordovaHolder) {
            return mCordovaHolder;
        }
        mCordovaHolder = getCordovaHolder(mRlContainer);
        // The first container creation ends the openApp state, so needPullMode returns true again
        // from here on.
        mOpenAppFlag = false;
        // 处理特殊逻辑

        View view = mCordovaHolder.getWebView();
        // URL interception and the legacy interface are installed only when the engine's view is a
        // SystemWebView.
        if (view instanceof SystemWebView) {
            SystemWebView systemWebView = (SystemWebView) view;
            // the older light apps' window interface, only where the page may use the bridge
            if (hasCordovaPermission) {
                OldPluginPublic oldPlugin = new OldPluginPublic();
                oldPlugin.setPluginProxy(this);
                systemWebView.addJavascriptInterface(oldPlugin, OldPluginPublic.SERVICE_NAME);
            }
            // Checks run in order and the first match returns true, meaning the WebView does not
            // load the URL itself.
            systemWebView.getWebViewClient().setShouldOverrideUrlLoading(new IShouldOverrideUrlLoading() {
                @Override
                public boolean shouldOverrideUrlLoading(String url) {
                    // On a fixed registration-success URL, a dialog is shown on the main thread,
                    // and confirming it closes this screen.
                    if (url.equals("http://reg.app-one.example/register/success.html")) {
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                String str = "注册成功，请登录！";
                                final MessageDialog messageDialog = new MessageDialog(BaseActivity.getForegroundActivity()).init();
                                messageDialog.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                                messageDialog.setTitle("友情提示");
                                messageDialog.setMessage(str);
                                messageDialog.show();
                            }
                        });
                        return true;
                    }
                    String uri = SPCacheUtil.getString("password_modify_success_url", "");
                    if (uri.equals(url)) {
                        // Reaching the stored password-change success URL logs the user out
                        // instead of loading the page.
                        SystemManager.getInstance().logout();
                        return true;
                    }
                    //有赞商城
                    if (url.startsWith("mamp://youzan")
                            || url.startsWith("campusnextins://" + "mamp://youzan")) {
                        UrlRouter.openLinkWithTitle(BrowsePageActivity.this, url, "", "");
                        return true;
                    }
                    // The URL is lower-cased and decoded before the last path segment is taken, so
                    // a path ending in Report.PDF yields report.pdf and downloads; any query
                    // parameter disables this branch.
                    String decodeUrl = Uri.decode(url.toLowerCase());
                    Uri mUri = Uri.parse(decodeUrl);
                    String fileName = mUri.getLastPathSegment();
                    if (null != fileName && mUri.getQueryParameterNames().size() == 0 &&
                            (fileName.endsWith(".jpeg") || fileName.endsWith(".jpg")
                                    || fileName.endsWith(".png") || fileName.endsWith(".zip") || fileName.endsWith(".rar")
                                    || fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".ppt") || fileName.endsWith(".pptx")
                                    || fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".pdf"))) {
                        CommonUtils.downloadAttachment(BrowsePageActivity.this, url, fileName);
                        return true;
                    }
                    // These schemes are handed to whatever app handles them through ACTION_VIEW.
                    if (url.startsWith("campusnextins")
                            || url.startsWith("mailto:")
                            || url.startsWith("geo:")
                            || url.startsWith("tel:")
                            ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("weixin://wap/pay?")) {
                        // 跳转app支付
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (!(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("mamp://"))) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else {
                        //优先复写操作
                        OssAppConfig ossAppConfig = HomeActivity.mGlobalOssAppConfig;
                        if (null != ossAppConfig) {
                            List<OssAppConfig.OverrideUrlsEntity> overrideUrls = ossAppConfig.getOverrideUrls();
                            if (null != overrideUrls && !overrideUrls.isEmpty()) {
                                for (OssAppConfig.OverrideUrlsEntity entity : overrideUrls) {
                                    if (!TextUtils.isEmpty(entity.getOriginUrl())
                                            && !TextUtils.isEmpty(entity.getDescUrl())
                                            && url.startsWith(entity.getOriginUrl())) {
                                        mPresenter.loadUrl(entity.getDescUrl());
                                        return true;
                                    }
                                }
                            }
                        }
                        if (url.startsWith("mamp://kuolie?")) {
                            UrlRouter.handleMampUrl(BrowsePageActivity.this, url);
                            return true;
                        }
                        // For sign-on server URLs, the CASTGC cookie in the WebView is compared
                        // with the saved user_tgc. If a saved value exists and differs, all
                        // cookies are cleared, login state is reset and the launch URL is
                        // reloaded.
                        String idsAuthServer = CacheFactory.loadSpCache("ids_auth_server", String.class, "");
                        if (url.startsWith(idsAuthServer)) {
                            String lastUserTgc = SPCacheUtil.getString("user_tgc", "");
                            List<Cookie> cookies = CookieJarManager.getCookiesFromWebView(idsAuthServer);
                            for (int i = 0; i < cookies.size(); i++) {
                                Cookie cookie = cookies.get(i);
                                if (TextUtils.equals(cookie.name(), "CASTGC")) {
                                    if (!TextUtils.isEmpty(lastUserTgc)
                                            && !TextUtils.equals(cookie.value(), lastUserTgc)) {//如果同步TGC发生变化，清除掉web缓存，重新登录
                                        CookieManager.getInstance().removeAllCookie();
                                        LoginCommonHelper.resetLoginState();
                                        mCordovaHolder.loadUrl(mUrl);
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    // Remaining http, https and mamp links are loaded by the WebView as usual.
                    return false;
                }
            });
        }
        mCordovaHolder.setPageProgressLisenter(new PageProgressLisenter() {
            // Start time of the current load, shared by startLoading and endLoading.
            long time;

            @Override
            public void setJavascriptMonitor(WebView webView) {
            }

            @Override
            public void startLoading(WebView webView) {
                time = System.currentTimeMillis();
                ToastUtils.showDebugToast("页面开始加载");

            }

            @Override
            public void endLoading() {
                long endTime = System.currentTimeMillis();
                // Whole seconds by integer division, so a 2999 ms load reports 2.
                ToastUtils.showDebugToast(String.format("页面结束加载,耗时：%d秒", (endTime - time) / 1000));
                closeWaveProgress();
                //状态栏颜色
                mTitleBarNoSplit.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            StatusBarHelper.setStatusBarColor(BrowsePageActivity.this, Color.parseColor("#ffffff"), 0);
                        } else {
                            StatusBarHelper.setStatusBarColor(BrowsePageActivity.this, Color.parseColor("#ffffff"), 120);
                        }
                    }
                });
                // For study course-detail pages, a score reward appears five seconds after each
                // page load finishes, unless the screen was destroyed meanwhile.
                if (mUrl.contains("/h5/study") && mUrl.contains("coursedetail")) {
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroy) {
                                return;
                            }
                            ApiManager.getInstance().showScoreReward(BrowsePageActivity.this, "LEARNING_CARD", true);
                        }
                    }, 5000);
                }
            }

            @Override
            public void progress(int i) {
            }
        });
        return mCordovaHolder;
    }

    private void closeWaveProgress() {
        // Uses the fields set in initWaveProgress, so that method must have run first.
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy; the pending reward task reads it when it fires.
        isDestroy = true;
        UIViewPlugin uiViewPlugin = (UIViewPlugin) getUIPluginImpl();
        if (uiViewPlugin != null) {
            // Each tracking timer still open in UIViewPlugin is ended, then its map is cleared so
            // none is ended twice.
            Map<String, String> map = uiViewPlugin.getTrackTimeEventOptionsMap();
            if (map != null) {
                for (String key : map.keySet()) {
                    TrackTime.trackEnd(key);
                }
                uiViewPlugin.clearTrackTimeEventOptionsMap();
            }
        }
    }

    @Override
    public void show() {
        // Called once the view is ready; loads the URL that init prepared.
        mPresenter.loadUrl(mUrl);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // All back-key events are consumed. Only the first ACTION_DOWN (repeat count 0) runs the
        // back handler, so holding the key does not step back repeatedly.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    if (event.getRepeatCount() == 0) {
                        if (mBackLl != null) {
                            mBackLl.performClick();
                        }
                    }
                    return true;
                case KeyEvent.ACTION_UP:
                default:
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // iv_known is the button in the highlight tip; it moves to the next tip or removes the
        // overlay after the last one.
        if (v.getId() == R.id.iv_known) {
            if (mHightLight.isNext()) {
                mHightLight.next();
            } else {
                mHightLight.remove();
            }
        }
    }

    /**
     * Reads the first object in tips, where each key maps to a rectangle x, y, w, h in dp. Valid
     * rectangles whose key is not yet in the comma-separated app_tip_flag get a transparent anchor
     * view below the title bar, but only key "2" gets a highlight. With flag "1," and keys 1 and
     * 2, key 1 is skipped, key 2 is shown, and "1,2," is saved.
     */
    public void showNextKnownTipView(JSONArray tips) {
        String appTipFlag = CacheFactory.loadSpCache("app_tip_flag", String.class, "");
        mHightLight = new HighLight(this)
                .autoRemove(false)
                .intercept(true)
                .enableNext();
        List<View> rects = new ArrayList<>(2);
        mHightLight.anchor(mRlRoot);
        try {
            JSONObject jsonObject = tips.getJSONObject(0);
            JSONArray keys = jsonObject.names();
            int length = keys.length();
            for (int i = 0; i < length; i++) {
                String key = keys.getString(i);
                JSONObject jsonObjectValue = jsonObject.getJSONObject(key);
                int x = jsonObjectValue.getInt("x");
                int y = jsonObjectValue.getInt("y");
                int w = jsonObjectValue.getInt("w");
                int h = jsonObjectValue.getInt("h");
                if (x >= 0 && y >= 0 && w > 0 && h > 0) {
                    // The leading comma makes whole keys match: with flag "11,", key 1 checks
                    // ",11," for ",1," and is not skipped.
                    if (("," + appTipFlag).contains("," + key + ",")) {
                        continue;
                    }
                    appTipFlag += key + ",";
                    View anchorView = new View(this);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UIUtils.dip2px(w), UIUtils.dip2px(h));
                    int mTitleHeight = 0;
                    // In full-screen mode there is no title bar above the page, so no height is
                    // added to the top margin.
                    if (!isFullWebView) {
                        mTitleHeight = UIUtils.getDimens(R.dimen.public_title_bar_height);
                    }
                    layoutParams.topMargin = UIUtils.dip2px(y) + mTitleHeight;
                    layoutParams.leftMargin = UIUtils.dip2px(x);
                    anchorView.setLayoutParams(layoutParams);
                    mRlRoot.addView(anchorView);
                    if ("2".equals(key)) {
                        mHightLight.addHighLight(anchorView, R.layout.user_center_tip_view, new TipOffset(-UIUtils.getDip10() * 16), null);
                        rects.add(anchorView);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error stops parsing; highlights added before it are still shown.
            e.printStackTrace();
        }
        // If no highlight was added, the flag is neither saved nor is the overlay shown.
        if (rects.size() == 0) {
            return;
        }
        CacheFactory.refresSpCache("app_tip_flag", String.class, appTipFlag);
        mHightLight.show();
    }

    private void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);

        // Hides the soft keyboard before the screen finishes.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 1 or 2 shows a share-success toast; other codes are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    ToastUtils.showToast(this, "分享成功");
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageTip(final FeedBackEvent event) {
        // Any FeedBackEvent, on the main thread, shows an unsupported-link warning whatever the
        // event holds.
        alertWarn("不支持的链接类型");
    }
}
