/*
 * Empty view contract that only inherits the members of IBaseCommView.
 */
package com.belnevia.solrifen.campus.android.mvp.view.home;

import com.module.basis.ui.mvp.IBaseCommView;

public interface IAndroidHomeView extends IBaseCommView{

}
