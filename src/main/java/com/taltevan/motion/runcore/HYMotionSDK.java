/*
 * Holds a static Context set by init; the appid and appkey arguments are not stored.
 */
package com.taltevan.motion.runcore;

import android.content.Context;

public class HYMotionSDK {

    private static Context context;

    public static void init(Context context, String appid, String appkey) {
        HYMotionSDK.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
