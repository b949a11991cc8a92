package com.belnevia.solrifen.campus.mvp.view.app;

import com.module.basis.ui.mvp.IBaseCommView;

/**
 * The intro pages; after start-up they check whether a user is logged in to route on.
 */
public interface IGuideView extends IBaseCommView {

    void checkIsLogin();
}
