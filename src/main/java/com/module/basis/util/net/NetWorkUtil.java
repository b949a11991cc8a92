/*
 * Answers connectivity questions from the active network that ConnectivityManager reports, reads
 * the app version from PackageManager, and builds a User-Agent string stored in SPCacheUtil.
 * getDefaultConfigUserAgent rebuilds the stored value only when it is empty or has disallowed
 * characters. checkUserAgentValid also rebuilds it when the value no longer ends with the current
 * version name. Lookups go through UIUtils.getContext, and failures become false, empty text, zero
 * or null instead of exceptions.
 */
package com.module.basis.util.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;

/**
 * 网络状态与版本信息
 */
public class NetWorkUtil {

    /**
     * 缓存的 User-Agent
     */
    private static final String SP_USER_AGENT = "default_config_user_agent";

    /**
     * Null covers both a missing service and a failed lookup; every caller treats it as no
     * network.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        try {
            ConnectivityManager cm = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) LogUtil.i(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetWorkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前是否为移动数据连接
     */
    public static boolean isMobileConnection() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 网络类型：WIFI、2G、3G、4G、MOBILE，无网络时返回空字符串
     */
    public static String getNetType() {
        // Empty text when disconnected. Mobile subtypes are grouped into generations, unknown
        // subtypes give MOBILE, and other transport types fall through to their upper-cased type
        // name.
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    return "MOBILE";
            }
        }
        return info.getTypeName() == null ? "" : info.getTypeName().toUpperCase();
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context context = UIUtils.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) LogUtil.i(e.getMessage(), e);
        }
        return null;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Empty text rather than null, so building the User-Agent and the suffix check never see
        // null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 网络请求使用的 User-Agent：系统 UA 加上应用包名和版本
     */
    public static String getDefaultConfigUserAgent() {
        // Only validity is checked here, not the version; checkUserAgentValid is what refreshes a
        // value left stale by an upgrade.
        String userAgent = SPCacheUtil.getString(SP_USER_AGENT, "");
        if (!isValidHeaderValue(userAgent)) {
            userAgent = buildUserAgent();
            SPCacheUtil.putString(SP_USER_AGENT, userAgent);
        }
        return userAgent;
    }

    /**
     * 校验缓存的 User-Agent，版本变化或含非法字符时重新生成
     */
    public static void checkUserAgentValid() {
        String userAgent = SPCacheUtil.getString(SP_USER_AGENT, "");
        // A built value ends with a space and the version name, so a version change is caught;
        // e.g. a stored value ending in pkg 1.0 fails against version 1.1 and is rebuilt.
        if (!isValidHeaderValue(userAgent) || !userAgent.endsWith(" " + getVersionName())) {
            SPCacheUtil.putString(SP_USER_AGENT, buildUserAgent());
        }
    }

    private static String buildUserAgent() {
        // Uses the JVM http.agent property when set, and otherwise composes a browser-like string
        // from the Android release and the device model.
        String system = System.getProperty("http.agent");
        if (TextUtils.isEmpty(system)) {
            system = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        String packageName = "";
        try {
            packageName = UIUtils.getContext().getPackageName();
        } catch (Exception ignored) {
        }
        String userAgent = system + " " + packageName + " " + getVersionName();
        // Only characters 0x20 to 0x7e are kept and the result is trimmed, so it passes
        // isValidHeaderValue unless it ends up empty.
        return stripInvalidChars(userAgent);
    }

    /**
     * 请求头只允许可见 ASCII 字符
     */
    private static boolean isValidHeaderValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Allows tab plus the printable range 0x20 to 0x7e; any other control character, or
            // anything from 0x7f up such as an accented letter, fails.
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }

    private static String stripInvalidChars(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Unlike the validator, this also drops tabs.
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }
}
