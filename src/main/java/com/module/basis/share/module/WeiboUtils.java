/*
 * Shares a title and link as text to the Weibo client; init keeps an application context to use
 * when no activity is given.
 */
package com.module.basis.share.module;

import android.app.Activity;
import android.content.Context;

import com.module.basis.util.ui.UIUtils;

/**
 * 微博分享，经系统分享交给微博客户端
 */
public class WeiboUtils {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static Context sContext;

    public static void init(Activity activity) {
        if (activity != null) {
            // The application context is kept instead of the activity, so the static field does
            // not hold on to a finished activity.
            sContext = activity.getApplicationContext();
        }
    }

    public static void shareToWeibo(final Activity activity, String title, String url, String thumbnail) {
        final Context context = activity != null ? activity : sContext;
        final String text = ShareIntentHelper.buildText(title, null, url);
        // 调用方可能在子线程中分享
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                ShareIntentHelper.shareText(context, WEIBO_PACKAGE, "微博", null, text);
            }
        });
    }
}
