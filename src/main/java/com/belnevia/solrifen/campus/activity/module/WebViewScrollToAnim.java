package com.belnevia.solrifen.campus.activity.module;

import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

/**
 * Slides a title bar out of sight while the page is scrolled down and back in when it is scrolled
 * up (or reaches the top), so a long web page gets the whole screen.
 */
public class WebViewScrollToAnim {

    private static final long DURATION = 200L;
    /** Scrolling less than this (px) in one direction does not move the bar. */
    private static final int TOUCH_SLOP = 12;

    private final View mTitleBar;
    private final IGetWebView mGetWebView;
    private int mLastScrollY;
    private boolean mHidden;

    public WebViewScrollToAnim(View titleBar, IGetWebView getWebView) {
        mTitleBar = titleBar;
        mGetWebView = getWebView;
        if (mTitleBar == null || mGetWebView == null) {
            return;
        }
        // The web view may not exist yet, so the window's scroll events are watched and the
        // current web view is asked for its position each time.
        mTitleBar.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                WebView webView = mGetWebView.getWebView();
                if (webView != null) {
                    onScroll(webView.getScrollY());
                }
            }
        });
    }

    private void onScroll(int scrollY) {
        int dy = scrollY - mLastScrollY;
        if (scrollY <= 0) {
            show();
            mLastScrollY = 0;
            return;
        }
        if (Math.abs(dy) < TOUCH_SLOP) {
            return;
        }
        if (dy > 0 && scrollY > mTitleBar.getHeight()) {
            hide();
        } else if (dy < 0) {
            show();
        }
        mLastScrollY = scrollY;
    }

    private void hide() {
        if (mHidden) {
            return;
        }
        mHidden = true;
        mTitleBar.animate().translationY(-mTitleBar.getHeight()).setDuration(DURATION).start();
    }

    private void show() {
        if (!mHidden) {
            return;
        }
        mHidden = false;
        mTitleBar.animate().translationY(0).setDuration(DURATION).start();
    }
}
