package com.module.basis.system.net;

import java.io.InputStream;
import java.util.Map;

/**
 * 网络请求结果
 * <p>
 * Filled by {@link OkHTTPHelper}; UIViewPlugin hands it to the H5 page as JSON, so the public
 * fields are its shape.
 */
public class HttpResult {
    /** HTTP status code. */
    public int code;
    /** Body text (or a data: URL for images). */
    public String data;
    /** Body of a failed request. */
    public String message;
    /** Media type of the reply without parameters, e.g. "application/json". */
    public String contentType;
    /** Raw body bytes, where read. */
    public byte[] bytes;
    /** URL the reply came from (after redirects). */
    public String url;
    /** Selected reply headers ("url"). */
    public Map<String, String> headers;
    /** Length of a download. */
    public int contentLength;
    /** Stream of a download; not serialised. */
    public transient InputStream inputStream;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
