package com.belnevia.solrifen.campus.activity.module;

import android.webkit.WebView;

/**
 * Hands out a web view that may be created later than its user (WebViewScrollToAnim).
 */
public interface IGetWebView {

    /** The web view now, or null while there is none. */
    WebView getWebView();
}
