/*
 * Null-tolerant string checks, and a helper that reduces a URI to its scheme, user info, host and
 * port.
 */
package com.module.basis.util.string;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        // The literal text null in any case, ignoring surrounding whitespace, also counts as
        // empty, so " NULL " gives true.
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 只保留协议、主机和端口，例如 https://a.b.c:8080/x/y 得到 https://a.b.c:8080
     */
    public static URI getIP(URI uri) {
        if (uri == null) {
            return null;
        }
        try {
            return new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), uri.getPort(), null, null, null);
        } catch (URISyntaxException e) {
            return uri;
        }
    }
}
