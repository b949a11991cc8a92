package com.belnevia.solrifen.campus.mvp.base.track.shence;

import android.text.TextUtils;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade of the app's behaviour analytics: events go to the Sensors SDK (SensorsDataAPI), which
 * attributes them to the user logged in.
 */
public class ShenCeHelper {

    private ShenCeHelper() {
    }

    /** Attributes later events to the user now logged in. */
    public static void login() {
        SensorsDataAPI.sharedInstance().login(SystemManager.getInstance().getUserId());
    }

    /** Later events are anonymous again. */
    public static void logout() {
        SensorsDataAPI.sharedInstance().logout();
    }

    public static void track(String eventName, JSONObject properties) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties == null ? new JSONObject() : properties);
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
