// Stand-in for the Cordova fork's CordovaWebView (served cordova needs androidx): the web view host that plugins and the holder talk to.
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

public interface CordovaWebView {

    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    boolean isInitialized();

    View getView();

    void loadUrlIntoView(String url, boolean recreatePlugins);

    void loadUrl(String url);

    String getUrl();

    boolean canGoBack();

    boolean backHistory();

    void clearHistory();

    void clearCache();

    void stopLoading();

    void handlePause(boolean keepRunning);

    void handleResume(boolean keepRunning);

    void handleStart();

    void handleStop();

    void handleDestroy();

    void onNewIntent(Intent intent);

    /** Delivers a plugin's result to the page's callback with this id. */
    void sendPluginResult(PluginResult cr, String callbackId);

    /** Runs JavaScript in the page. */
    void sendJavascript(String statement);

    PluginManager getPluginManager();

    CordovaWebViewEngine getEngine();

    CordovaPreferences getPreferences();

    Context getContext();

    /** Whether pages in this web view may call plugins at all. */
    void setHasPermission(boolean hasPermission);

    boolean hasPermission();

    /** The app object that owns this web view (kept for plugins that need to reach it). */
    void setCordovaHolder(Object cordovaHolder);

    Object getCordovaHolder();
}
