/*
 * Contract of the consult detail screen. The presenter's getCollect takes a fresh id and a toggle,
 * and the view's showCollect receives the resulting action text.
 */
package com.belnevia.solrifen.consult.activity;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

public interface ConsultDetailContract {

    interface View extends IBaseView {

        void showCollect(String action);
    }

    interface Presenter extends IBasePresenter<View> {

        void getCollect(String freshId, String toggle);
    }
}

