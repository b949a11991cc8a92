// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by a registry): no WeChat link, requests are refused.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A payment request as the merchant server prepared it. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
