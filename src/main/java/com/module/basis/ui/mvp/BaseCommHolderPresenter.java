package com.module.basis.ui.mvp;

/**
 * 界面由 Holder 承载的 Presenter：首次显示时创建 Holder
 *
 * @param <V> View
 * @param <H> Holder
 */
public abstract class BaseCommHolderPresenter<V extends IBaseCommView, H extends BaseCommHolder> extends BaseCommPresenter<V> {
    public H mHolder;

    /**
     * 首次显示：创建 Holder（Holder 在创建时已初始化界面），再执行 startShow
     */
    @Override
    public void firstShow() {
        if (mHolder == null) {
            mHolder = getHolder();
        }
        startShow();
    }

    /**
     * 创建界面 Holder
     */
    protected abstract H getHolder();
}
