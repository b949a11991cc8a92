package com.module.basis.system.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiManager;

/**
 * 协议层基类（旧接口）
 * <p>
 * A subclass names one endpoint per call: {@link #setNetParameter} sets the URL, the endpoint's
 * flag ({@link #mCurrentNetFlag}, which {@link #getMethod()}, {@link #needLogin()} and the parse
 * hooks switch on), request parameters, and how to parse the reply; then {@link #load()} or
 * {@link #load(Map, String, boolean)} sends it through {@link OkHTTPHelper} with the app's common
 * headers (tenantId, clientType, SessionToken) and returns the parsed result, or null on failure
 * (the reason is left in {@link NetworkErrorHolder}).
 * <p>
 * Replies are JSON. The app server wraps its data as {"errCode":0,"errMsg":..,"data":..}; the
 * app-centre server as {"code":0,"message":..,"datas":..}; anything else is taken whole. Only the
 * data part is parsed: into the given class (a list of it when asked) when parsing is asked,
 * otherwise it is returned as text.
 */
public abstract class BaseProtocol {

    /** GET */
    protected static final int METHOD_GET = 2;
    /** POST */
    protected static final int METHOD_POST = 3;
    /** POST when there is a body, GET otherwise. */
    protected static final int METHOD_AUTO = 1;

    /** Flag (endpoint template) of the current call. */
    protected String mCurrentNetFlag = "";
    /** Full URL of the current call. */
    protected String mUrl;
    /** Request parameters: the query of a GET, the JSON body of a POST without its own body. */
    protected Map mParams;
    /** Parse the data part into {@link #mClazz}. */
    protected boolean mNeedParse;
    /** The data part is a JSON array of {@link #mClazz}. */
    protected boolean mIsList;
    protected Class<?> mClazz;

    private boolean mUseCache;
    private boolean mOnlyCache;
    private String mCacheKey;

    /** Error code of the last reply (the server's errCode/code, or the HTTP status). */
    public int mLastRequestCode;
    /** Error message of the last reply. */
    protected String mResponseMessage;

    /**
     * Sets up the next call.
     *
     * @param url       full URL
     * @param netFlag   the endpoint's flag, matched by getMethod/needLogin/the parse hooks
     * @param params    query (GET) or JSON body (POST) parameters, may be null
     * @param needParse parse the data part into clazz
     * @param isList    the data part is an array
     * @param clazz     class to parse into (String.class gives the text)
     */
    protected void setNetParameter(String url, String netFlag, Map params, boolean needParse, boolean isList, Class<?> clazz) {
        mUrl = url;
        mCurrentNetFlag = netFlag == null ? "" : netFlag;
        mParams = params;
        mNeedParse = needParse;
        mIsList = isList;
        mClazz = clazz;
        mUseCache = false;
        mOnlyCache = false;
        mCacheKey = null;
    }

    /**
     * Keeps the data of a successful reply under cacheKey; with onlyCache a kept copy is used
     * instead of asking the server (the server is asked when nothing is kept yet).
     */
    protected void needCache(boolean useCache, boolean onlyCache, String cacheKey) {
        mUseCache = useCache && !TextUtils.isEmpty(cacheKey);
        mOnlyCache = onlyCache;
        mCacheKey = cacheKey;
    }

    /**
     * HTTP method of the current call: {@link #METHOD_GET}, {@link #METHOD_POST} or
     * {@link #METHOD_AUTO} (the default).
     */
    protected int getMethod() {
        return METHOD_AUTO;
    }

    /**
     * Whether the call carries the user's session (SessionToken header). By default it does when
     * the user has one.
     */
    protected boolean needLogin() {
        return false;
    }

    /**
     * Hook on a successful reply, before the default parse: a non-null result is returned as the
     * call's result.
     */
    protected Object parseFromJsonBefore(String json) {
        return null;
    }

    /**
     * Hook on a successful reply with the server's code, message and data text: a non-null result
     * is returned as the call's result.
     */
    protected <T> T otherParseFromJson(int code, String message, String data) {
        return null;
    }

    /**
     * Sends the call set up by setNetParameter without a body of its own.
     */
    protected <T> T load() {
        return load(null, null, false);
    }

