/*
 * Wraps OkHttp for synchronous GET, form POST/DELETE, raw-body POST, streamed downloads,
 * static-resource fetches, cancelling calls by tag, and handing file uploads to a worker task.
 * Most request paths start from the shared static mOkHttpClient through getOkHttpBuilder, which
 * builds an SSLSocketFactory from NetConfig certificate bytes on first use, caches it in a static
 * field and attaches the CookieJarManager cookie jar. Each call then sets its own timeouts on that
 * copy, builds a client, and folds the response into an HttpResult, SourceRequestResult or Object
 * array. The request loops re-send while no data has arrived, counting down attempts, and re-send
 * on an error status only when a 408 carries the message "Request Timed Out". Failures are mostly
 * logged and turned into null results; post and get are the ones that rethrow IOException.
 */
package com.module.basis.system.net;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.DownloadSuccess;
import com.module.basis.comm.publicclazz.SourceRequestResult;
import com.module.basis.comm.publicclazz.UploadFileParameter;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.system.net.cookie.CookieJarManager;
import com.module.basis.system.net.upload.ProgressHelper;
import com.module.basis.system.net.upload.ProgressResponseListener;
import com.module.basis.system.net.upload.UploadFileTask;
import com.module.basis.util.file.FileUtils;
import com.module.basis.util.file.disk.DiskLruCache;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.string.JsonValidator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 描述：网络访问封装类
 */
public class OkHTTPHelper {
    /**
     * Header name under which loadUrlResouceSimplistic sends NetWorkUtil's default user agent.
     */
    public static final String USER_AGENT = "User-Agent";
    /**
     * Compared with the response status message; only a 408 whose message is exactly this text is
     * retried, any other 408 is returned like a normal error.
     */
    private static final String TIME_OUT_ERROR_FLAG = "Request Timed Out";
    /**
     * Body type that upload picks when orgBody is judged to be JSON.
     */
    public static final MediaType JSON_2 = MediaType.parse("application/json; charset=utf-8");
    /**
     * Body type that upload picks for raw bodies not judged to be JSON, such as "a=1&b=2".
     */
    public static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    /**
     * Maps image MIME types to file suffixes; the static block puts four entries in it, and 7 is
     * only the initial capacity.
     */
    public static final Map<String,String> INTERCEPT_MIME_MAP = new HashMap<String,String>(7);
    /**
     * Base client from which every per-request client is derived with newBuilder; derived clients
     * share its dispatcher and connection pool, which is why removeNetByTag can find their calls
     * through this one dispatcher.
     */
    public static final OkHttpClient mOkHttpClient;
    /** Url loaded natively in place of the login web page while it is set (set around that one load). */
    public static volatile String notCheckUrl;
    /**
     * Cached TLS factory trusting the NetConfig certificates; it stays null when there is no
     * certificate data or building fails, and in that case the next builder request reads
     * NetConfig and tries again.
     */
    private static SSLSocketFactory mSslSocketFactory = null;
    /**
     * Builder cached per helper instance by loadUrlResouceSimplistic with 10-second timeouts; once
     * set, every later call on this instance reuses it whatever the url.
     */
    private OkHttpClient.Builder mOkHttpBuilder;

    //静态代码块
    static {
        INTERCEPT_MIME_MAP.put("image/jpeg", "jpg");
        INTERCEPT_MIME_MAP.put("image/png", "png");
        INTERCEPT_MIME_MAP.put("image/x-icon", "icon");
        INTERCEPT_MIME_MAP.put("image/gif", "gif");
        // Assigned in the static block because the field is static final; the map above is already
        // filled by the time any caller can reach the client.
        mOkHttpClient = new OkHttpClient();
    }
    //磁盘缓存
    private DiskLruCache mNeedImageCacheDisk;
    private String mCachePathRoot;

    /**
     * Returns a new builder copied from the shared client each time, so timeouts or interceptors a
     * caller adds never leak into other requests; only the socket factory and cookie jar are
     * preset.
     */
    public static OkHttpClient.Builder getOkHttpBuilder() {
        OkHttpClient.Builder httpClientBuilder = mOkHttpClient.newBuilder();
        //设置证书
        if(mSslSocketFactory == null) {
            // Each certificate byte array is wrapped in its own stream, in the order NetConfig
            // returns them, because getSocketFactory reads certificates from streams.
            List<InputStream> certificates = new ArrayList<InputStream>();

            NetConfig.read();
            List<byte[]> certData = NetConfig.getCertificatesData();
            if(certData != null && !certData.isEmpty()) {
                int size = certData.size();
                for(int i=0; i<size; i++) {
                    byte[] data = certData.get(i);
                    certificates.add(new ByteArrayInputStream(data));
                }

                // getSocketFactory returns null on any failure, which leaves the cache empty and
                // falls back to OkHttp's default trust for this call.
                mSslSocketFactory = getSocketFactory(certificates);
            }
        }

        if (mSslSocketFactory != null) httpClientBuilder.sslSocketFactory(mSslSocketFactory);

        // cookieJar returns the same builder, so the caller receives a builder carrying both the
        // socket factory and the shared cookie store.
        return httpClientBuilder.cookieJar(CookieJarManager.getInstance());
    }

