package com.belnevia.solrifen.campus.mvp.view.app;

import com.module.basis.ui.mvp.IBaseCommView;

/**
 * The school login page; when the school logs in through its own web page, that page is loaded.
 */
public interface ILoginView extends IBaseCommView {

    void loadLoginH5();
}
