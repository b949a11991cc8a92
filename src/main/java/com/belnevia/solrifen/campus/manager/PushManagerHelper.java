package com.belnevia.solrifen.campus.manager;

import android.app.NotificationManager;
import android.content.Context;

import com.module.basis.util.ui.UIUtils;

/**
 * Push on logout. The push services are not linked into this build, so nothing is registered
 * with a push server; leaving only takes away the notifications already shown for the user who
 * logs out.
 */
public class PushManagerHelper {

    private PushManagerHelper() {
    }

    public static void exitPush() {
        NotificationManager manager = (NotificationManager) UIUtils.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
