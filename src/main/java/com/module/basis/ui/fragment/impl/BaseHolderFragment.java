/*
 * Shows a BaseHolder as an MVP fragment page with no presenter and no title bar: getContentView
 * hands over the holder's root view, and getPageActivity falls back to the foreground activity
 * when this fragment is detached.
 */
package com.module.basis.ui.fragment.impl;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.module.basis.ui.holder.basis.BaseHolder;

/**
 * holder页面
 */

public abstract class BaseHolderFragment extends BaseMVPFragment {

    @Override
    protected boolean needTitleBar() {
        return false;
    }

    @Override
    protected View getContentView() {
        return getContentHolder().getRootView();
    }

    @Override
    protected Class getPresenterClass() {
        // A null class means BaseMVPFragment creates no presenter, so createShowView calls
        // initViewConfig, which is empty here.
        return null;
    }

    /**
     * 获取holder
     *
     * @return
     */
    protected abstract BaseHolder getContentHolder();

    @Override
    public void initViewConfig() {

    }


    @Override
    public FragmentActivity getPageActivity() {
        return getNonNullActivity();
    }
}
