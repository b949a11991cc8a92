// Stand-in for the old Weibo SDK (not served by a registry): no Weibo client or server, so sign-in reports an error.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/** Outcome of a sign-in: the token values, a cancel, or an error. */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
