/*
 * Wraps one circle's Cordova web page inside the home pager. initViewConfig creates a
 * CordovaHolder in homeNativeRoot, registers it with the host CordovaActivity and stops the
 * spinner when loading ends. The isLoad flag lets HomeNativeHolder load each page lazily.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.view.widget.ProgressWheel;
import com.tencent.bugly.crashreport.CrashReport;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.config.SolrifenConstants;
import com.belnevia.solrifen.campus.holder.cordova.CordovaHolder;
import com.belnevia.solrifen.campus.mvp.base.CordovaActivity;

import org.apache.cordova.config.PageProgressLisenter;

public class HomeNativeWebViewHolder extends BaseHolder {

    /**
     * Set by loadCicleUrl; setLoad lets callers change it.
     */
    private boolean isLoad = false;

    private CordovaHolder mCordovaHolder;
    private FrameLayout homeNativeRoot;
    private ProgressWheel mProgress;

    public HomeNativeWebViewHolder(Activity activity) {
        super(activity);
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.home_native_webview;
    }

    @Override
    public void initViewConfig() {
        homeNativeRoot = (FrameLayout) findViewById(R.id.homeNativeRoot);
        mProgress = (ProgressWheel) findViewById(com.module.basis.R.id.progress);

        mCordovaHolder = new CordovaHolder(mHostActivity, true, false);

        mCordovaHolder.setPageProgressLisenter(new PageProgressLisenter() {

            @Override
            public void startLoading(WebView webView) {

            }

            @Override
            public void endLoading() {
                if(mProgress != null){
                    mProgress.stopSpinning();
                }
            }

            @Override
            public void progress(int progress) {

            }

            @Override
            public void setJavascriptMonitor(WebView webView) {
                // Turns on the crash reporter's JavaScript monitor for the page's web view.
                CrashReport.setJavascriptMonitor(webView, true);
            }
        });

        ((CordovaActivity) mHostActivity).getOtherCordovaHolder().add(mCordovaHolder);

        // Places the Cordova web view inside this page's root frame.
        mCordovaHolder.setContainer(homeNativeRoot);
    }

    @Override
    public void refreshView() {

    }

    public void loadCicleUrl(String cicleId) {
        // Set before loading starts, so it stays true even if the load then fails.
        isLoad = true;
        // The URL is the home path plus "/indexCircle/" plus the id, so id "42" gives
        // "<home>/indexCircle/42".
        String mUrl = SolrifenConstants.Page.getHomePath() + "/indexCircle/" + cicleId;
        mCordovaHolder.loadUrl(mUrl);
    }

    public void refreshPage() {
        // Sends a page-side JavaScript notice with "refreshPage" instead of reloading the URL.
        mCordovaHolder.loadUrl("javascript:CPDAILY.UTILS.noty('refreshPage')");
    }

    public WebView getWebView() {
        // Returns null until initViewConfig has created the Cordova holder.
        return mCordovaHolder != null ? (WebView) mCordovaHolder.getWebView() : null;
    }

}
