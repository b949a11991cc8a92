// Stand-in for the Zhuge analytics SDK (not served by a registry): events it is handed go to the debug log, nothing is sent.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** One analytics instance per app key; this build has no analytics backend, so events are only logged. */
public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private ZhugeSDK() {
    }

    /** The shared instance, set up from the app key in the manifest by init(Context). */
    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void openDebug() {
    }

    public void openLog() {
    }

    public void init(Context context) {
    }

    public void init(Context context, String appKey, String channel) {
    }

    public void identify(Context context, String userId, JSONObject properties) {
    }

    public void track(Context context, String eventName, JSONObject properties) {
        Log.d("ZhugeSDK", eventName + " " + properties);
    }

    public void flush(Context context) {
    }
}
