/*
 * Presenter of the settings page. When the page starts showing, it places a new settings screen
 * into its container through a FragmentContainerHolder.
 */
package com.belnevia.solrifen.campus.mvp.presenter.app.me;

import android.support.v4.app.Fragment;

import com.module.basis.ui.mvp.BaseCommHolderPresenter;
import com.belnevia.solrifen.campus.holder.main.FragmentContainerHolder;
import com.belnevia.solrifen.campus.mvp.view.app.me.ISettingView;
import com.belnevia.solrifen.plus.ui.settings.SettingsFragment;

/**
 * Settings page: shows the settings screen inside the page.
 */
public class SettingPresenter extends BaseCommHolderPresenter<ISettingView, FragmentContainerHolder<SettingPresenter>> {

    @Override
    protected FragmentContainerHolder<SettingPresenter> getHolder() {
        return new FragmentContainerHolder<>(this);
    }

    @Override
    protected void startShow() {
        // The holder needs a Fragment host. A view that is not a Fragment gets nothing shown, and
        // no error is raised.
        if (mView instanceof Fragment) {
            mHolder.show((Fragment) mView, SettingsFragment.newInstance());
        }
    }
}
