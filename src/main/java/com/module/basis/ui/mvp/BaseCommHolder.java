/*
 * Base for MVP view holders. Each holds a typed presenter reference and resolves the activity it
 * lives on. The layout id and initViewConfig stay abstract for BaseHolder to drive. mPresenter is
 * assigned only after super() returns, so any code BaseHolder runs during construction,
 * initViewConfig included, sees mPresenter as null.
 */
package com.module.basis.ui.mvp;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.holder.basis.BaseHolder;

/**
 * MVP 中作为 View 的 Holder：构造时加载 getViewLayout 布局并调用 initViewConfig
 *
 * @param <P> 对应的 Presenter
 */
public abstract class BaseCommHolder<P extends BaseCommHolderPresenter> extends BaseHolder implements IBaseCommView {
    protected P mPresenter;

    public BaseCommHolder(P presenter) {
        super();
        mPresenter = presenter;
    }

    public P getPresenter() {
        return mPresenter;
    }

    /**
     * 所在页面：创建时传入的 Activity，没有则为前台 Activity
     */
    @Override
    public FragmentActivity getPageActivity() {
        // mHostActivity comes from BaseHolder; a value that is null or not a FragmentActivity
        // falls back to the foreground activity.
        Activity activity = mHostActivity;
        if (activity instanceof FragmentActivity) {
            return (FragmentActivity) activity;
        }
        return BaseActivity.getForegroundActivity();
    }

    /**
     * 布局资源 id
     */
    @Override
    protected abstract int getViewLayout();

    /**
     * 布局加载后初始化控件
     */
    @Override
    public abstract void initViewConfig();
}
