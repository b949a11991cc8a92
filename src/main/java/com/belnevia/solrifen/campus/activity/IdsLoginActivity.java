package com.belnevia.solrifen.campus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemBootManager;
import com.belnevia.solrifen.campus.mvp.base.BaseCommActivity;
import com.belnevia.solrifen.campus.mvp.presenter.app.IdsLoginPresenter;
import com.belnevia.solrifen.campus.mvp.view.app.ILoginView;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.net.URLEncoder;

/**
 * School-account login. The school's own login page (CAS, cloud IDS or the not-cloud mobile
 * portal) runs in a WebView; when it redirects back with a ticket (or a mobile token), the ticket
 * goes to IdsLoginPresenter, which logs in, authenticates or adds the identity.
 *
 * Extras: loginType (CAS, CLOUD, NOTCLOUD; the tenant's joinType), loginName (title), tenant_id,
 * ids_auth_server, cas_auth_server, ids_app_id (default: the cached tenant's values), add_identity,
 * login_fail_restore_tgc (keep the school session cookie if this login is abandoned).
 */
public class IdsLoginActivity extends BaseCommActivity<IdsLoginPresenter> implements ILoginView {

    /**
     * CASTGC cookie of the school server saved before a fresh login page is shown. The presenter
     * clears it after a successful login; if it is still set when the page closes, the cookie is
     * put back so the old school session survives an abandoned login.
     */
    public static String temp_castgc;

    private WebView mWebView;
    private ProgressBar mProgressBar;

    private String mLoginType;
    private String mTenantId;
    private String mIdsServer;
    private String mCasServer;
    private String mAppId;
    private boolean mAddIdentity;
    private String mLoginPageUrl;
    private String mServiceUrl;
    /** Set once a ticket is handed to the presenter, so a redirect loop cannot log in twice. */
    private String mHandledTicket;

    @Override
    protected Class<IdsLoginPresenter> getPresenterClass() {
        return IdsLoginPresenter.class;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_ids_login;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mLoginType = intent.getStringExtra("loginType");
        if (TextUtils.isEmpty(mLoginType)) {
            mLoginType = CacheFactory.loadSpCache("join_type", String.class, "");
        }
        mTenantId = valueOr(intent.getStringExtra("tenant_id"), "tenant_id");
        mIdsServer = trimSlash(valueOr(intent.getStringExtra("ids_auth_server"), "ids_auth_server"));
        mCasServer = trimSlash(valueOr(intent.getStringExtra("cas_auth_server"), "cas_auth_server"));
        mAppId = valueOr(intent.getStringExtra("ids_app_id"), "appId");
        mAddIdentity = intent.getBooleanExtra("add_identity", false)
                || intent.getBooleanExtra("isAddIdentity", false);

        TextView title = (TextView) findViewById(R.id.tv_ids_login_title);
        String loginName = intent.getStringExtra("loginName");
        if (!TextUtils.isEmpty(loginName)) {
            title.setText(loginName);
        }
        findViewById(R.id.iv_ids_login_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mProgressBar = (ProgressBar) findViewById(R.id.pb_ids_login);
        mWebView = (WebView) findViewById(R.id.wv_ids_login);
        initWebView();

        if (intent.getBooleanExtra("login_fail_restore_tgc", false)) {
            temp_castgc = readCookie(schoolServer(), "CASTGC");
        } else {
            temp_castgc = null;
        }
    }

    private String valueOr(String value, String spKey) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return CacheFactory.loadSpCache(spKey, String.class, "");
    }

    private static String trimSlash(String url) {
        if (url == null) {
            return "";
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** The server whose session cookie the login page sets. */
    private String schoolServer() {
        return "CAS".equalsIgnoreCase(mLoginType) && !TextUtils.isEmpty(mCasServer) ? mCasServer : mIdsServer;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleRedirect(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // Some servers answer the form post with a page at the service address instead
                // of a redirect.
                if (handleRedirect(url)) {
                    view.stopLoading();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A login page with a broken certificate is not shown.
                handler.cancel();
            }
        });
    }

    /**
     * @return true when the url ends the login (a ticket was found), so the WebView must not load
     * it.
     */
    private boolean handleRedirect(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String ticket = null;
        if ("NOTCLOUD".equalsIgnoreCase(mLoginType)) {
            if (sameAddress(url, mIdsServer + "/mobile/default.html")) {
                ticket = Uri.parse(url).getQueryParameter("mobile_token");
            }
        } else if (!TextUtils.isEmpty(mServiceUrl) && sameAddress(url, mServiceUrl)) {
            ticket = Uri.parse(url).getQueryParameter("ticket");
        }
        if (TextUtils.isEmpty(ticket)) {
            return false;
        }
        if (!ticket.equals(mHandledTicket)) {
            mHandledTicket = ticket;
            MessageManager.showProgressDialog("登录中...", true);
            mPresenter.idsLoginByType(mAddIdentity, mTenantId, mLoginType, ticket);
        }
        return true;
    }

    /** Compares the addresses without scheme, so http and https redirects both match. */
    private static boolean sameAddress(String url, String prefix) {
        String a = url.replaceFirst("^https?://", "");
        String b = prefix.replaceFirst("^https?://", "");
        return !TextUtils.isEmpty(b) && a.startsWith(b);
    }

    /**
     * Loads the school's login page again: on start, and after a failed login or a tip.
     */
    @Override
    public void loadLoginH5() {
        mHandledTicket = null;
        mServiceUrl = trimSlash(HttpUrlManger.appBasisUrl()) + "/v6/auth/campus/" + mLoginType.toLowerCase() + "/login";
        try {
            String service = URLEncoder.encode(mServiceUrl, "utf-8");
            if ("CAS".equalsIgnoreCase(mLoginType)) {
                String server = TextUtils.isEmpty(mCasServer) ? mIdsServer + "/login" : mCasServer;
                mLoginPageUrl = server + (server.contains("?") ? "&" : "?") + "service=" + service;
            } else if ("CLOUD".equalsIgnoreCase(mLoginType)) {
                mLoginPageUrl = mIdsServer + "/login?service=" + service;
            } else if ("NOTCLOUD".equalsIgnoreCase(mLoginType)) {
                mLoginPageUrl = mIdsServer + "/mobile/auth?appId=" + URLEncoder.encode(mAppId, "utf-8");
            } else {
                mLoginPageUrl = null;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
            mLoginPageUrl = null;
        }
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                MessageManager.closeCurrentDialog();
                if (mWebView == null) {
                    return;
                }
                if (TextUtils.isEmpty(mLoginPageUrl) || !mLoginPageUrl.startsWith("http")) {
                    toast("学校未配置登录地址");
                    return;
                }
                mWebView.clearHistory();
                mWebView.clearFormData();
                mWebView.loadUrl(mLoginPageUrl);
            }
        });
    }

    private static String readCookie(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String cookies = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookies)) {
            return null;
        }
        for (String part : cookies.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && name.equals(kv[0])) {
                return kv[1];
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        SystemBootManager.getInstance().bootGuide(SystemBootManager.LOGIN_PAGE_CLOSE, this);
    }

    @Override
    public void onDestroy() {
        // An abandoned login gives the school session cookie back.
        if (!TextUtils.isEmpty(temp_castgc)) {
            String server = schoolServer();
            if (!TextUtils.isEmpty(server)) {
                CookieManager.getInstance().setCookie(server, "CASTGC=" + temp_castgc);
                CookieManager.getInstance().flush();
            }
            temp_castgc = null;
        }
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
