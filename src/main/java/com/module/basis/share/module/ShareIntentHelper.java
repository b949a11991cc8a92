/*
 * Package-private helpers that build share text and pass it to one named client through an
 * ACTION_SEND plain-text intent. buildText joins title, description and URL with newlines, and
 * isInstalled asks the package manager. shareText checks the install, fires the intent, and shows
 * a warning message when the app is missing or cannot take the intent.
 */
package com.module.basis.share.module;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.module.basis.ui.message.MessageManager;

/**
 * 通过系统分享把文字和链接交给指定的客户端（未集成第三方分享 SDK）
 */
class ShareIntentHelper {

    static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line means the app is installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Empty parts are skipped, and a newline goes in only between parts that are present, so the
     * text never starts or ends with one.
     */
    static String buildText(String title, String description, String url) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            sb.append(title);
        }
        // A description equal to the title is dropped to avoid repeating it; for example title
        // "A", description "A" and url "u" give "A\nu".
        if (!TextUtils.isEmpty(description) && !TextUtils.equals(description, title)) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(description);
        }
        if (!TextUtils.isEmpty(url)) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(url);
        }
        return sb.toString();
    }

    /**
     * @return 是否成功打开了目标客户端
     */
    static boolean shareText(Context context, String packageName, String appName, String subject, String text) {
        if (context == null) {
            return false;
        }
        if (!isInstalled(context, packageName)) {
            MessageManager.showMessage("未安装" + appName, MessageManager.SingleMessageType.WARNING);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as an application
        // context, start the target activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            MessageManager.showMessage(appName + "不支持该分享", MessageManager.SingleMessageType.WARNING);
            return false;
        }
    }
}
