package com.belnevia.solrifen.campus.mvp.presenter.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.module.basis.ui.mvp.BaseCommHolderPresenter;
import com.module.basis.util.log.LogUtil;
import com.belnevia.solrifen.campus.holder.cordova.CordovaHolder;
import com.belnevia.solrifen.campus.holder.main.PageContainerHolder;
import com.belnevia.solrifen.campus.mvp.base.CordovaActivity;
import com.belnevia.solrifen.campus.mvp.base.fragment.BaseCommFragment;
import com.belnevia.solrifen.campus.mvp.view.main.IHomeView;

/**
 * A web page of the main screen: it shows the host activity's web view for its page position
 * (one web view per nav page) and loads urls into it.
 */
public class HomePresenter extends BaseCommHolderPresenter<IHomeView, PageContainerHolder> {

    /** Fragment argument: the nav page this page stands at; without it the page's key is used. */
    public static final String ARG_PAGE_POSITION = "page_position";

    private CordovaHolder mCordovaHolder;
    private String mUrl;

    @Override
    protected PageContainerHolder getHolder() {
        return new PageContainerHolder(this);
    }

    @Override
    protected void startShow() {
        attachCordova(false);
    }

    public int getPagePostion() {
        if (mView instanceof Fragment) {
            Bundle args = ((Fragment) mView).getArguments();
            if (args != null && args.containsKey(ARG_PAGE_POSITION)) {
                return args.getInt(ARG_PAGE_POSITION);
            }
        }
        if (mView instanceof BaseCommFragment) {
            return ((BaseCommFragment) mView).getKey();
        }
        return 0;
    }

    /** Index of the host's web view this page uses. */
    public int getCordovaPostion() {
        return getPagePostion();
    }

    public void load(String url) {
        mUrl = url;
        if (attachCordova(false) && !TextUtils.isEmpty(url)) {
            mCordovaHolder.loadUrl(url);
        }
    }

    /** Loads the current url again. */
    public void refresh() {
        if (!TextUtils.isEmpty(mUrl)) {
            load(mUrl);
        }
    }

    /** Replaces the web view by a fresh one (e.g. after a new login) and loads the url again. */
    public void restartWebViewRefresh() {
        if (attachCordova(true)) {
            refresh();
        }
    }

    /**
     * Puts the host activity's web view for this page into the page; false when the host has no
     * web view for it (not a CordovaActivity, or no web view at that index).
     */
    private boolean attachCordova(boolean isNew) {
        if (mHolder == null || mView == null || !(mView.getPageActivity() instanceof CordovaActivity)) {
            return mCordovaHolder != null && !isNew;
        }
        if (mCordovaHolder != null && !isNew) {
            return true;
        }
        try {
            mCordovaHolder = ((CordovaActivity) mView.getPageActivity())
                    .getCordovaHolder(mHolder.getContainer(), getCordovaPostion(), isNew);
        } catch (RuntimeException e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
            mCordovaHolder = null;
        }
        return mCordovaHolder != null;
    }
}
