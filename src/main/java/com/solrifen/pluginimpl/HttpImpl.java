/*
 * Forwards every action to the UI plugin from getUIViewPlugin, tagged with the HTTP plugin type,
 * and leaves that implementation to answer the callback. The call runs on Cordova's thread pool,
 * with the activity and the callback context passed in a map under "activity" and
 * "callbackContext". With no UI plugin available, execute returns false, which Cordova reports as
 * an invalid action.
 */
package com.solrifen.pluginimpl;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

public class HttpImpl extends BaseCordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return checkProxy(action, args, callbackContext);
    }

    private boolean checkProxy(final String action, final JSONArray args, final CallbackContext callbackContext) {
        final IUIViewPlugin uiPluginImpl = getUIViewPlugin();
        if (uiPluginImpl == null) {
            return false;
        }
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> extraMap = new HashMap<>();
                extraMap.put("activity", getActivity());
                extraMap.put("callbackContext", callbackContext);
                uiPluginImpl.customMethod(IUIViewPlugin.HTTP, action, args, extraMap);
            }
        });

        return true;
    }

    @Override
    protected int getPluginType() {
        return IUIViewPlugin.HTTP;
    }

}
