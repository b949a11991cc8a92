package com.solvelor.hyrun.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens a phone maker's auto-start (background running) settings screen, given by the help page
 * as package and activity class.
 */
public class HYOpenAutoStartUtil {

    /** True when the screen could be opened. */
    public static boolean jump(Context context, String pkg, String cls) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        Intent intent;
        if (TextUtils.isEmpty(cls)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent == null) {
                return false;
            }
        } else {
            intent = new Intent();
            intent.setComponent(new ComponentName(pkg, cls));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // not there on this phone, or not exported
            return false;
        }
    }
}
