/*
 * Passes show and URL-loading requests straight to the view and keeps no state of its own.
 */
package com.belnevia.solrifen.campus.mvp.presenter.app;

import com.module.basis.ui.mvp.BaseCommPresenter;
import com.belnevia.solrifen.campus.mvp.view.app.IBrowseNormalPageView;

public class BrowseNormalPagePresenter extends BaseCommPresenter<IBrowseNormalPageView> {

    @Override
    public void startShow() {
        mView.show();
    }

    public void loadUrl(String url) {
        mView.loadUrl(url);
    }
}
