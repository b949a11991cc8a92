/*
 * Builds a centered horizontal row of a small spinner and a tip label, and switches them as
 * SpringView reports drag progress. The label shows the pull prompt, changes to the release prompt
 * past the limit, and shows the loading prompt with the spinner during a refresh until finish
 * resets both. Subclasses replace the three prompt fields in their constructor, before getView
 * runs, to reuse the same view.
 */
package com.module.basis.ui.pullrefresh.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;

/**
 * 默认下拉刷新头部：提示文字和进度圈
 */
public class DefaultHeader extends BaseHeader {
    protected final Context mContext;
    protected LinearLayout mRootView;
    protected ProgressBar mProgressBar;
    protected TextView mTvTip;
    protected String mPullText = "下拉刷新";
    protected String mReleaseText = "松开刷新";
    protected String mLoadingText = "正在刷新...";

    public DefaultHeader(Context context) {
        mContext = context;
    }

    /**
     * Must run before the other callbacks, which use mTvTip and mProgressBar. The row adds itself
     * to viewGroup, so SpringView takes it as the newest child.
     */
    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        mRootView = new LinearLayout(mContext);
        mRootView.setOrientation(LinearLayout.HORIZONTAL);
        mRootView.setGravity(Gravity.CENTER);
        int padding = UIUtils.dip2px(15);
        // The 15dp top and bottom padding adds to the measured height that BaseHeader uses for the
        // limit and spring heights.
        mRootView.setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(View.GONE);
        mRootView.addView(mProgressBar);
        mTvTip = new TextView(mContext);
        mTvTip.setText(mPullText);
        mTvTip.setPadding(UIUtils.dip2px(8), 0, 0, 0);
        mRootView.addView(mTvTip);
        viewGroup.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return mRootView;
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        // upORdown true means the distance fell back inside the limit, so the pull prompt returns;
        // false means it crossed the limit, so the release prompt shows.
        mTvTip.setText(upORdown ? mPullText : mReleaseText);
    }

    @Override
    public void onStartAnim() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvTip.setText(mLoadingText);
    }

    @Override
    public void onFinishAnim() {
        mProgressBar.setVisibility(View.GONE);
        mTvTip.setText(mPullText);
    }
}
