// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by a registry): no WeChat link, requests are refused.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
