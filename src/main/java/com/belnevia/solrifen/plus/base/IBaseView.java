package com.belnevia.solrifen.plus.base;

/**
 * What every MVP screen offers its presenter: short messages on success and on failure, as text
 * or as a string resource, and a plain toast.
 */
public interface IBaseView {

    void toast(String msg);

    void toast(int resId);

    void alertSuccess(String msg);

    void alertSuccess(int resId);

    void alertWarn(String msg);

    void alertWarn(int resId);
}
