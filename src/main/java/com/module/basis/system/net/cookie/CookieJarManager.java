package com.module.basis.system.net.cookie;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.module.basis.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar of the app's OkHttp clients (ApiManager, OkHTTPHelper), shared with the WebView:
 * cookies a server sets are written into the WebView's {@link CookieManager}, and each request
 * sends the cookies the WebView holds for its URL. So a log-in done natively is seen by the H5
 * pages and the other way round. Where no WebView cookie store exists the cookies stay in
 * {@link #sFallbackStore}.
 */
public class CookieJarManager implements CookieJar {

    private static volatile CookieJarManager sInstance;

    /** Used only when the WebView's CookieManager cannot be had. */
    private static final CookieStore sFallbackStore = new CookieStore();

    private CookieJarManager() {
    }

    public static CookieJarManager getInstance() {
        if (sInstance == null) {
            synchronized (CookieJarManager.class) {
                if (sInstance == null) {
                    sInstance = new CookieJarManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies == null) {
            return;
        }
        for (Cookie cookie : cookies) {
            sync2WebViewCookie(cookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return getCookiesFromWebView(url.toString());
    }

    /**
     * Writes one cookie into the WebView's cookie store (under its domain and path).
     */
    public static void sync2WebViewCookie(Cookie cookie) {
        if (cookie == null) {
            return;
        }
        String url = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
        CookieManager cookieManager = webViewCookieManager();
        if (cookieManager == null) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null) {
                sFallbackStore.add(httpUrl, cookie);
            }
            return;
        }
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie.toString());
        try {
            cookieManager.flush();
        } catch (Throwable e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    /**
     * The cookies the WebView would send to url, as OkHttp cookies (a new, changeable list).
     */
    public static List<Cookie> getCookiesFromWebView(String url) {
        List<Cookie> cookies = new ArrayList<>();
        if (TextUtils.isEmpty(url)) {
            return cookies;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return cookies;
        }
        CookieManager cookieManager = webViewCookieManager();
        if (cookieManager == null) {
            cookies.addAll(sFallbackStore.get(httpUrl));
            return cookies;
        }
        String header = cookieManager.getCookie(url);
        if (TextUtils.isEmpty(header)) {
            return cookies;
        }
        for (String item : header.split(";")) {
            Cookie cookie = Cookie.parse(httpUrl, item.trim());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private static CookieManager webViewCookieManager() {
        try {
            return CookieManager.getInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
