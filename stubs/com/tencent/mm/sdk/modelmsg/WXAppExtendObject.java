// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by a registry): no WeChat link, requests are refused.
package com.tencent.mm.sdk.modelmsg;

/** App data carried in a WeChat message. */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;
    public byte[] fileData;
}
