package com.belnevia.solrifen.campus.holder.main;

import android.view.ViewGroup;

import com.module.basis.ui.mvp.BaseCommHolder;
import com.module.basis.ui.mvp.BaseCommHolderPresenter;
import com.solrifen.cpdaily.znmzdx.R;

/**
 * An empty full-size page the presenter fills: a web view of the host activity or a child
 * fragment goes into {@link #getContainer()} (id fl_page_container).
 */
public class PageContainerHolder extends BaseCommHolder<BaseCommHolderPresenter> {

    public PageContainerHolder(BaseCommHolderPresenter presenter) {
        super(presenter);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_page_container;
    }

    @Override
    public void initViewConfig() {
    }

    @Override
    public void refreshView() {
        // No data of its own: what the page shows is put into the container by the presenter.
    }

    public ViewGroup getContainer() {
        return (ViewGroup) getRootView();
    }
}
