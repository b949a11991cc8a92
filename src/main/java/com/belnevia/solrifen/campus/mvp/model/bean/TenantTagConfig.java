package com.belnevia.solrifen.campus.mvp.model.bean;

import java.util.List;

/**
 * Push tags configured for the tenant.
 */
public class TenantTagConfig {
    public List<XGTag> tags;
}
