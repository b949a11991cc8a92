/*
 * A mutable bean that holds a LoginUserInfo and a TenantInfo together; both stay null until their
 * setters are called.
 */
package com.belnevia.solrifen.plus.model;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;

/**
 * 应用中常用的基本信息
 */

public class AppBasicInfo {

    private LoginUserInfo userInfo;

    private TenantInfo tenantInfo;

    public LoginUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }

    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }
}