    /**
     * Sends the call set up by setNetParameter.
     *
     * @param headers  extra request headers
     * @param body     request body (JSON or form text); null for none
     * @param compress gzip the body
     */
    @SuppressWarnings("unchecked")
    protected <T> T load(Map<String, String> headers, String body, boolean compress) {
        try {
            String data = null;
            if (mOnlyCache && mUseCache) {
                String cached = SPCacheUtil.getString(mCacheKey, "");
                if (!TextUtils.isEmpty(cached)) {
                    data = cached;
                    return (T) parseData(data);
                }
            }
            String reply = request(headers, body, compress);
            if (reply == null) {
                return null;
            }
            Object before = parseFromJsonBefore(reply);
            if (before != null) {
                return (T) before;
            }
            data = unwrap(reply);
            if (data == null) {
                return null;
            }
            Object other = otherParseFromJson(mLastRequestCode, mResponseMessage, data);
            if (other != null) {
                return (T) other;
            }
            if (mUseCache) {
                SPCacheUtil.putString(mCacheKey, data);
            }
            return (T) parseData(data);
        } catch (Exception e) {
            NetworkErrorHolder.set(-1, e.getMessage());
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
            return null;
        }
    }

    /**
     * Sends the request; gives the reply text of a 2xx answer, null otherwise.
     */
    private String request(Map<String, String> extraHeaders, String body, boolean compress) throws Exception {
        if (TextUtils.isEmpty(mUrl)) {
            NetworkErrorHolder.set(-1, "no url");
            return null;
        }
        Map<String, String> headers = commonHeaders();
        if (extraHeaders != null) {
            for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }
        }
        int method = getMethod();
        if (method != METHOD_GET && method != METHOD_POST) {
            method = (body != null || mParams != null) ? METHOD_POST : METHOD_GET;
        }
        OkHTTPHelper helper = new OkHTTPHelper();
        HttpResult result;
        if (method == METHOD_GET) {
            result = helper.get(withQuery(mUrl, mParams), headers, null);
        } else {
            if (body == null) {
                body = mParams != null ? JSON.toJSONString(mParams) : "{}";
            }
            result = helper.upload(mUrl, headers, body, compress);
        }
        if (result == null) {
            NetworkErrorHolder.set(-1, "no reply from " + mUrl);
            return null;
        }
        if (result.code < 200 || result.code >= 300) {
            mLastRequestCode = result.code;
            mResponseMessage = TextUtils.isEmpty(result.message) ? result.data : result.message;
            NetworkErrorHolder.set(result.code, mResponseMessage);
            return null;
        }
        return result.data;
    }

    private Map<String, String> commonHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        putIfNotNull(headers, "tenantId", ModuleCommImpl.getInstance().getTenantId());
        putIfNotNull(headers, "clientType", ModuleCommImpl.getInstance().getClientType());
        putIfNotNull(headers, OkHTTPHelper.USER_AGENT, NetWorkUtil.getDefaultConfigUserAgent());
        headers.put("deviceType", "1");
        String sessionToken = ApiManager.getSessionToken();
        if (needLogin() || !TextUtils.isEmpty(sessionToken)) {
            putIfNotNull(headers, "SessionToken", sessionToken);
        }
        return headers;
    }

    private static void putIfNotNull(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    private static String withQuery(String url, Map params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            try {
                sb.append(sep).append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            sep = '&';
        }
        return sb.toString();
    }

    /**
     * The data part of a reply as text; null (with the error noted) when the server refused.
     */
    private String unwrap(String reply) {
        String trimmed = reply.trim();
        if (!trimmed.startsWith("{")) {
            mLastRequestCode = 0;
            mResponseMessage = null;
            NetworkErrorHolder.clear();
            return reply;
        }
        JSONObject object = JSON.parseObject(trimmed);
        String dataKey;
        int code;
        String message;
        if (object.containsKey("errCode")) {
            code = object.getIntValue("errCode");
            message = object.getString("errMsg");
            dataKey = "data";
        } else if (object.containsKey("code") && (object.containsKey("datas") || object.containsKey("message"))) {
            code = object.getIntValue("code");
            message = object.getString("message");
            dataKey = "datas";
        } else {
            mLastRequestCode = 0;
            mResponseMessage = null;
            NetworkErrorHolder.clear();
            return reply;
        }
        mLastRequestCode = code;
        mResponseMessage = message;
        if (code != 0) {
            NetworkErrorHolder.set(code, message);
            return null;
        }
        NetworkErrorHolder.clear();
        Object data = object.get(dataKey);
        if (data == null) {
            return "";
        }
        if (data instanceof String) {
            return (String) data;
        }
        return JSON.toJSONString(data);
    }

    private Object parseData(String data) {
        if (!mNeedParse || mClazz == null || mClazz == String.class) {
            return data;
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        if (mIsList) {
            return JSON.parseArray(data, mClazz);
        }
        return JSON.parseObject(data, mClazz);
    }
}
