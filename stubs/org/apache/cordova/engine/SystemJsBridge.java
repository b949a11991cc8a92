// Stand-in for the Cordova fork's JS bridge (served cordova needs androidx): checks the page's bridge secret and hands exec calls to the PluginManager; results go back through CordovaWebView.sendPluginResult.
package org.apache.cordova.engine;

import org.json.JSONArray;
import org.json.JSONException;

import java.security.SecureRandom;

public class SystemJsBridge {

    private final SystemWebViewEngine engine;
    private final SecureRandom random = new SecureRandom();
    private volatile int expectedBridgeSecret = -1;

    SystemJsBridge(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    /** A new page must ask for a new secret. */
    void reset() {
        expectedBridgeSecret = -1;
    }

    private synchronized int generateBridgeSecret() {
        expectedBridgeSecret = random.nextInt(Integer.MAX_VALUE);
        return expectedBridgeSecret;
    }

    private boolean verifySecret(int bridgeSecret) {
        return expectedBridgeSecret >= 0 && bridgeSecret == expectedBridgeSecret;
    }

    /** Runs service.action for the page; false when the secret does not match. */
    public boolean jsExec(int bridgeSecret, String service, String action, String callbackId, String arguments) {
        if (!verifySecret(bridgeSecret) || arguments == null || engine.getPluginManager() == null) {
            return false;
        }
        engine.getPluginManager().exec(service, action, callbackId, arguments);
        return true;
    }

    /**
     * Answers the bridge's prompt() calls: "gap_init:" hands out the secret, "gap:" runs an exec with
     * the arguments in message. Returns null for prompts that are not the bridge's.
     */
    public String promptOnJsPrompt(String origin, String message, String defaultValue) {
        if (defaultValue == null) {
            return null;
        }
        if (defaultValue.startsWith("gap:")) {
            try {
                JSONArray array = new JSONArray(defaultValue.substring(4));
                jsExec(array.getInt(0), array.getString(1), array.getString(2), array.getString(3), message);
            } catch (JSONException e) {
                return "";
            }
            return "";
        }
        if (defaultValue.startsWith("gap_bridge_mode:") || defaultValue.startsWith("gap_poll:")) {
            return "";
        }
        if (defaultValue.startsWith("gap_init:")) {
            return String.valueOf(generateBridgeSecret());
        }
        return null;
    }
}
