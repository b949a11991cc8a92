// Stand-in for the XG (Tencent) push SDK (not served by a registry): no push service, so no broadcast ever arrives.
package com.tencent.android.tpush;

/** A notification that was shown, with the sender's custom JSON. */
public class XGPushShowedResult {
    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
