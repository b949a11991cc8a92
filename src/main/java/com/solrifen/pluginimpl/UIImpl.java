package com.solrifen.pluginimpl;

/**
 * The page chrome actions (IUIViewPlugin.UIAction): new web views, the navigation bar, pull-refresh and pull-up.
 * BaseCordovaPlugin hands them to the hosting screen's UIViewPlugin, which does the work and answers the page.
 */
public class UIImpl extends BaseCordovaPlugin {

    @Override
    protected int getPluginType() {
        return IUIViewPlugin.UIIMPL;
    }
}
