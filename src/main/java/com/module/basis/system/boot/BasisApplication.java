/*
 * Base Application that keeps a static reference to itself and a cached network-availability flag.
 * The flag is set in onCreate, refreshed by a connectivity broadcast receiver, and recomputed on
 * every isNet() call.
 */
package com.module.basis.system.boot;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.module.basis.util.net.NetWorkUtil;

/**
 * 基础 Application：保存全局实例并跟踪网络状态，应用的 Application 继承本类
 */
public class BasisApplication extends Application {

    private static BasisApplication sApplication;

    /**
     * 最近一次得知的网络是否可用（网络变化时更新）
     */
    public static boolean isNet = true;

    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each connectivity-change broadcast and overwrites the static flag.
            isNet = NetWorkUtil.isNetWorkAvailable();
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The instance is set here as well as in onCreate, so getApplication already returns it to
        // code that runs between attachBaseContext and onCreate.
        sApplication = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        isNet = NetWorkUtil.isNetWorkAvailable();
        try {
            registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception ignored) {
            // 不能注册时由 isNet() 每次检查
        }
    }

    public static BasisApplication getApplication() {
        return sApplication;
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isNet() {
        // Gives false while no Application instance exists, without querying NetWorkUtil.
        isNet = sApplication != null && NetWorkUtil.isNetWorkAvailable();
        return isNet;
    }
}
