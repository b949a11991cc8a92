// Stand-in for the Cordova fork's SystemWebView (served cordova needs androidx): the android.webkit.WebView of a Cordova page, which remembers the Cordova client installed on it.
package org.apache.cordova.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SystemWebView extends WebView {

    private SystemWebViewClient mCustomViewClient;
    private SystemWebChromeClient chromeClient;

    public SystemWebView(Context context) {
        this(context, null);
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client instanceof SystemWebViewClient) {
            mCustomViewClient = (SystemWebViewClient) client;
        }
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof SystemWebChromeClient) {
            chromeClient = (SystemWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    /** The Cordova client of this view, even after another client was set over it. */
    @Override
    public SystemWebViewClient getWebViewClient() {
        return mCustomViewClient;
    }

    public SystemWebViewClient getmCustomViewClient() {
        return mCustomViewClient;
    }

    public SystemWebChromeClient getSystemWebChromeClient() {
        return chromeClient;
    }
}
