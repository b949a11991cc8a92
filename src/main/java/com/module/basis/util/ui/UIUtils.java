/*
 * Static helpers reachable from anywhere in the app. They resolve the application context from
 * BasisApplication and derive resources, display metrics, strings, colours and views from it.
 * Main-thread work goes through one lazily created Handler on the main looper, which
 * runInMainThread, post, postDelayed and removeCallbacks all share. The soft keyboard helpers act
 * through the given view's own context.
 */
package com.module.basis.util.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.module.basis.system.boot.BasisApplication;
import com.module.basis.util.log.LogUtil;

/**
 * UI 相关的工具类：上下文、资源、尺寸换算、主线程调度、软键盘
 */
public class UIUtils {

    /**
     * Created on first use; because all posting goes through it, removeCallbacks can cancel
     * runnables posted by post or postDelayed.
     */
    private static Handler sMainHandler;

    /**
     * 应用上下文，来自 BasisApplication
     */
    public static Context getContext() {
        return BasisApplication.getApplication();
    }

    public static Handler getHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static long getMainThreadId() {
        return Looper.getMainLooper().getThread().getId();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * dip 转 px，四舍五入
     */
    public static int dip2px(float dip) {
        float density = getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results: density 1.5 and 3 dip give 4.5 + 0.5
        // = 5 px.
        return (int) (dip * density + 0.5f);
    }

    public static int px2dip(float px) {
        float density = getDisplayMetrics().density;
        // Same rounding the other way: 5 px at density 1.5 gives 3.33 + 0.5, cast to 3.
        return (int) (px / density + 0.5f);
    }

    /**
     * 10dip 对应的像素值
     */
    public static int getDip10() {
        return dip2px(10);
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * dimen 资源对应的像素值
     */
    public static int getDimens(int resId) {
        // Rounded pixel size, in which a non-zero dimension never becomes 0.
        return getResources().getDimensionPixelSize(resId);
    }

    public static View inflate(int resId) {
        return View.inflate(getContext(), resId, null);
    }

    /**
     * 应用版本名
     */
    public static String getAppVersion() {
        try {
            // Any failure here is logged only in debug mode, and the method then returns an empty
            // string.
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) LogUtil.i(e.getMessage(), e);
        }
        return "";
    }

    public static boolean isRunInMainThread() {
        // Compares loopers, so it is false on any background thread, including one with its own
        // looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在主线程执行：已在主线程则直接执行，否则投递到主线程
     */
    public static void runInMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isRunInMainThread()) {
            // On the main thread the runnable runs synchronously before this returns; otherwise it
            // runs later, after messages already queued.
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static boolean post(Runnable runnable) {
        // False when the main looper is quitting, in which case the runnable never runs.
        return getHandler().post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }

    /**
     * 任意线程中安全地弹出 Toast
     */
    public static void showToastSafe(final String str) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Always runs on the main thread with the application context, so callers need no
                // activity.
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public static void hideIME(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view should be attached to the window that
            // shows the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘（先让 view 获取焦点）
     */
    public static void showIME(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The view is made focusable and focused first, because showSoftInput acts on the focused
        // view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
