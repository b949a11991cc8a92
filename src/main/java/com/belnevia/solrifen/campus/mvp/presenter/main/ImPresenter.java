package com.belnevia.solrifen.campus.mvp.presenter.main;

import android.support.v4.app.Fragment;

import com.module.basis.ui.mvp.BaseCommHolderPresenter;
import com.belnevia.solrifen.campus.holder.main.FragmentContainerHolder;
import com.belnevia.solrifen.campus.mvp.view.main.IimView;
import com.belnevia.solrifen.plus.ui.rongcloud.rongconlist.RongConListFragment;

/**
 * Message (IM) page: shows the conversation list inside the page.
 */
public class ImPresenter extends BaseCommHolderPresenter<IimView, FragmentContainerHolder<ImPresenter>> {

    @Override
    protected FragmentContainerHolder<ImPresenter> getHolder() {
        return new FragmentContainerHolder<>(this);
    }

    @Override
    protected void startShow() {
        if (mView instanceof Fragment) {
            mHolder.show((Fragment) mView, RongConListFragment.newInstance());
        }
    }

    /** Takes the conversation list out of the page. */
    public void remove() {
        if (mHolder != null && mView instanceof Fragment) {
            mHolder.remove((Fragment) mView);
        }
    }
}
