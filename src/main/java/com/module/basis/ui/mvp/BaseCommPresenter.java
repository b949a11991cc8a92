package com.module.basis.ui.mvp;

/**
 * MVP 中 Presenter 的基类
 *
 * @param <V> 对应的 View
 */
public abstract class BaseCommPresenter<V extends IBaseCommView> {
    protected V mView;

    public void setView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    /**
     * 页面首次显示：先让 View 初始化界面，再执行 startShow
     */
    public void firstShow() {
        if (mView != null) {
            mView.initViewConfig();
        }
        startShow();
    }

    /**
     * 页面首次显示时的业务逻辑
     */
    protected abstract void startShow();
}
