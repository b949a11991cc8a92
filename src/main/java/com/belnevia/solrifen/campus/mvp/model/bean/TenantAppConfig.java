/*
 * Holds per-tenant app settings as public strings: ids, service URLs, a message access token and
 * app keys. It has no logic.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * @Description: app配置
 */
public class TenantAppConfig {
    public String ampUrl;
    public String appId;
    public String idsUrl;
    public String msgAccessToken;
    public String msgAppId;
    public String msgUrl;
    public String zgAppKey;
    public String tenantCode;
    public String xykUrl;
    public String yktBalanceUrl;
    public String yktQrCodeUrl;
    public String yktTransferUrl;
}
