// Stand-in for the Cordova fork's SystemWebChromeClient (served cordova needs androidx): reports load progress and page titles, answers the bridge's prompts, and hands file choosers to a hook.
package org.apache.cordova.engine;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class SystemWebChromeClient extends WebChromeClient {

    protected final SystemWebViewEngine parentEngine;
    private IFileChooserHook fileChooserHook;

    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    public void setFileChooserHook(IFileChooserHook fileChooserHook) {
        this.fileChooserHook = fileChooserHook;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (parentEngine.pageProgressLisenter != null) {
            parentEngine.pageProgressLisenter.progress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (parentEngine.pluginManager != null) {
            parentEngine.pluginManager.postMessage("setTitle", title);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String origin, String message, String defaultValue, JsPromptResult result) {
        String handled = parentEngine.bridge.promptOnJsPrompt(origin, message, defaultValue);
        if (handled != null) {
            result.confirm(handled);
            return true;
        }
        // Prompts the bridge does not answer return false here, so the WebView's default dialog
        // handles them; Apache Cordova's client instead shows its own prompt dialog and returns
        // true.
        return false;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (fileChooserHook != null) {
            return fileChooserHook.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return false;
    }
}
