package com.belnevia.solrifen.campus.mvp.view.app;

import com.module.basis.ui.mvp.IBaseCommView;

/**
 * The school list; loads the schools (tenants) once the presenter starts.
 */
public interface ISchoolView extends IBaseCommView {

    void startLoadTenant();
}
