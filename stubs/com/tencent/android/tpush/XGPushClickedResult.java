// Stand-in for the XG (Tencent) push SDK (not served by a registry): no push service, so no broadcast ever arrives.
package com.tencent.android.tpush;

/** A tapped notification: the action type (0 = opened) and the sender's custom JSON. */
public class XGPushClickedResult {
    private long actionType;
    private String customContent;

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
