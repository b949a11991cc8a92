/*
 * Presenter for the Android home view. It supplies an AndroidHomeHolder bound to itself, and
 * startShow adds no extra behaviour.
 */
package com.belnevia.solrifen.campus.android.mvp.presenter.home;

import com.module.basis.ui.mvp.BaseCommHolderPresenter;
import com.belnevia.solrifen.campus.android.holder.home.AndroidHomeHolder;
import com.belnevia.solrifen.campus.android.mvp.view.home.IAndroidHomeView;

public class AndroidHomePresenter extends BaseCommHolderPresenter<IAndroidHomeView,AndroidHomeHolder>{
    @Override
    protected AndroidHomeHolder getHolder() {
        // Each call builds a new holder that holds a reference to this presenter.
        return new AndroidHomeHolder(this);
    }

    @Override
    protected void startShow() {

    }
}
