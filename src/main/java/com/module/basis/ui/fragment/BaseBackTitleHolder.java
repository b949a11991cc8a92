/*
 * Builds a title bar with a back icon, a title text, a right-side text action, an optional "more"
 * icon and a split line, and leaves each choice to subclass hooks. initAfterInflate inflates the
 * bar, stores it as the holder root and looks up the child views. It then wires the right-side and
 * back click listeners, applies the hooks through configView, and finally passes the root to
 * setupRootView. configView is public and can be called again later to re-apply the title,
 * right-side view and split line after a subclass's state changes.
 */
package com.module.basis.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.R;
import com.module.basis.ui.holder.basis.BaseHolder;

/**
 * 标题页holder，带有返回按钮，注意要调用configView方法
 */
public abstract class BaseBackTitleHolder extends BaseHolder<Object> {

    /**
     * Protected so subclasses can style the title directly; getTitleView also hands it out.
     */
    protected TextView mTitle;
    private TextView mRightView;
    private View mSplitView;
    /**
     * Remembers the custom right view added by configView, so a later call removes the previous
     * one before adding the new one instead of stacking copies in the root.
     */
    private View mAddedRightView;

    @Override
    public void initAfterInflate() {
        // 将自定义的布局文件设置给Holder
        View rootView = inflateView(R.layout.holder_base_back_title);
        // Must be set before configView runs, because configView checks this root with instanceof
        // ViewGroup before attaching a custom right view.
        mHolderRootView = rootView;

        ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        mTitle = (TextView) rootView.findViewById(R.id.tv_username);
        mRightView = (TextView) rootView.findViewById(R.id.tv_other);
        mSplitView = rootView.findViewById(R.id.split);

        //右上角点击后
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbackToRightView(view);
            }
        });

        ImageView ivMore = (ImageView) rootView.findViewById(R.id.iv_more_btn);
        // The icon is only ever made visible here; when showMoreBtn is false, its visibility stays
        // as the layout declares it.
        if (showMoreBtn()) {
            ivMore.setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the icon's space in the layout, and no click listener is attached in
        // that case.
        if (!showBack()) {
            ivBack.setVisibility(View.INVISIBLE);
        } else
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbackToBack();
                }
            });

        //配置界面
        configView();

        //设置界面
        setupRootView(rootView);
    }


    @Override
    public int getViewLayoutResId() {
        // Same layout that initAfterInflate inflates.
        return R.layout.holder_base_back_title;
    }

    @Override
    public void refreshView() {

    }

    /**
     * 获取标题栏View
     *
     * @return
     */
    public TextView getTitleView() {
        return mTitle;
    }

    /**
     * 显示更多按钮
     *
     * @return
     */
    protected boolean showMoreBtn() {
        return false;
    }

    /**
     * 设置根布局View
     *
     * @param root
     */
    protected void setupRootView(View root) {

    }

    /**
     * 右上角点击事件
     *
     * @param rightView
     */
    protected abstract void callbackToRightView(View rightView);

    /*
     * 是否显示右上角按钮
     * */
    protected abstract boolean showRightView();

    /*
                     * 设置右上角view
                     * */
    protected abstract void setRightView(TextView view);

    /**
     * 获取标题
     *
     * @return String 标题
     */
    protected abstract String getTitle();

    /**
     * 点击返回按钮
     */
    protected abstract void callbackToBack();

    /**
     * 获取自定义的更多界面
     *
     * @return 返回null为没有定义更多界面
     */
    protected View getRightNotText() {

        return null;

    }

    protected abstract boolean showSplit();

    protected boolean showBack() {
        return true;
    }

    public void configView() {

        // A null or empty title hides the text view but keeps its space; a non-empty title makes
        // it visible again and sets the text.
        String title = getTitle();
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.INVISIBLE);
        } else {

            if (mTitle.getVisibility() != View.VISIBLE) {
                mTitle.setVisibility(View.VISIBLE);
            }

            mTitle.setText(title);
        }

        // A non-null custom view takes priority over showRightView: the text view is hidden and
        // the custom view is appended to the root. If the root is not a ViewGroup, the custom view
        // is not added at all.
        View rightView = getRightNotText();
        if (rightView != null) {
            mRightView.setVisibility(View.INVISIBLE);
            if (mHolderRootView instanceof ViewGroup) {
                if (mAddedRightView != null) {
                    ((ViewGroup) mHolderRootView).removeView(mAddedRightView);
                }
                ((ViewGroup) mHolderRootView).addView(rightView);
                mAddedRightView = rightView;
            }
        } else if (showRightView()) {
            // This branch hands over the text view without changing its visibility, so the
            // visibility comes from the layout or from setRightView.
            setRightView(mRightView);
        } else {
            mRightView.setVisibility(View.INVISIBLE);
        }

        // INVISIBLE rather than GONE, so hiding the split line leaves its space in place.
        if (showSplit()) {
            mSplitView.setVisibility(View.VISIBLE);
        } else {
            mSplitView.setVisibility(View.INVISIBLE);
        }

    }
}
