/*
 * Pairs a TenantAppConfig with a list of XGTag tags.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

import java.util.List;

/**
 * @Description: app配置及标签
 */
public class TenantAppConfigResult {

    public TenantAppConfig tenantConfigVo;

    public List<XGTag> tags;
}
