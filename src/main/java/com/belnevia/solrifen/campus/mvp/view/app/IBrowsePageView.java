package com.belnevia.solrifen.campus.mvp.view.app;

import com.belnevia.solrifen.campus.holder.cordova.CordovaHolder;
import com.module.basis.ui.mvp.IBaseCommView;

/**
 * A page hosting a Cordova web view.
 */
public interface IBrowsePageView extends IBaseCommView {

    void show();

    CordovaHolder getCordovaHolder();
}
