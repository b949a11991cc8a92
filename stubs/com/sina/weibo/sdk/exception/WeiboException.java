// Stand-in for the old Weibo SDK (not served by a registry): no Weibo client or server, so sign-in reports an error.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
