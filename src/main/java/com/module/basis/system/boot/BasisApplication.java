package com.module.basis.system.boot;

import android.app.Application;
import android.content.Context;

import com.module.basis.util.net.NetWorkUtil;

/**
 * 基础 Application：保存全局实例，应用的 Application 继承本类
 */
public class BasisApplication extends Application {

    private static BasisApplication sApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sApplication = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }

    public static BasisApplication getApplication() {
        return sApplication;
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isNet() {
        return sApplication != null && NetWorkUtil.isNetWorkAvailable();
    }
}
