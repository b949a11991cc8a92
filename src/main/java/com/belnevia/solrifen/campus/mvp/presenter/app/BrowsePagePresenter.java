/*
 * Shows the page and routes URL loads to the view's CordovaHolder, which startShow caches.
 */
package com.belnevia.solrifen.campus.mvp.presenter.app;

import com.module.basis.ui.mvp.BaseCommPresenter;
import com.belnevia.solrifen.campus.holder.cordova.CordovaHolder;
import com.belnevia.solrifen.campus.mvp.view.app.IBrowsePageView;

public class BrowsePagePresenter extends BaseCommPresenter<IBrowsePageView> {

    private CordovaHolder mCordovaHolder;

    @Override
    public void startShow() {
        mCordovaHolder = mView.getCordovaHolder();
        mView.show();
    }

    /**
     * Needs startShow to have run first; before that, mCordovaHolder is null.
     */
    public void loadUrl(String url) {
        mCordovaHolder.loadUrl(url);
    }
}
