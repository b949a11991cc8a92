package com.solrifen.pluginimpl;

import android.app.Activity;

import com.module.basis.comm.ModuleCommImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

import org.apache.cordova.CordovaPlugin;

/**
 * Base of the app's Cordova plugins. Most actions need the native screen that hosts the web page:
 * that screen implements IUIPluginProxy and hands out the IUIViewPlugin that does the UI work.
 */
public abstract class BaseCordovaPlugin extends CordovaPlugin {

    /**
     * The activity of the web page, or null before the plugin is initialized.
     */
    public Activity getActivity() {
        return cordova == null ? null : cordova.getActivity();
    }

    /**
     * The hosting screen itself, or null when the page is not hosted by a screen that offers one.
     */
    public IUIPluginProxy getUIPluginProxy() {
        Activity activity = getActivity();
        return activity instanceof IUIPluginProxy ? (IUIPluginProxy) activity : null;
    }

    /**
     * The UI implementation of the hosting screen, or null when the page is not hosted by a
     * screen that offers one.
     */
    public IUIViewPlugin getUIViewPlugin() {
        Activity activity = getActivity();
        if (activity instanceof IUIPluginProxy) {
            return ((IUIPluginProxy) activity).getUIPluginImpl();
        }
        return null;
    }

    /**
     * Folder of the locally installed web apps as a file:// URL ending with a separator, so that a
     * path relative to the web app can be appended and the result loaded as an image URI.
     */
    public String getAppAbsolutePath() {
        return "file://" + ModuleCommImpl.getInstance().getFileJsAppPath() + File.separator;
    }

    /**
     * Folder where plugins keep files they create for the web apps (saved images and the like).
     */
    public String getAppDataPath() {
        return ModuleCommImpl.getInstance().getAppDataPath();
    }

    /**
     * Which group of actions this plugin forwards (IUIViewPlugin.HTTP, SOCIAL, ...).
     */
    protected abstract int getPluginType();

    /**
     * Hands the action to the hosting screen's UI implementation as this plugin's type, with the
     * activity, callback and web view; an answer it returns goes to the page's callback. False when
     * no screen hosts the page.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        IUIViewPlugin plugin = getUIViewPlugin();
        if (plugin == null) {
            return false;
        }
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("activity", getActivity());
        values.put("callbackContext", callbackContext);
        values.put("cordovaWebView", webView);
        String result = plugin.customMethod(getPluginType(), action, args, values);
        if (result != null) {
            callbackContext.success(result);
        }
        return true;
    }
}
