// Stand-in for the SensorsData SDK's SensorsDataAPI (runtime not served): events, with the logged-in id, and measured timers go to the debug log, nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Events are logged with the id they are attributed to; event timers: begin notes the time, end logs the duration in the unit asked for. */
public class SensorsDataAPI {
    private static final String TAG = "SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final Map<String, long[]> timers = new HashMap<>();
    private String loginId = "";

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized void logout() {
        loginId = "";
    }

    public synchronized void track(String eventName, JSONObject properties) {
        Log.d(TAG, eventName + " by " + loginId + " " + properties);
    }

    public synchronized void trackTimerBegin(String eventName, TimeUnit unit) {
        timers.put(eventName, new long[]{SystemClock.elapsedRealtime(), unit.ordinal()});
    }

    public void trackTimerEnd(String eventName) {
        trackTimerEnd(eventName, null);
    }

    public synchronized void trackTimerEnd(String eventName, JSONObject properties) {
        long[] timer = timers.remove(eventName);
        if (timer == null) {
            return;
        }
        TimeUnit unit = TimeUnit.values()[(int) timer[1]];
        long duration = unit.convert(SystemClock.elapsedRealtime() - timer[0], TimeUnit.MILLISECONDS);
        Log.d(TAG, eventName + " took " + duration + " " + unit + (properties == null ? "" : " " + properties));
    }
}
