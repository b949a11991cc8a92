// Stand-in for the Cordova fork's CordovaWebViewEngine (served cordova needs androidx): the browser behind a CordovaWebView.
package org.apache.cordova;

import android.view.View;

import org.apache.cordova.config.PageProgressLisenter;

public interface CordovaWebViewEngine {

    void setCordovaWebViewImpl(CordovaWebViewImpl cordovaWebView);

    /** Listener told when pages start and finish loading; returns this engine. */
    CordovaWebViewEngine setPageProgressLisenter(PageProgressLisenter pageProgressLisenter);

    void init(CordovaWebView parentWebView, CordovaInterface cordova, PluginManager pluginManager);

    View getView();

    void loadUrl(String url, boolean clearNavigationStack);

    String getUrl();

    void stopLoading();

    void clearCache();

    void clearHistory();

    boolean canGoBack();

    boolean goBack();

    void setPaused(boolean value);

    void destroy();

    void evaluateJavascript(String js);
}
