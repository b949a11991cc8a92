package com.belnevia.solrifen.campus.android.holder.login;

import com.module.basis.ui.mvp.IBaseCommView;

/**
 * View side of the school-number login form. The presenter needs only getPageActivity(), which
 * IBaseCommView declares.
 */
public interface ISchoolNumberLoginView extends IBaseCommView {

}
