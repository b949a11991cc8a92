// Stand-in for the HMS push 2.x receiver (not served by a registry): no push service runs; a broadcast with one
// of the actions below (which the manifest routes to the app's receiver) is unpacked into the callbacks.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Base of the app's HMS receiver: the callbacks the push service would call; each does nothing by default. */
public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    /** A pass-through message: extras msg (the bytes) and device_token. */
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    /** A notification the user tapped: extra pushMsg, the sender's JSON. */
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            byte[] msg = intent.getByteArrayExtra("msg");
            if (!onPushMsg(context, msg, extras)) {
                onPushMsg(context, msg, intent.getStringExtra("device_token"));
            }
        } else if (ACTION_CLICK.equals(intent.getAction())) {
            onEvent(context, Event.NOTIFICATION_OPENED, extras);
        }
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    /** A pass-through message with extras; false means the receiver did not consume it. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onToken(Context context, String token, Bundle extras) {
        onToken(context, token);
    }

    public void onToken(Context context, String token) {
    }
}
