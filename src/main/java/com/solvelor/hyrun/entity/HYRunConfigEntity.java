/*
 * Holds configuration parsed by fastjson, namely an image host and two download URLs, which are
 * read and written through plain getters and setters.
 */
package com.solvelor.hyrun.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 配置实体
 */
public class HYRunConfigEntity {

    /**
     * fastjson maps the JSON key imghost onto this field, while the other fields use their own
     * names as keys.
     */
    @JSONField(name = "imghost")
    private String img_host;
    private String android_download_url;
    private String iphone_download_url;

    public String getImg_host() {
        return img_host;
    }

    public void setImg_host(String img_host) {
        this.img_host = img_host;
    }

    public String getAndroid_download_url() {
        return android_download_url;
    }

    public void setAndroid_download_url(String android_download_url) {
        this.android_download_url = android_download_url;
    }

    public String getIphone_download_url() {
        return iphone_download_url;
    }

    public void setIphone_download_url(String iphone_download_url) {
        this.iphone_download_url = iphone_download_url;
    }
}
