/*
 * Shows a url in a WebView with JavaScript and DOM storage turned on. open starts the page with
 * title and url extras, initView sets up the WebView, and show hands the url to the presenter; the
 * view's loadUrl puts a url into the WebView. Load progress drives a bar, and the page's own title
 * replaces an empty title extra. Back steps through the page history before closing, and onDestroy
 * tears the WebView down and clears the field, after which loadUrl does nothing.
 */
package com.belnevia.solrifen.campus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.base.BaseCommActivity;
import com.belnevia.solrifen.campus.mvp.presenter.app.BrowseNormalPagePresenter;
import com.belnevia.solrifen.campus.mvp.view.app.IBrowseNormalPageView;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;

/**
 * A plain web page without the Cordova bridge, for outside sites that must not get the app's
 * JS interface. Links stay in the page; back goes back in the page history first.
 */
public class BrowseNormalPageActivity extends BaseCommActivity<BrowseNormalPagePresenter> implements IBrowseNormalPageView {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView mTitle;
    private String mUrl;

    /**
     * An empty url opens nothing. With no foreground activity, the application context starts the
     * page, and it needs FLAG_ACTIVITY_NEW_TASK because it is not an activity.
     */
    public static void open(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity activity = BaseActivity.getForegroundActivity();
        Intent intent = new Intent(activity != null ? activity : UIUtils.getContext(), BrowseNormalPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected Class<BrowseNormalPagePresenter> getPresenterClass() {
        return BrowseNormalPagePresenter.class;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_browse_normal_page;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        mUrl = getIntent().getStringExtra("url");
        mTitle = (TextView) findViewById(R.id.tv_browse_normal_title);
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title == null ? "" : title);
        findViewById(R.id.iv_browse_normal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through onBackPressed, so it also walks the page history
                // before closing.
                onBackPressed();
            }
        });
        mProgressBar = (ProgressBar) findViewById(R.id.pb_browse_normal);
        mWebView = (WebView) findViewById(R.id.wv_browse_normal);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode fits pages laid out for a wider screen into the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true cancels the load: a mailto: link gives true and is dropped, while an
            // https link gives false and loads in this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only web links open here; other schemes are not followed.
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Progress runs from 0 to 100; the bar shows the value below 100 and is hidden at
                // 100.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's title is used only when the caller gave no title, so a given title is
                // never replaced.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && title != null) {
                    mTitle.setText(title);
                }
            }
        });
    }

    @Override
    public void show() {
        mPresenter.loadUrl(mUrl);
    }

    @Override
    public void loadUrl(String url) {
        // Skipped for an empty url and after onDestroy has cleared the WebView.
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Loading stops before destroy, and the field is nulled before super.onDestroy so
            // later calls to loadUrl or onBackPressed see null.
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
