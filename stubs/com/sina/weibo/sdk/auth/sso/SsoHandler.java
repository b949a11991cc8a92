// Stand-in for the old Weibo SDK (not served by a registry): no Weibo client or server, so sign-in reports an error.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import unnamed.AuthInfo;

/** Single sign-on through the Weibo app; neither the app link nor the web sign-in exists here. */
public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /** Reports a WeiboException to the listener: sign-in is not available in this build. */
    public void authorize(WeiboAuthListener listener) {
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo sign-in is not available: no Weibo SDK in this build"));
        }
    }

    /** The result of the Weibo app's sign-in screen; none is ever started, so there is nothing to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
