package com.module.basis.system.config;

/**
 * 基础库常量
 */
public class BasisConstants {
    /**
     * 应用缓存目录（相对存储根目录）
     */
    public static final String APP_CACHE_PATH = "/niustudents/cache/";
}
