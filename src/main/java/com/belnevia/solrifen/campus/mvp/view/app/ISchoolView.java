package com.belnevia.solrifen.campus.mvp.view.app;

import com.belnevia.solrifen.campus.mvp.model.bean.TenantSimple;
import com.module.basis.ui.mvp.IBaseCommView;

import java.util.List;

/**
 * The school list: loading starts once the presenter starts, then the schools (tenants) are
 * shown.
 */
public interface ISchoolView extends IBaseCommView {

    void startLoadTenant();

    void refreshTenant(List<TenantSimple> tenantInfos);
}