    /**
     * 获取SocketFactory
     *
     * @param certificates
     * @return
     */
    public static SSLSocketFactory getSocketFactory(List<InputStream> certificates) {
        // Builds an in-memory keystore holding just the given certificates and a TLS context whose
        // trust manager uses them as its only trust anchors, so server chains must lead to one of
        // them; any exception makes the method return null.
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty keystore; without it setCertificateEntry throws
            // because the store is not loaded.
            keyStore.load(null);// You don't need the KeyStore instance to come from a file

            try {
                int size = certificates.size();
                for (int x = 0; x < size; x++) {
                    InputStream certificate = certificates.get(x);

                    // The alias is the list index, so three certificates are stored as "0", "1"
                    // and "2"; a malformed certificate throws CertificateException, which reaches
                    // the outer catch and yields null.
                    keyStore.setCertificateEntry(Integer.toString(x), certificateFactory.generateCertificate(certificate));

                    if (certificate != null) {
                        certificate.close();
                    }
                }
            } catch (IOException e2) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e2.getMessage(), e2);
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Gzips a byte array in memory; null or empty input is returned unchanged, and any failure,
     * including running out of memory, returns null.
     */
    public static byte[] compress(byte[] content) {
        if (content == null || content.length == 0) {
            return content;
        }
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(content);
            // Closing the gzip stream before toByteArray flushes the last deflated block and the
            // gzip trailer; reading earlier would give a truncated archive.
            gzip.close();
            return out.toByteArray();
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Throwable e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable e) {
                    if (LogUtil.DEBUG_MODE) {
                        e.printStackTrace();
                    }
                }
            }
            // A second close on an already closed GZIPOutputStream does nothing, so this is
            // harmless after the successful path.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Throwable e) {
                    if (LogUtil.DEBUG_MODE) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     * 通过tag值取消网络请求
     */
    public static void removeNetByTag(String tag) {
        // Cancels both executing and waiting calls whose request tag equals the given string; a
        // null or empty tag cancels nothing. Synchronous execute() calls also appear in
        // runningCalls, so calls made by this class can be cancelled from another thread.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            // tag is compared with equals on the tag object, so only a String tag with the same
            // text matches.
            if (tag.equals(call.request().tag())) {
                call.cancel();
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i("取消网络请求："+call.request().url().toString());
                }
            }
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i("取消网络请求："+call.request().url().toString());
                }
            }
        }
    }

    /***
     * @param url
     * @param requestHeader
     * @param param
     * @param extraHeaders
     * @param orgBody
     * @param CacheTime
     * @return
     */
    public HttpResult post(String url, Map<String, String> requestHeader, Map<String, String> param, Map<String, String> extraHeaders, String orgBody, int CacheTime) throws IOException {
        // action 0 selects POST in the main overload.
        return post(url, requestHeader, param, extraHeaders, orgBody, CacheTime, 0);
    }

    /***
     * @param url
     * @param requestHeader
     * @param param
     * @param extraHeaders
     * @param orgBody
     * @param CacheTime
     * @return
     */
    public HttpResult delete(String url, Map<String, String> requestHeader, Map<String, String> param, Map<String, String> extraHeaders, String orgBody, int CacheTime) throws IOException {
        // Any non-zero action, here 1, makes the main overload send DELETE with the same form
        // body.
        return post(url, requestHeader, param, extraHeaders, orgBody, CacheTime, 1);
    }

    /***
     * @param action        0:post 其他:delete
     * @param url
     * @param requestHeader
     * @param param
     * @param extraHeaders
     * @param orgBody
     * @param CacheTime
     * @return
     */
    public HttpResult post(String url, Map<String, String> requestHeader, Map<String, String> param, Map<String, String> extraHeaders, String orgBody, int CacheTime, int action) throws IOException {
        Response resp = null;
        try {
            Request request = null;
            HttpResult result = null;

            // Per-call builder; the 30-second timeouts below change only this copy, not the shared
            // client.
            OkHttpClient.Builder builder = getOkHttpBuilder(url);
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.writeTimeout(30L, TimeUnit.SECONDS);

            Request.Builder requestBuilder = new Request.Builder();
            FormBody.Builder body = new FormBody.Builder();
            // Both header maps are added with addHeader, so a key present in requestHeader and
            // extraHeaders is sent as two header lines rather than one replacing the other.
            if (requestHeader != null && requestHeader.size() != 0) {
                for (String key : requestHeader.keySet()) {
                    requestBuilder.addHeader(key, requestHeader.get(key));
                }
            }
            if (extraHeaders != null && extraHeaders.size() != 0) {
                for (String key : extraHeaders.keySet()) {
                    requestBuilder.addHeader(key, extraHeaders.get(key));
                }
            }
            // Params become url-encoded form fields; with no params the request still carries an
            // empty form body.
            if (param != null && param.size() != 0) {
                for (String key : param.keySet()) {
                    body.add(key, param.get(key));
                }
            }
            requestBuilder.url(url);
            if (action == 0) {
                request = requestBuilder
                        .post(body.build())
                        .build();
            } else {
                request = requestBuilder
                        .delete(body.build())
                        .build();
            }

            if (LogUtil.DEBUG_MODE) {
                LogUtil.v(request.toString());
            }
            result = new HttpResult();
            // At most three sends; the counter drops on a 200 and on a retried 408.
            int ConnectCount = 3;
            OkHttpClient mOkHttpClient = builder.build();
            // Example: three 408 "Request Timed Out" answers take the counter 3, 2, 1, 0, the loop
            // ends and the result holds code 408 with null data. A 200 with an empty body also
            // leaves data empty, so it is re-sent until the counter runs out.
            while (TextUtils.isEmpty(result.data) && ConnectCount >= 1) {
                // The previous response is closed before resp is replaced so its connection goes
                // back to the pool.
                if (resp != null) {
                    resp.body().close();
                }
                resp = mOkHttpClient.newCall(request).execute();
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.v(resp.toString());
                }
                result.code = resp.code();
                if (result.code == 200) {
                    byte[] bs = resp.body().bytes();
                    // Decoded with the charset from the body's media type; for "text/html;
                    // charset=GBK" that is GBK, and with no charset parameter UTF-8 is used.
                    result.data = new String(bs, getCharset(resp));
                    result.contentType = getContentType(resp.header("Content-Type"));
                    try {
                        // The raw bytes are kept beside the decoded text for callers that need
                        // binary content, such as requestNetwork.
                        result.bytes = bs.clone();
                    } catch (Exception e) {
                        if (LogUtil.DEBUG_MODE) {
                            LogUtil.v(e.toString());
                        }
                    }
                    ConnectCount--;
                } else {
                    if (result.code == 408) {
                        if (resp.message().equals(TIME_OUT_ERROR_FLAG)) {
                            result.data = null;
                            ConnectCount--;
                            continue;
                        }
                    }
                    // Any other non-200 status returns at once with the error body in message and
                    // the status in code; data is not filled.
                    result.message = resp.body().string();
                    return result;
                }
            }
            return result;
        } catch (IOException e) {
            // Network failures and timeouts thrown by execute reach the caller; other throwables
            // are logged and give null.
            throw e;
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Throwable e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.v(e.toString());
            }
        } finally {
            // Runs after every return above; bytes() and string() have already consumed the body,
            // so closing it again is harmless.
            if (resp != null) {
                try {
                    resp.body().close();
                } catch (OutOfMemoryError e) {
                    System.gc();
                } catch (Throwable e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.v(e.toString());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same steps as the static getOkHttpBuilder, run while holding the monitor of the url string
     * object.
     */
    private OkHttpClient.Builder getOkHttpBuilder(String url) {
        synchronized (url) {
            OkHttpClient.Builder httpClientBuilder = mOkHttpClient.newBuilder();
            //设置证书
            if(mSslSocketFactory == null) {
                List<InputStream> certificates = new ArrayList<InputStream>();

                NetConfig.read();
                List<byte[]> certData = NetConfig.getCertificatesData();
                if(certData != null && !certData.isEmpty()) {
                    int size = certData.size();
                    for(int i=0; i<size; i++) {
                        byte[] data = certData.get(i);
                        certificates.add(new ByteArrayInputStream(data));
                    }

                    mSslSocketFactory = getSocketFactory(certificates);
                }
            }

            if (mSslSocketFactory != null) httpClientBuilder.sslSocketFactory(mSslSocketFactory);

            return httpClientBuilder.cookieJar(CookieJarManager.getInstance());
        }
    }

    @Deprecated
    private SSLSocketFactory getSSLSocketFactory() {
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * post的请求方式
     */
    public HttpResult upload(String url, Map<String, String> requestHeader, String orgBody, boolean compress) {
        // Sends orgBody as a raw POST body; every Throwable, including an IOException or a null
        // orgBody, is caught and gives null, so unlike post this method never throws.
        Response resp = null;
        try {
            Request request = null;
            RequestBody body = null;

            // getBytes uses the platform default charset, UTF-8 on Android.
            byte[] bs = orgBody.getBytes();

            // 是否启用gzip压缩
            if (compress) {
                // Only the body bytes change here; any Content-Encoding header has to come in
                // through requestHeader.
                bs = compress(bs);
            }

            // An empty orgBody, or compression that failed, returns null without sending anything.
            if (bs == null || bs.length == 0) {
                return null;
            }

            // Example: "{\"a\":1}" normally validates as JSON and goes out as application/json,
            // while "a=1&b=2" goes out as form data; if the validator throws, a leading "{" or "["
            // alone decides.
            boolean isJsonRequest = false;
            try {
                JsonValidator validator = new JsonValidator();
                isJsonRequest = validator.validate(orgBody);
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
                if (orgBody.startsWith("{") || orgBody.startsWith("[")) {
                    isJsonRequest = true;
                }
            }
            //根据是否为json选择请求体类型
            body = RequestBody.create(isJsonRequest ? JSON_2 : FORM, bs);

            OkHttpClient.Builder builder = getOkHttpBuilder(url);
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.writeTimeout(30L, TimeUnit.SECONDS);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            if (requestHeader != null && requestHeader.size() != 0) {
                for (String key : requestHeader.keySet()) {
                    requestBuilder.addHeader(key, requestHeader.get(key));
                }
            }
            request = requestBuilder.post(body).build();

            if (LogUtil.DEBUG_MODE) {
                LogUtil.v(request.toString());
            }
            HttpResult result = new HttpResult();
            int ConnectCount = 3;
            OkHttpClient mOkHttpClient = builder.build();
            while (TextUtils.isEmpty(result.data) && ConnectCount >= 1) {
                if (resp != null) {
                    resp.body().close();
                }
                resp = mOkHttpClient.newCall(request).execute();
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.v(resp.toString());
                }
                result.code = resp.code();
                if (result.code == 200) {
                    // bs is reused for the response bytes once the request has been sent.
                    bs = resp.body().bytes();
                    result.data = new String(bs, getCharset(resp));
                    result.contentType = getContentType(resp.header("Content-Type"));
                    try {
                        result.bytes = bs.clone();
                    } catch (Exception e) {
                        if (LogUtil.DEBUG_MODE) {
                            LogUtil.v(e.toString());
                        }
                    }
                    // As in post, a 200 with an empty body is re-sent until three sends are used
                    // up.
                    ConnectCount--;
                } else {
                    if (result.code == 408) {
                        if (resp.message().equals(TIME_OUT_ERROR_FLAG)) {
                            result.data = null;
                            ConnectCount--;
                            continue;
                        }
                    }
                    result.message = resp.body().string();
                    return result;
                }
            }
            return result;
        } catch (Throwable e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.v(e.toString());
            }
        } finally {
            if (resp != null) {
                try {
                    resp.body().close();
                } catch (Throwable e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.v(e.toString());
                    }
                }
            }
        }
        return null;
    }

    /**
     * get的请求方式
     */
    public HttpResult get(String url, Map<String, String> requestHeader, Map<String, String> param) throws IOException {
        // Default of three sends.
        return get(url, requestHeader, param, 3);
    }

    /**
     * Strips parameters from a Content-Type value, e.g. "text/html; charset=utf-8" becomes
     * "text/html"; null or empty input is returned as is.
     */
    private String getContentType(String contentType) {
        if (!TextUtils.isEmpty(contentType)) {
            if (contentType.contains(";")) {
                return contentType.substring(0, contentType.indexOf(";"));
            } else {
                return contentType;
            }
        }
        return contentType;
    }

    /**
     * Uses the charset parameter of the body's media type, falling back to UTF-8 when there is no
     * media type or no charset in it.
     */
    private static Charset getCharset(Response resp) {
        MediaType mediaType = resp.body().contentType();
        Charset utf8 = Charset.forName("UTF-8");
        return mediaType != null ? mediaType.charset(utf8) : utf8;
    }

    /**
     * get的请求方式
     */
    public HttpResult get(String url, Map<String, String> requestHeader, Map<String, String> param, int connectCount) throws IOException {
        // The request is built outside the try, so an invalid url throws IllegalArgumentException
        // to the caller instead of giving null.
        Request.Builder requestBuilder = new Request.Builder();

        if (param != null && param.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (String key : param.keySet()) {
                String value = param.get(key);
                sb.append("&");
                sb.append(key);
                sb.append("=");
                sb.append(value);
            }
            url += sb.toString().replaceFirst("&", "?");
        }
        requestBuilder.url(url);
        if (requestHeader != null && requestHeader.size() != 0) {
            for (String key : requestHeader.keySet()) {
                requestBuilder.addHeader(key, requestHeader.get(key));
            }
        }
        Request request = requestBuilder.get().build();

        if (LogUtil.DEBUG_MODE) {
            LogUtil.v(request.toString());
        }
        Response resp = null;
        try {
            HttpResult result = new HttpResult();
            // The caller picks the number of sends; zero or less sends nothing and returns an
            // empty HttpResult.
            int ConnectCount = connectCount;
            OkHttpClient.Builder builder = getOkHttpBuilder(url);
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.writeTimeout(30L, TimeUnit.SECONDS);
            OkHttpClient okHttpClient = builder.build();
            while (TextUtils.isEmpty(result.data) && ConnectCount >= 1) {
                if (resp != null) {
                    resp.body().close();
                }
                resp = okHttpClient.newCall(request).execute();
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.v(resp.toString());
                }
                result.code = resp.code();
                // resp.request() is the last request OkHttp sent after following any redirects, so
                // result.url is the final address rather than the one built above.
                Request responseRequest = resp.request();
                if (null != responseRequest) {
                    HttpUrl httpUrl = responseRequest.url();
                    if (null != httpUrl) {
                        result.url = httpUrl.toString();

                        //接收返回的ResponseHeader字段
                        Map<String, String> headerMap = new HashMap<>();
                        headerMap.put("url",result.url);
                        result.headers = headerMap;
                    }
                }
                if (result.code == 200) {
                    String charset = "utf-8";
                    // The decoding charset comes from the caller's "Expect-Encoding" request
                    // header, default "utf-8"; the response's own charset parameter is not used
                    // here.
                    if (requestHeader != null && requestHeader.containsKey("Expect-Encoding")) {
                        charset = requestHeader.get("Expect-Encoding");
                    }
                    String responseCharset = getContentType(resp.header("Content-Type"));
                    result.contentType=responseCharset;
                    responseCharset = getContentType(resp.header("Content-Type"));
                    if (TextUtils.isEmpty(responseCharset) || !responseCharset.startsWith("image/")) {
                        responseCharset = getContentType(resp.header("content-type"));
                    }
                    // Image responses become a data URI, e.g. "image/png" gives
                    // "data:image/png;base64,..."; NO_WRAP keeps the Base64 text on one line.
                    if (!TextUtils.isEmpty(responseCharset) && responseCharset.startsWith("image/")) {
                        result.data = "data:" + (responseCharset) + ";base64," + Base64.encodeToString(resp.body().bytes(), Base64.NO_WRAP);
                    } else {
                        result.data = new String(resp.body().bytes(), charset);
                    }
                    // A 200 returns after the first response, so unlike post an empty body is not
                    // re-sent.
                    return result;
                } else {
                    if (result.code == 408) {
                        if (resp.message().equals(TIME_OUT_ERROR_FLAG)) {
                            result.data = null;
                            ConnectCount--;
                            continue;
                        }
                    }
                    // Other non-200 statuses are decoded into data in the same way as a success,
                    // so callers must check code to tell them apart.
                    String charset = "utf-8";
                    if (requestHeader != null && requestHeader.containsKey("Expect-Encoding")) {
                        charset = requestHeader.get("Expect-Encoding");
                    }
                    String responseCharset = getContentType(resp.header("Content-Type"));
                    if (TextUtils.isEmpty(responseCharset) || !responseCharset.startsWith("image/")) {
                        responseCharset = getContentType(resp.header("content-type"));
                    }
                    if (!TextUtils.isEmpty(responseCharset) && responseCharset.startsWith("image/")) {
                        result.data = "data:" + (responseCharset) + ";base64," + Base64.encodeToString(resp.body().bytes(), Base64.NO_WRAP);
                    } else {
                        result.data = new String(resp.body().bytes(), charset);
                    }
                    return result;
                }
            }
            return result;
        } catch (IOException e) {
            // IOException is rethrown; out-of-memory and other exceptions are logged and give
            // null.
            throw e;
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        } finally {
            if (resp != null) {
                try {
                    resp.body().close();
                } catch (OutOfMemoryError e) {
                    System.gc();
                } catch (Throwable e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.e(e.getMessage(), e);
                    }
                }
            }
        }
        return null;
    }


    /**
     * 下载文件
     *
     * @param savePath 文件保存地址
     * @return
     */
    public String download(String url, String savePath, DownloadSuccess downloadSuccess, Runnable downloadFail) {
        // Uses the array-returning download with suffix lookup, so objects[0] is the body stream
        // and objects[1] the suffix taken from the response or the url.
        Object[] objects = download(url, true, null);
        if (objects != null) {
            try {
                File file = new File(savePath);
                // The whole body stream is written to savePath first; renaming to the right suffix
                // happens only after that succeeds.
                boolean success = FileUtils.saveStreamToFile(new FileOutputStream(file), (InputStream) objects[0]);
                if (success) {
                    if (downloadSuccess != null) {
                        String suffix = (String) objects[1];
                        // An empty suffix, or "do" in any letter case, keeps the file under
                        // savePath exactly as given.
                        if (TextUtils.isEmpty(suffix) || "do".equalsIgnoreCase(suffix)) {
                            downloadSuccess.success(savePath, suffix);
                        } else {
                            if (file.getName().lastIndexOf(".") != -1) {
                                if (file.getName().endsWith(suffix)) {
                                    downloadSuccess.success(savePath, suffix);
                                } else {
                                    // Example: "a.tmp" with suffix "pdf" gives oldSuffix "tmp";
                                    // dropping its three characters leaves "a.", and the file is
                                    // renamed to "a.pdf".
                                    String oldSuffix = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                                    File newFile = new File(file.getParent(), file.getName().substring(0, file.getName().length() - oldSuffix.length()) + suffix);
                                    // When renameTo fails, neither the success callback nor
                                    // downloadFail runs.
                                    boolean rename = file.renameTo(newFile);
                                    if (rename) {
                                        downloadSuccess.success(newFile.getAbsolutePath(), suffix);
                                    }
                                }
                            } else {
                                // A name without a dot gets the suffix appended, e.g. "report"
                                // with "pdf" becomes "report.pdf".
                                File newFile = new File(file.getParent(), String.format("%s.%s", file.getName(), suffix));
                                boolean rename = file.renameTo(newFile);
                                if (rename) {
                                    downloadSuccess.success(newFile.getAbsolutePath(), suffix);
                                }
                            }
                        }
                    }
                } else {
                    if (downloadFail != null) {
                        downloadFail.run();
                    }
                }
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
                if (downloadFail != null) {
                    downloadFail.run();
                }
            }
        } else {
            if (downloadFail != null) {
                downloadFail.run();
            }
        }

        // savePath is returned whatever the outcome, even when the file was renamed to a different
        // path.
        return savePath;
    }

    /**
     * 下载文件
     *
     * @param url 下载地址
     * @return
     */
    public InputStream download(String url) {

        // Returns the body of a 200 response as a stream, or null for an empty url, a non-200
        // status or any failure.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (url) {

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            try {
                OkHttpClient.Builder builder = getOkHttpBuilder(url);
                builder.connectTimeout(30L, TimeUnit.SECONDS);
                builder.readTimeout(30L, TimeUnit.SECONDS);
                builder.writeTimeout(30L, TimeUnit.SECONDS);

                Response response = builder.build().newCall(request).execute();

                // Non-200 bodies are closed here because no stream is handed out for them.
                if (response.code() != 200) {
                    response.body().close();
                    return null;
                }

                // The stream stays open and holds the connection; the caller owns it and must
                // close it.
                return response.body().byteStream();
            } catch (Throwable ignored) {
            }

            return null;
        }
    }

    /**
     * 描述：url请求
     * @param url
     * @return
     */
    public HttpResult downloadReturnLength(String url) {

        // Returns null only for an empty url; otherwise an HttpResult whose inputStream and
        // contentLength stay unset on a non-200 status or any failure.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpResult result = new HttpResult();
        synchronized (url) {
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            try {
                OkHttpClient.Builder builder = getOkHttpBuilder(url);
                builder.connectTimeout(30L, TimeUnit.SECONDS);
                builder.readTimeout(30L, TimeUnit.SECONDS);
                builder.writeTimeout(30L, TimeUnit.SECONDS);

                Response response = builder.build().newCall(request).execute();

                if (response.code() != 200) {
                    response.body().close();
                    return result;
                }

                if(response.header("Content-Length") != null){
                    // The header is parsed as an int; a value beyond Integer.MAX_VALUE throws
                    // NumberFormatException, which is caught and leaves inputStream unset.
                    result.contentLength = Integer.parseInt(response.header("Content-Length"));
                } else {
                    // Without Content-Length, available() reports only the bytes readable without
                    // blocking at this moment, not the full body size.
                    result.contentLength = response.body().byteStream().available();
                }
                // The caller owns this open stream and must close it to release the connection.
                result.inputStream = response.body().byteStream();
            } catch (Throwable e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.e(e.getMessage(), e);
                }
            }
            return result;
        }
    }

    /**
     * 下载文件
     *
     * @param url 下载地址
     * @return
     */
    public InputStream download(String url, ProgressResponseListener progressListener) {
        // Passes the progress listener through without asking for the suffix, and returns null
        // when there is no array or no stream.
        Object[] objects = download(url, false, progressListener);
        if (objects != null) {
            if (objects[0] != null) {
                return (InputStream) objects[0];
            }
        }
        return null;
    }

    /**
     * 下载文件
     *
     * @param url 下载地址
     * @return
     */
    public Object[] download(String url, boolean isNeedGetSubType, ProgressResponseListener progressListener) {

        // Returns {body stream, suffix}, or null for an empty url or a non-200 status.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Allocated before the request, so a failure after this point still returns the array,
        // with null in the slots not yet filled.
        Object[] objArr = new Object[2];
        synchronized (url) {
            try {
                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();

                OkHttpClient.Builder builder;
                if(progressListener == null) {
                    builder = getOkHttpBuilder(url);
                } else {
                    // With a listener, the builder comes from ProgressHelper wrapping the shared
                    // client and gets only the cookie jar; getOkHttpBuilder is not called on this
                    // path.
                    builder = ProgressHelper.addProgressResponseListener(mOkHttpClient, progressListener).newBuilder()
                            .cookieJar(CookieJarManager.getInstance());
                }

                builder.connectTimeout(30L, TimeUnit.SECONDS);
                builder.readTimeout(30L, TimeUnit.SECONDS);
                builder.writeTimeout(30L, TimeUnit.SECONDS);
                Response response = builder.build().newCall(request).execute();
                if (response.code() != 200) {
                    response.body().close();
                    return null;
                }
                objArr[0] = response.body().byteStream();
                if (isNeedGetSubType) {
                    //获取返回类型
                    try {
                        String disposition = response.headers().get("Content-Disposition");
                        if (!TextUtils.isEmpty(disposition)) {
                            // The header is percent-decoded first, using the platform default
                            // charset, so encoded file names are matched as plain text.
                            disposition = URLDecoder.decode(disposition);
                            // The greedy ".+" runs up to the last quote in the header.
                            Pattern pattern = Pattern.compile("filename=\"(.+)\"");
                            Matcher matcher = pattern.matcher(disposition);
                            if (matcher.find()) {
                                disposition = matcher.group(1);
                                // Keeps only the part after the last "/" or "\"; example:
                                // filename="dir/report.final.pdf" gives "report.final.pdf", and
                                // the step below then gives "pdf".
                                disposition = disposition.substring(Math.max(disposition.lastIndexOf('/'), disposition.lastIndexOf('\\')) + 1);
                                if (disposition.lastIndexOf(".") != -1) {
                                    disposition = disposition.substring(disposition.lastIndexOf(".") + 1);
                                    objArr[1] = disposition;
                                } else {
                                    // A file name without a dot, a header without filename, or no
                                    // header at all falls back to the suffix FileUtils.parseSuffix
                                    // derives from the url.
                                    disposition =  FileUtils.parseSuffix(url);
                                    objArr[1] = disposition;
                                }
                            } else {
                                disposition =  FileUtils.parseSuffix(url);
                                objArr[1] = disposition;
                            }
                        } else {
                            String suffix =  FileUtils.parseSuffix(url);
                            objArr[1] = suffix;
                        }
                        if (LogUtil.DEBUG_MODE) {
                            LogUtil.i("mediaType.subtype():" + objArr[1]);
                        }
                    } catch (Exception e) {
                        if (LogUtil.DEBUG_MODE) {
                            e.printStackTrace();
                        }
                    }
                }
                return objArr;
            } catch (Throwable e) {
                if (LogUtil.DEBUG_MODE) {
                    e.printStackTrace();
                }
            }
            return objArr;
        }
    }


    /**
     * 网络请求处理静态资源的地方（比较单一）
     *
     * @param url
     * @param requestHeader
     * @return
     */
    public SourceRequestResult loadUrlResouceSimplistic(String url, Map<String, String> requestHeader) {
        // Fetches a static resource with fixed extra headers; 200 stores the body bytes, 304
        // stores only the code, and any exception or out-of-memory gives null.
        SourceRequestResult sourceRequestResult = new SourceRequestResult();
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            if (requestHeader != null) {
                for (String key : requestHeader.keySet()) {
                    requestBuilder.addHeader(key, requestHeader.get(key));
                }
            }

            // The tenant id from shared preferences is sent on every fetch, as an empty string
            // when none is stored.
            String tenantId = SPCacheUtil.getString("tenant_id","");
            requestBuilder.addHeader("tenantId", tenantId);
            requestBuilder.addHeader(USER_AGENT, NetWorkUtil.getDefaultConfigUserAgent());//也增加UserAgent
            requestBuilder.addHeader("CpdailyStandAlone", ModuleCommImpl.getInstance().getBuildPackageType());
            Request request = requestBuilder.get().build();

            // The 10-second builder is made once per instance and reused; the url passed here only
            // picks the lock used while building it.
            if(mOkHttpBuilder == null) {
                mOkHttpBuilder = getOkHttpBuilder(url);
                mOkHttpBuilder.connectTimeout(10L, TimeUnit.SECONDS);
                mOkHttpBuilder.readTimeout(10L, TimeUnit.SECONDS);
                mOkHttpBuilder.writeTimeout(10L, TimeUnit.SECONDS);
            }

            int ConnectCount = 3;
            OkHttpClient okHttpClient = mOkHttpBuilder.build();
            // Any status other than 200 or 304 is re-sent, up to three times; if all three fail,
            // neither result field is set by this loop.
            while (ConnectCount >= 1) {
                Response resp = okHttpClient.newCall(request).execute();
                int code = resp.code();
                if (code == 200) {
                    // bytes() reads the whole body and closes it, so no explicit close is needed
                    // on this branch.
                    sourceRequestResult.responseBytes = resp.body().bytes();
                    sourceRequestResult.responseCode = code;
                    break;
                } else if (code == 304) {
                    sourceRequestResult.responseCode = code;
                    resp.body().close();
                    break;
                }
                resp.body().close();
                ConnectCount--;
            }
            return sourceRequestResult;
        } catch (OutOfMemoryError e) {
            // 内存溢出时尝试回收内存
            System.gc();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /***
     * 网络访问
     *
     * @param method
     * @param url
     * @param requestHeader
     * @param params
     * @return
     */
    public Object[] requestNetwork(String method, String url, Map<String, String> requestHeader, Map<String, String> params) {
        // Without a network connection nothing is sent and null is returned.
        if (!BasisApplication.isNet()) {
            return null;
        }

        // Slots are data, content type and raw bytes, copied from the HttpResult.
        Object[] result = new Object[3];
        HttpResult res = null;
        try {
            if (method.equalsIgnoreCase("get")) {
                // GET ignores params; get does not fill bytes, so result[2] stays null on this
                // path.
                res = get(url, requestHeader, null);
            } else if (method.equalsIgnoreCase("post")) {
                // post 后面的参数
                String postParaStr = "";
                if (params != null) {
                    // The "orgBody_json" value is sent verbatim as the body; otherwise fastjson
                    // turns the whole map into a JSON object string, e.g. {"a":"1"}, which upload
                    // then checks to choose the body type.
                    if (params.containsKey("orgBody_json")) {
                        postParaStr = params.get("orgBody_json");
                    } else {
                        postParaStr = JSON.toJSONString(params);
                    }
                }
                // Sent without gzip compression.
                res = upload(url, requestHeader, postParaStr, false);
            }
        } catch (Exception e) {
            // IOException from get lands here and leaves res null.
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
        // A method other than get or post, or a failed request, gives an array of three nulls
        // rather than null.
        if (res != null) {
            result[0] = res.data;
            result[1] = res.contentType;
            result[2] = res.bytes;
        }
        return result;
    }

    /***
     * 描述：上传文件
     * @param param
     */
    public void upload(UploadFileParameter param) {
        // Nothing happens for a null parameter or an empty file list.
        if (param == null || param.files == null || param.files.size() == 0) {
            return;
        }
        UploadFileTask task = new UploadFileTask(param);
        // When newThread is set, the task runs on ThreadManager's long pool and this returns at
        // once; otherwise it runs on the calling thread and blocks until the upload finishes.
        if (param.newThread) {
            ThreadManager.getLongPool().execute(task);
        } else {
            task.run();
        }
    }

}
