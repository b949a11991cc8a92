/*
 * Pairs the view and presenter used by XnhdFragment: update takes the entry as a Gson JsonObject,
 * and the view has only updateSuccess.
 */
package com.belnevia.solrifen.plus.ui.job.xnhd;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.google.gson.JsonObject;

public interface XnhdContract {

    interface View extends IBaseView {

        void updateSuccess();
    }

    interface Presenter extends IBasePresenter<View> {

        void update(JsonObject params);
    }
}

