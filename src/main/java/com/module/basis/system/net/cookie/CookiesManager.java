package com.module.basis.system.net.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar of the school-account (IDS/CAS) log-in page: the log-in screen copies cookies
 * between the WebView and {@link #cookieStore}, and a client built with this jar sends them.
 */
public class CookiesManager implements CookieJar {

    public static final CookieStore cookieStore = new CookieStore();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }
}
