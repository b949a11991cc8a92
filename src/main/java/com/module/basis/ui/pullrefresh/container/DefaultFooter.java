/*
 * Reuses the default header's spinner-and-text row for pull-up loading with its own three prompts,
 * and adds hidden/show so the footer content can be made invisible while a list row shows the load
 * state instead.
 */
package com.module.basis.ui.pullrefresh.container;

import android.content.Context;
import android.view.View;

/**
 * 默认上拉加载尾部
 */
public class DefaultFooter extends DefaultHeader {

    public DefaultFooter(Context context) {
        super(context);
        mPullText = "上拉加载更多";
        mReleaseText = "松开加载";
        mLoadingText = "正在加载...";
    }

    /**
     * 隐藏尾部内容（由列表底部条目显示加载状态时使用）
     */
    public void hidden() {
        if (mRootView != null) {
            mRootView.setVisibility(View.INVISIBLE);
        } else {
            // Before getView has built the view, the request is only remembered, and onPreDrag
            // applies it on the next drag.
            mHidden = true;
        }
    }

    /**
     * 显示尾部内容
     */
    public void show() {
        mHidden = false;
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    private boolean mHidden;

    @Override
    public void onPreDrag(View rootView) {
        // Runs at each drag start, so a hide requested before the view existed takes effect once
        // the footer is pulled.
        if (mHidden && mRootView != null) {
            mRootView.setVisibility(View.INVISIBLE);
        }
    }
}
