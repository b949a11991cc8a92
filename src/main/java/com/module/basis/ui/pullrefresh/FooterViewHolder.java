/*
 * Builds the load-more footer row in code: a full-width FrameLayout holding either the default
 * spinner with text or a caller's custom view. The root starts hidden, and show toggles both the
 * root and the current loading view. getViewHolder wraps the root in one RecyclerView.ViewHolder,
 * created on first call and reused afterwards.
 */
package com.module.basis.ui.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;

/**
 * 列表底部“加载更多”条目
 */
public class FooterViewHolder {
    private FrameLayout mRootView;
    private View mLoadingView;
    private View mCustomView;
    private RecyclerView.ViewHolder mViewHolder;

    public FooterViewHolder() {
        Context context = UIUtils.getContext();
        mRootView = new FrameLayout(context);
        // Layout params are set by hand because the view is not inflated into a parent; full width
        // keeps the loading row centred across the list.
        mRootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        loading.setGravity(Gravity.CENTER);
        int padding = UIUtils.dip2px(12);
        loading.setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loading.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setPadding(UIUtils.dip2px(8), 0, 0, 0);
        loading.addView(textView);
        mLoadingView = loading;
        mRootView.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until show(true), so the footer takes no height while nothing is loading.
        mRootView.setVisibility(View.GONE);
    }

    /**
     * 自定义的加载视图，替换默认的加载中视图
     */
    public void setCustomView(View customView) {
        // A null view, or the one already set, is ignored, so repeated calls do not detach and
        // re-add it.
        if (customView == null || customView == mCustomView) {
            return;
        }
        // A view can have only one parent, and addView throws if it already has one, so the view
        // is detached first.
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        // The default spinner row is dropped; from here on, show toggles the custom view.
        mRootView.removeAllViews();
        mCustomView = customView;
        mLoadingView = customView;
        mRootView.addView(customView);
    }

    public View getRootView() {
        return mRootView;
    }

    public RecyclerView.ViewHolder getViewHolder() {
        if (mViewHolder == null) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            mViewHolder = new RecyclerView.ViewHolder(mRootView) {
            };
        }
        return mViewHolder;
    }

    /**
     * @param isLoading true 显示加载中，false 隐藏
     */
    public void show(boolean isLoading) {
        mRootView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
