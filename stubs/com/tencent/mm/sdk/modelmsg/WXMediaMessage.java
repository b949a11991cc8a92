// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by a registry): no WeChat link, requests are refused.
package com.tencent.mm.sdk.modelmsg;

/** A message exchanged with WeChat: title, description and one media object. */
public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
