package com.belnevia.solrifen.campus.mvp.presenter.main;

import android.support.v4.app.Fragment;

import com.module.basis.ui.mvp.BaseCommHolderPresenter;
import com.belnevia.solrifen.campus.holder.main.FragmentContainerHolder;
import com.belnevia.solrifen.campus.manager.SystemManager;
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
        if (SystemManager.getInstance().isLogin()) {
            imInit();
        }
    }

    /**
     * Puts the conversation list into the page (when the tab is opened by a logged-in user); a
     * list already shown stays, and before the page is first shown this waits for startShow.
     */
    public void imInit() {
        if (mHolder != null && mView instanceof Fragment) {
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
