// Stand-in for the XG (Tencent) push SDK (not served by a registry): what XGPushBaseReceiver unpacks from a broadcast.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
