package com.solvelor.hyrun.http;

/**
 * Paths of the run server that are not calls of HYRunApiService, and the pages built from the
 * server's base URL (set by HYRunHttpRequest when the module starts).
 */
public class HYRunApis {

    /** The OAuth step (GET) that gives the run user and token. */
    public static final String OAUTH2 = "user/oauth2";

    /** Path of the help page (GPS, permissions, auto-start) under the server. */
    public static final String WEB_GUIDE_PATH = "h5/guide.html";

    /** The help page; empty until the run server is known. */
    public static String webGuide = "";

    /** Path of the help and rules page under the server. */
    public static final String WEB_HELP_PATH = "h5/question.html";

    /** The help and rules page; empty until the run server is known. */
    public static String webHelp = "";

    static void setBaseUrl(String baseUrl) {
        webGuide = baseUrl + WEB_GUIDE_PATH;
        webHelp = baseUrl + WEB_HELP_PATH;
    }
}
