package com.module.basis.share.module;

import android.content.Context;

/**
 * 微信分享（好友 / 朋友圈），经系统分享交给微信客户端
 */
public class WXUtils {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * @param flag        0 分享给好友，1 分享到朋友圈
     * @param title       标题
     * @param description 描述
     * @param url         链接
     * @param thumbnail   缩略图地址（系统分享不携带）
     */
    public static void wechatShare(Context context, int flag, String title, String description, String url, String thumbnail) {
        String text = flag == 1
                // 朋友圈只显示一段文字，用标题加链接
                ? ShareIntentHelper.buildText(title, null, url)
                : ShareIntentHelper.buildText(title, description, url);
        ShareIntentHelper.shareText(context, WECHAT_PACKAGE, "微信", title, text);
    }
}
