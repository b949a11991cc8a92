// Stand-in for the MiPush SDK (not served by a registry): no push service, so no broadcast ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Base of the app's MiPush receiver: the callbacks the push service would call; each does nothing by default. */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** No push service runs in this build, so there is nothing to unpack and dispatch. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
