package com.solrifen.pluginimpl;

import android.app.Activity;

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
     * Which group of actions this plugin forwards (IUIViewPlugin.HTTP, SOCIAL, ...).
     */
    protected abstract int getPluginType();
}
