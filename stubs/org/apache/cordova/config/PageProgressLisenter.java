// Stand-in for the Cordova fork's PageProgressLisenter (served cordova needs androidx): told as a page starts, progresses and finishes loading.
package org.apache.cordova.config;

import android.webkit.WebView;

public interface PageProgressLisenter {
    void setJavascriptMonitor(WebView webView);

    void startLoading(WebView webView);

    void endLoading();

    void progress(int progress);
}
