/*
 * Forwards every social action to the UI view plugin, passing the activity and the callback in a
 * map. The action name must match a SocialAction constant, since valueOf throws on any other name.
 * Actions that need no lifecycle get the plugin's returned string as an immediate success; the
 * others answer through the callback in the map.
 */
package com.solrifen.pluginimpl;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

public class SocialImpl extends BaseCordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        return checkProxy(action, args, callbackContext);

    }


    private boolean checkProxy(String action, JSONArray args, CallbackContext callbackContext) {

        IUIViewPlugin plugin = getUIViewPlugin();
        // Without a UI view plugin, returning false reports the action to Cordova as not handled.
        if (plugin == null) return false;


        IUIViewPlugin.SocialAction socialAction = IUIViewPlugin.SocialAction.valueOf(action);
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("activity", getActivity());
        values.put("callbackContext", callbackContext);

        String result = plugin.customMethod(getPluginType(), action, args, values);
        if (!socialAction.isNeedLife()) {
            callbackContext.success(result);
        }
        return true;
    }

    @Override
    protected int getPluginType() {
        return IUIViewPlugin.SOCIAL;
    }
}
