// Stand-in for the MiPush SDK (not served by a registry): what PushMessageReceiver unpacks from a broadcast.
package com.xiaomi.mipush.sdk;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** A pushed message: content, pass-through flag (0 notification, 1 pass-through) and extras. */
public class MiPushMessage {
    private String content;
    private int passThrough;
    private final Map<String, String> extra = new HashMap<>();

    /** From a broadcast's extras content, pass_through and the string bundle extra. */
    MiPushMessage(Intent intent) {
        content = intent.getStringExtra("content");
        passThrough = intent.getIntExtra("pass_through", 0);
        Bundle bundle = intent.getBundleExtra("extra");
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extra.put(key, bundle.getString(key));
            }
        }
    }

    public String getContent() {
        return content;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
