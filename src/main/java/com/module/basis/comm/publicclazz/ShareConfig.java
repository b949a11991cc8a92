package com.module.basis.comm.publicclazz;

/**
 * 第三方分享配置，由应用启动时设置
 */
public class ShareConfig {
    /**
     * 微信 AppId
     */
    public static String WX_APP_ID = "";
    /**
     * QQ AppId
     */
    public static String QQ_APP_ID = "";
    /**
     * 微博 AppKey
     */
    public static String WEIBO_APP_KEY = "";
    /**
     * 微博回调地址
     */
    public static String WEIBO_REDIRECT_URL = "";
    /**
     * 缩略图缺省时使用的应用图标地址
     */
    public static String APP_LOGO = "";
}
