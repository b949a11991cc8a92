/*
 * Joins title, description and link into one text with ShareIntentHelper.buildText and hands it to
 * the QQ client through a system share intent; Qzone sharing goes to the Qzone client when it is
 * installed.
 */
package com.module.basis.share.module;

import android.app.Activity;

/**
 * QQ / QQ空间分享，经系统分享交给 QQ 客户端
 */
public class QQUtils {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QZONE_PACKAGE = "com.qzone";

    public static void shareToQQ(Activity activity, String title, String url, String description, String imageUrl) {
        ShareIntentHelper.shareText(activity, QQ_PACKAGE, "QQ", title, ShareIntentHelper.buildText(title, description, url));
    }

    /**
     * QQ空间客户端不存在时交给 QQ 客户端
     */
    public static void shareToQzone(Activity activity, String title, String url, String description, String imageUrl) {
        String text = ShareIntentHelper.buildText(title, description, url);
        // A null activity skips the install check and takes the QQ branch, where shareText returns
        // false at once for a null context.
        if (activity != null && ShareIntentHelper.isInstalled(activity, QZONE_PACKAGE)) {
            ShareIntentHelper.shareText(activity, QZONE_PACKAGE, "QQ空间", title, text);
        } else {
            ShareIntentHelper.shareText(activity, QQ_PACKAGE, "QQ", title, text);
        }
    }
}
