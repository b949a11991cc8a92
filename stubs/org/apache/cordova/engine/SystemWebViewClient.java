// Stand-in for the Cordova fork's SystemWebViewClient (served cordova needs androidx): reports page start/finish/errors to the plugins and host, asks the app hook and plugins about url loads, and lets the host judge SSL errors.
package org.apache.cordova.engine;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.CordovaInterfaceImpl;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemWebViewClient extends WebViewClient {

    protected final SystemWebViewEngine parentEngine;
    private IShouldOverrideUrlLoading shouldOverrideUrlLoading;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    public void setShouldOverrideUrlLoading(IShouldOverrideUrlLoading shouldOverrideUrlLoading) {
        this.shouldOverrideUrlLoading = shouldOverrideUrlLoading;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (shouldOverrideUrlLoading != null && shouldOverrideUrlLoading.shouldOverrideUrlLoading(url)) {
            return true;
        }
        return parentEngine.pluginManager != null && parentEngine.pluginManager.onOverrideUrlLoading(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The bridge secret is not reset when a page starts in this stub, only in
        // SystemWebViewEngine.loadUrl; Apache Cordova's client resets the bridge in onPageStarted,
        // so a page reached by a link gets a fresh secret there.
        super.onPageStarted(view, url, favicon);
        if (parentEngine.pageProgressLisenter != null) {
            parentEngine.pageProgressLisenter.setJavascriptMonitor(view);
            parentEngine.pageProgressLisenter.startLoading(view);
        }
        if (parentEngine.pluginManager != null) {
            parentEngine.pluginManager.postMessage("onPageStarted", url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (parentEngine.pageProgressLisenter != null) {
            parentEngine.pageProgressLisenter.endLoading();
        }
        if (parentEngine.pluginManager != null) {
            parentEngine.pluginManager.postMessage("onPageFinished", url);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (parentEngine.pluginManager == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("errorCode", errorCode);
            data.put("description", description);
            data.put("url", failingUrl);
        } catch (JSONException e) {
            return;
        }
        parentEngine.pluginManager.postMessage("onReceivedError", data);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The host decides; without a host that trusts it, the load is cancelled.
        if (parentEngine.cordova instanceof CordovaInterfaceImpl
                && ((CordovaInterfaceImpl) parentEngine.cordova).trustOnReceivedSslError(error)) {
            handler.proceed();
        } else {
            handler.cancel();
        }
    }
}
