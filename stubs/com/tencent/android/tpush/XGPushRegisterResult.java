// Stand-in for the XG (Tencent) push SDK (not served by a registry): no push service, so no broadcast ever arrives.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private String token;

    public String getToken() {
        return token;
    }
}
