/*
 * Turns a Throwable from a request into a short message for the user. The app's own exception
 * keeps its message. HTTP status errors, refused connections, unknown hosts and timeouts map to
 * fixed texts, and anything else shows its own message or a generic unknown-error text.
 */
package com.solvelor.hyrun.http;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * <pre>
 *      desc   :错误解析帮助类
 * </pre>
 */
public class HYRunErrorInfoUtils {

    public static String parseHttpErrorInfo(Throwable e) {
        String description = "";

        if (e instanceof HYRunAppException) {
            description = e.getMessage();
        } else if (e instanceof HttpException) {
            HttpException e1 = (HttpException) e;
            e1.response().errorBody().contentType();
            // Every non-2xx HTTP response gets the same generic network-error text, whatever its
            // status code or body.
            description = "网络错误";
        } else if (e instanceof ConnectException) {
            description = "无法连接到服务器";
        } else if (e instanceof UnknownHostException) {
            // Unresolvable hosts share the cannot-reach-server text with refused connections.
            description = "无法连接到服务器";
        } else if (e instanceof SocketTimeoutException) {
            description = "网络连接超时";
        } else {
            // The plain Throwable built by HYRunHttpCallback.onFailed lands here, so a server
            // message is shown as is, and a null or empty one becomes the unknown-error text.
            description = TextUtils.isEmpty(e.getMessage()) ? "未知错误" : e.getMessage();
        }

        return description;
    }


    private static String getLocalErrorInfo(HYRunErrorResponse errorResponse) {

        String errMsg = "";

        if (TextUtils.isEmpty(errMsg)) {
            return errorResponse.getMsg();
        } else {
            return errMsg;
        }

    }


}
