package com.solrifen.pluginimpl;

/**
 * The app's own actions (IUIViewPlugin.CpdailyAction): session and school data, native screens, circle and IM.
 * BaseCordovaPlugin hands them to the hosting screen's UIViewPlugin, which does the work and answers the page.
 */
public class CpdailyImpl extends BaseCordovaPlugin {

    @Override
    protected int getPluginType() {
        return IUIViewPlugin.CPDAILY;
    }
}
