// Stand-in for the Cordova fork's CordovaWebViewImpl (served cordova needs androidx): loads pages in its engine, owns the PluginManager and sends plugin results back to the page.
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.apache.cordova.engine.SystemWebViewEngine;

import java.util.List;

public class CordovaWebViewImpl implements CordovaWebView {

    private final CordovaWebViewEngine engine;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CordovaInterface cordova;
    private PluginManager pluginManager;
    private CordovaPreferences preferences;
    private boolean hasPermission = true;
    private Object cordovaHolder;
    private String loadedUrl;

    /** The engine this build uses: a plain android.webkit.WebView. */
    public static CordovaWebViewEngine createEngine(Context context, CordovaPreferences preferences) {
        return new SystemWebViewEngine(context, preferences);
    }

    public CordovaWebViewImpl(CordovaWebViewEngine cordovaWebViewEngine) {
        this.engine = cordovaWebViewEngine;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        if (this.cordova != null) {
            throw new IllegalStateException();
        }
        this.cordova = cordova;
        this.preferences = preferences;
        pluginManager = new PluginManager(this, this.cordova, pluginEntries);
        engine.init(this, cordova, pluginManager);
        pluginManager.init();
    }

    @Override
    public boolean isInitialized() {
        return cordova != null;
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public void loadUrlIntoView(final String url, boolean recreatePlugins) {
        if (url.equals("about:blank") || url.startsWith("javascript:")) {
            engine.loadUrl(url, false);
            return;
        }
        recreatePlugins = recreatePlugins || loadedUrl == null;
        if (recreatePlugins && pluginManager != null) {
            if (loadedUrl != null) {
                pluginManager.init();
            }
            loadedUrl = url;
        }
        // This stub loads at once on the calling thread and sets no timeout; Cordova loads on the
        // UI thread and arms a load timeout that reports an error if the page does not finish.
        engine.loadUrl(url, recreatePlugins);
    }

    @Override
    public void loadUrl(String url) {
        loadUrlIntoView(url, true);
    }

    @Override
    public String getUrl() {
        return engine.getUrl();
    }

    @Override
    public boolean canGoBack() {
        return engine.canGoBack();
    }

    @Override
    public boolean backHistory() {
        return engine.goBack();
    }

    @Override
    public void clearHistory() {
        engine.clearHistory();
    }

    @Override
    public void clearCache() {
        engine.clearCache();
    }

    @Override
    public void stopLoading() {
        engine.stopLoading();
    }

    @Override
    public void handlePause(boolean keepRunning) {
        if (!isInitialized()) {
            return;
        }
        pluginManager.onPause(keepRunning);
        sendJavascriptEvent("pause");
        if (!keepRunning) {
            engine.setPaused(true);
        }
    }

    @Override
    public void handleResume(boolean keepRunning) {
        if (!isInitialized()) {
            return;
        }
        engine.setPaused(false);
        pluginManager.onResume(keepRunning);
        sendJavascriptEvent("resume");
    }

    @Override
    public void handleStart() {
        if (isInitialized()) {
            pluginManager.onStart();
        }
    }

    @Override
    public void handleStop() {
        if (isInitialized()) {
            pluginManager.onStop();
        }
    }

    @Override
    public void handleDestroy() {
        if (!isInitialized()) {
            return;
        }
        loadUrlIntoView("about:blank", false);
        pluginManager.onDestroy();
        engine.destroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (pluginManager != null) {
            pluginManager.onNewIntent(intent);
        }
    }

    /** Fires a Cordova document event (pause, resume) in the page. */
    private void sendJavascriptEvent(String event) {
        // This stub evaluates the event script in the page directly; Cordova fires pause and
        // resume through its CoreAndroid plugin.
        sendJavascript("if (window.cordova && cordova.fireDocumentEvent) { cordova.fireDocumentEvent('" + event + "'); }");
    }

    @Override
    public void sendPluginResult(PluginResult cr, String callbackId) {
        if (callbackId == null || cr.getStatus() == PluginResult.Status.NO_RESULT.ordinal() && cr.getKeepCallback()) {
            return;
        }
        boolean success = cr.getStatus() == PluginResult.Status.OK.ordinal()
                || cr.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
        // This stub builds the callbackFromNative call itself and evaluates it through
        // sendJavascript; Cordova queues results in its native-to-JS message queue and sends them
        // over a bridge.
        String js = "if (window.cordova && cordova.callbackFromNative) { cordova.callbackFromNative("
                + org.json.JSONObject.quote(callbackId) + "," + success + "," + cr.getStatus() + ",["
                + cr.getMessage() + "]," + cr.getKeepCallback() + "); }";
        sendJavascript(js);
    }

    @Override
    public void sendJavascript(final String statement) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                engine.evaluateJavascript(statement);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CordovaWebViewEngine getEngine() {
        return engine;
    }

    @Override
    public CordovaPreferences getPreferences() {
        return preferences;
    }

    @Override
    public Context getContext() {
        return engine.getView().getContext();
    }

    @Override
    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    @Override
    public boolean hasPermission() {
        return hasPermission;
    }

    @Override
    public void setCordovaHolder(Object cordovaHolder) {
        this.cordovaHolder = cordovaHolder;
    }

    @Override
    public Object getCordovaHolder() {
        return cordovaHolder;
    }
}
