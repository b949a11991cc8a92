// Stand-in for the XG (Tencent) push SDK (not served by a registry): no push service runs; a broadcast with
// one of the actions below (which the manifest routes to the app's receiver) is unpacked into the callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Base of the app's XG receiver: the callbacks the push service would call. */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /** A pushed message: extras title, content, custom_content. */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    /** The service's feedback: extra feedback_type (REGISTER, CLICKED), error_code, token, action_type, custom_content. */
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"), intent.getStringExtra("content"),
                    intent.getStringExtra("custom_content")));
        } else if (ACTION_FEEDBACK.equals(intent.getAction()) && "REGISTER".equals(intent.getStringExtra("feedback_type"))) {
            onRegisterResult(context, intent.getIntExtra("error_code", 0), new XGPushRegisterResult(intent.getStringExtra("token")));
        } else if (ACTION_FEEDBACK.equals(intent.getAction()) && "CLICKED".equals(intent.getStringExtra("feedback_type"))) {
            onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra("action_type", 0),
                    intent.getStringExtra("custom_content")));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
