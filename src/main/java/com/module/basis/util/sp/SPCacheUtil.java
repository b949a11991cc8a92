/*
 * Stores and reads single values in one private preferences file named by SP_NAME, opened lazily
 * through the application context from UIUtils. Every reader returns the given default when the
 * key is absent. Every writer commits through apply, so the new value is visible in memory at once
 * while the disk write happens later.
 */
package com.module.basis.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.basis.util.ui.UIUtils;

/**
 * 应用共用的 SharedPreferences 缓存
 */
public class SPCacheUtil {
    /**
     * 缓存文件名
     */
    public static final String SP_NAME = "config";

    /**
     * Shared by all methods; stays null until the first call to getSharedPreferences.
     */
    private static SharedPreferences mSp;

    public static SharedPreferences getSharedPreferences() {
        if (mSp == null) {
            // Needs BasisApplication to have its application set before the first call, because
            // UIUtils.getContext returns that object.
            mSp = UIUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return mSp;
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        getSharedPreferences().edit().remove(key).apply();
    }
}
