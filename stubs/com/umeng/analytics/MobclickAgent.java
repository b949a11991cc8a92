// Stand-in for Umeng analytics' MobclickAgent (served jars lack openActivityDurationTrack): no-op analytics, nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Page and event tracking calls; this build has no analytics backend, so each call does nothing. */
public class MobclickAgent {

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }
}
