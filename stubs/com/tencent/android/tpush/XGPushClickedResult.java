// Stand-in for the XG (Tencent) push SDK (not served by a registry): what XGPushBaseReceiver unpacks from a broadcast.
package com.tencent.android.tpush;

/** A tapped notification: the action type (0 = opened) and the sender's custom JSON. */
public class XGPushClickedResult {
    private long actionType;
    private String customContent;

    XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
