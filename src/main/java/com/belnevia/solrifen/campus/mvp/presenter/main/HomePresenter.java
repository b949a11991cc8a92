package com.belnevia.solrifen.campus.mvp.presenter.main;

import com.module.basis.ui.mvp.BaseCommHolderPresenter;
import com.belnevia.solrifen.campus.holder.main.HomeHolder;
import com.belnevia.solrifen.campus.mvp.view.main.IHomeView;

/**
 * Web page of a main tab. The page position is the tab it sits on (1 is the discover tab), the
 * cordova position the index of its web page in the main activity (2 needs a login).
 */
public class HomePresenter extends BaseCommHolderPresenter<IHomeView, HomeHolder> {

    private int mPagePostion;
    private int mCordovaPostion;
    /** A URL asked for before the page was shown, loaded once it is. */
    private String mPendingUrl;

    public void setPosition(int pagePostion, int cordovaPostion) {
        mPagePostion = pagePostion;
        mCordovaPostion = cordovaPostion;
    }

    public int getPagePostion() {
        return mPagePostion;
    }

    public int getCordovaPostion() {
        return mCordovaPostion;
    }

    @Override
    protected HomeHolder getHolder() {
        return new HomeHolder(this);
    }

    @Override
    protected void startShow() {
        if (mPendingUrl != null) {
            String url = mPendingUrl;
            mPendingUrl = null;
            mHolder.loadUrl(url);
        }
    }

    public void load(String url) {
        if (mHolder == null) {
            mPendingUrl = url;
        } else {
            mHolder.loadUrl(url);
        }
    }

    /** The page refreshes its data (e.g. after the school changed). */
    public void refresh() {
        if (mHolder != null) {
            mHolder.notifyRefresh();
        }
    }

    /** The page is loaded again from its URL (e.g. after logging in again). */
    public void restartWebViewRefresh() {
        if (mHolder != null) {
            mHolder.reload();
        }
    }
}
