/*
 * Persists a Weibo access token in a private SharedPreferences file and rebuilds it later.
 * writeAccessToken stores the uid, the token, the refresh token and the absolute expiry time.
 * readAccessToken turns that time back into remaining seconds before passing a Bundle to
 * AccessToken.parseAccessToken, and clear wipes the file.
 */
package com.module.basis.share.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import unnamed.AccessToken;

/**
 * 微博授权 Token 的本地保存与读取
 */
public class WeiboAccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    public static void writeAccessToken(Context context, AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read made straight afterwards sees the new values.
        pref.edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
                // 保存到期的绝对时间
                .putLong(KEY_EXPIRES_IN, token.getExpiresTime())
                .apply();
    }

    public static AccessToken readAccessToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Bundle values = new Bundle();
        // Missing keys are read as empty strings rather than null.
        values.putString(KEY_UID, pref.getString(KEY_UID, ""));
        values.putString(KEY_ACCESS_TOKEN, pref.getString(KEY_ACCESS_TOKEN, ""));
        values.putString(KEY_REFRESH_TOKEN, pref.getString(KEY_REFRESH_TOKEN, ""));
        // 授权回调中 expires_in 为剩余秒数
        long expiresTime = pref.getLong(KEY_EXPIRES_IN, 0);
        // Remaining seconds are clamped at 0: an expiry 90,500 ms ahead gives 90, and a past or
        // never-stored time (0) gives 0.
        long remain = Math.max(0, (expiresTime - System.currentTimeMillis()) / 1000);
        values.putString(KEY_EXPIRES_IN, String.valueOf(remain));
        return AccessToken.parseAccessToken(values);
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
