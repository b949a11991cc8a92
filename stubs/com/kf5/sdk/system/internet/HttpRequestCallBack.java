// Stand-in for the KF5 help-desk SDK (not served by a registry): response beans and plain screens, no help-desk service.
package com.kf5.sdk.system.internet;

/** Answer of a help-desk request: the raw response body, or a failure message. */
public interface HttpRequestCallBack {
    void onSuccess(String result);

    void onFailure(String msg);
}
