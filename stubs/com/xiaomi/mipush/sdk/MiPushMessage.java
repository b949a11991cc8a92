// Stand-in for the MiPush SDK (not served by a registry): no push service, so no broadcast ever arrives.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

/** A pushed message: content, pass-through flag (0 notification, 1 pass-through) and extras. */
public class MiPushMessage {
    private String content;
    private int passThrough;
    private final Map<String, String> extra = new HashMap<>();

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
