package com.belnevia.solrifen.campus.mvp.base.track.shence;

import android.text.TextUtils;
import android.util.Log;

import com.belnevia.solrifen.campus.manager.SystemManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade of the app's behaviour analytics. No analytics service is linked into this build, so
 * events are only checked, tagged with the logged-in user and written to the debug log; nothing
 * leaves the device.
 */
public class ShenCeHelper {
    private static final String TAG = "ShenCeHelper";

    /** Id events are attributed to; empty while nobody is logged in. */
    private static volatile String loginId = "";

    private ShenCeHelper() {
    }

    /** Attributes later events to the user now logged in. */
    public static void login() {
        String userId = SystemManager.getInstance().getUserId();
        loginId = userId == null ? "" : userId;
    }

    /** Later events are anonymous again. */
    public static void logout() {
        loginId = "";
    }

    public static void track(String eventName, JSONObject properties) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("distinctId", loginId);
            event.put("time", System.currentTimeMillis());
            event.put("properties", properties == null ? new JSONObject() : properties);
        } catch (JSONException e) {
            return;
        }
        Log.d(TAG, event.toString());
    }

    /**
     * Event sent by an H5 page: its properties come as a JSON object string; an empty or broken
     * string sends the event without properties.
     */
    public static void trackJS(String eventName, String properties) {
        JSONObject object = null;
        if (!TextUtils.isEmpty(properties)) {
            try {
                object = new JSONObject(properties);
            } catch (JSONException e) {
                object = null;
            }
        }
        track(eventName, object);
    }
}
