package com.belnevia.solrifen.campus.config;

import android.text.TextUtils;

/**
 * 服务端地址管理
 * <p>
 * Every server address of the app comes from ONE setting: the system property
 * {@link #SERVER_URL_PROPERTY} ("campus.server.url"). Without it the app talks to the local
 * replacement server on the loopback address, port {@link #DEFAULT_PORT}. All other addresses
 * (REST base, open/app-centre base, H5 page base) are derived from it, so no host is named in the
 * code.
 */
public class HttpUrlManger {

    /** Name of the setting that holds the server's base URL, e.g. "http://127.0.0.1:18080/". */
    public static final String SERVER_URL_PROPERTY = "campus.server.url";

    /** Port of the local replacement server when the setting is absent. */
    public static final int DEFAULT_PORT = 18080;

    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:" + DEFAULT_PORT + "/";

    /** Path of the open (app centre) API below the server base. */
    private static final String OPEN_PATH = "open/";

    /** Path of the H5 pages below the server base. */
    private static final String PAGE_PATH = "page";

    /**
     * The server base from the setting, always ending with '/'.
     */
    public static String serverUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            url = DEFAULT_SERVER_URL;
        }
        url = url.trim();
        if (!url.endsWith("/")) {
            url += "/";
        }
        return url;
    }

    /**
     * REST base of the Retrofit services (ends with '/').
     */
    public static String appBasisUrl() {
        return serverUrl();
    }

    /**
     * Base of the open / app-centre API (ends with '/').
     */
    public static String appOpenBasisUrl() {
        return serverUrl() + OPEN_PATH;
    }

    /**
     * Base of the H5 pages; callers append "/publish/...", "/fresh/<id>" and so on.
     */
    public static String appPageBasisUrl() {
        return serverUrl() + PAGE_PATH;
    }

    /**
     * Full URL of a REST path such as "/v3/user/profile?userId=".
     */
    public static String generateBasisUrl(String path) {
        return join(appBasisUrl(), path);
    }

    /**
     * Full URL of a v3 endpoint of the app server such as "/v3/login".
     */
    public static String generateCpdailyUrl(String path) {
        return join(appBasisUrl(), path);
    }

    /**
     * Full URL of an open (app centre) endpoint such as "app/guestAppList.json".
     */
    public static String generateOpenAmpUrl(String path) {
        return join(appOpenBasisUrl(), path);
    }

    private static String join(String base, String path) {
        if (TextUtils.isEmpty(path)) {
            return base;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + path;
    }
}
