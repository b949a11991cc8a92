package com.belnevia.solrifen.campus.holder.main;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.module.basis.ui.mvp.BaseCommHolder;
import com.module.basis.ui.view.widget.ProgressWheel;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.holder.cordova.CordovaHolder;
import com.belnevia.solrifen.campus.mvp.base.CordovaActivity;
import com.belnevia.solrifen.campus.mvp.presenter.main.HomePresenter;

import org.apache.cordova.config.PageProgressLisenter;

/**
 * Web page of a main tab: a CordovaHolder inside homeNativeRoot, with the spinner shown until the
 * page has loaded.
 */
public class HomeHolder extends BaseCommHolder<HomePresenter> {

    private FrameLayout homeNativeRoot;
    private ProgressWheel mProgress;
    private CordovaHolder mCordovaHolder;
    private String mUrl;

    public HomeHolder(HomePresenter presenter) {
        super(presenter);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.home_native_webview;
    }

    @Override
    public void initViewConfig() {
        homeNativeRoot = (FrameLayout) findViewById(R.id.homeNativeRoot);
        mProgress = (ProgressWheel) findViewById(com.module.basis.R.id.progress);
    }

    @Override
    public void refreshView() {

    }

    /** The web holder is made on first use, for the page's activity (known only once shown). */
    private CordovaHolder cordova() {
        if (mCordovaHolder == null) {
            Activity activity = getPageActivity();
            mCordovaHolder = new CordovaHolder(activity, true, false);
            mCordovaHolder.setPageProgressLisenter(new PageProgressLisenter() {
                @Override
                public void startLoading(WebView webView) {
                    if (mProgress != null) {
                        mProgress.spin();
                    }
                }

                @Override
                public void endLoading() {
                    if (mProgress != null) {
                        mProgress.stopSpinning();
                    }
                }

                @Override
                public void progress(int progress) {

                }

                @Override
                public void setJavascriptMonitor(WebView webView) {

                }
            });
            // The activity passes its lifecycle on to the holders it knows.
            if (activity instanceof CordovaActivity) {
                ((CordovaActivity) activity).getOtherCordovaHolder().add(mCordovaHolder);
            }
            mCordovaHolder.setContainer(homeNativeRoot);
        }
        return mCordovaHolder;
    }

    public void loadUrl(String url) {
        mUrl = url;
        cordova().loadUrl(url);
    }

    /** Loads the current page again; nothing happens before a page was loaded. */
    public void reload() {
        if (mUrl != null) {
            cordova().loadUrl(mUrl);
        }
    }

    /** Notifies the loaded page that it should refresh its data, without reloading it. */
    public void notifyRefresh() {
        if (mCordovaHolder != null) {
            mCordovaHolder.loadUrl("javascript:CPDAILY.UTILS.noty('refreshPage')");
        }
    }
}
