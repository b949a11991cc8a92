/*
 * Thin wrapper over android.util.Log that writes every message under one fixed tag and drops all
 * output while DEBUG_MODE is false. Callers also check the public flag themselves before building
 * messages.
 */
package com.module.basis.util.log;

import android.util.Log;

/**
 * 日志工具类：DEBUG_MODE 为 false 时不输出任何日志
 */
public class LogUtil {
    /**
     * 调试模式开关，由应用在启动时按构建类型设置
     */
    public static boolean DEBUG_MODE = false;

    private static final String TAG = "basis";

    public static void setDebugMode(boolean debugMode) {
        DEBUG_MODE = debugMode;
    }

    public static void v(String msg) {
        // String.valueOf turns a null message into the text null instead of passing null on to
        // Log.
        if (DEBUG_MODE) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (DEBUG_MODE) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (DEBUG_MODE) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg, Throwable tr) {
        if (DEBUG_MODE) Log.i(TAG, String.valueOf(msg), tr);
    }

    public static void w(String msg) {
        if (DEBUG_MODE) Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String msg, Throwable tr) {
        if (DEBUG_MODE) Log.w(TAG, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        if (DEBUG_MODE) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        if (DEBUG_MODE) Log.e(TAG, String.valueOf(msg), tr);
    }
}
