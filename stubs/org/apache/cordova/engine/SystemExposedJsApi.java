// Stand-in for the Cordova fork's exposed JS API (served cordova needs androidx): the _cordovaNative object pages call to run plugin actions.
package org.apache.cordova.engine;

import android.webkit.JavascriptInterface;

public class SystemExposedJsApi {
    private final SystemJsBridge bridge;

    SystemExposedJsApi(SystemJsBridge bridge) {
        this.bridge = bridge;
    }

    /** Results are sent to cordova.callbackFromNative, so no queued messages are returned here. */
    @JavascriptInterface
    public String exec(int bridgeSecret, String service, String action, String callbackId, String arguments) {
        bridge.jsExec(bridgeSecret, service, action, callbackId, arguments);
        return "";
    }

    @JavascriptInterface
    public void setNativeToJsBridgeMode(int bridgeSecret, int value) {
    }

    @JavascriptInterface
    public String retrieveJsMessages(int bridgeSecret, boolean fromOnlineEvent) {
        return "";
    }
}
