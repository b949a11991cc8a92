package com.belnevia.solrifen.campus.holder.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.module.basis.ui.mvp.BaseCommHolder;
import com.module.basis.ui.mvp.BaseCommHolderPresenter;
import com.solrifen.cpdaily.znmzdx.R;

/**
 * Page view of a presenter whose content is another fragment: an empty container that the page's
 * fragment fills with a child fragment and can empty again.
 */
public class FragmentContainerHolder<P extends BaseCommHolderPresenter> extends BaseCommHolder<P> {

    private Fragment mChild;

    public FragmentContainerHolder(P presenter) {
        super(presenter);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_fragment_container;
    }

    @Override
    public void initViewConfig() {
        // The container gets its own id per page so several pages can live in one activity.
        getRootView().setId(android.view.View.generateViewId());
    }

    @Override
    public void refreshView() {

    }

    /** Puts child into the container, as a child fragment of page; a shown child stays. */
    public void show(Fragment page, Fragment child) {
        if (mChild != null) {
            return;
        }
        mChild = child;
        page.getChildFragmentManager().beginTransaction()
                .replace(getRootView().getId(), child)
                .commitAllowingStateLoss();
    }

    /** Takes the shown child out again (e.g. on logout); nothing happens when none is shown. */
    public void remove(Fragment page) {
        if (mChild == null) {
            return;
        }
        FragmentManager manager = page.getChildFragmentManager();
        if (manager != null && mChild.isAdded()) {
            manager.beginTransaction().remove(mChild).commitAllowingStateLoss();
        }
        mChild = null;
    }
}
