package com.belnevia.solrifen.plus.base;

import android.support.annotation.NonNull;

/**
 * A presenter is bound to its view while the screen lives: attach when it is created, detach when
 * its view goes away, so results of pending requests no longer reach it.
 */
public interface IBasePresenter<V extends IBaseView> {

    void attachView(@NonNull V view);

    void detachView();
}
