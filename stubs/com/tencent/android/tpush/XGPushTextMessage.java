// Stand-in for the XG (Tencent) push SDK (not served by a registry): what XGPushBaseReceiver unpacks from a broadcast.
package com.tencent.android.tpush;

/** A message passed through to the app: title, content and the sender's custom JSON. */
public class XGPushTextMessage {
    private String title;
    private String content;
    private String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
