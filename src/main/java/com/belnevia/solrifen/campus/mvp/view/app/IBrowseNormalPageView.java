package com.belnevia.solrifen.campus.mvp.view.app;

import com.module.basis.ui.mvp.IBaseCommView;

/**
 * A plain web page: shown once the presenter starts, then loads the urls it is given.
 */
public interface IBrowseNormalPageView extends IBaseCommView {

    void show();

    void loadUrl(String url);
}
