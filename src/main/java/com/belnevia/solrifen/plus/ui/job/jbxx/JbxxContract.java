package com.belnevia.solrifen.plus.ui.job.jbxx;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.ResumeBasic;
import com.google.gson.JsonObject;

/**
 * Basic resume info contract: the presenter loads a ResumeBasic for display and sends edits as a
 * JsonObject, and the view receives a success callback.
 */
public interface JbxxContract {

    interface View extends IBaseView {

        void updateSuccess();

        void showBasics(ResumeBasic resumeBasic);
    }

    interface Presenter extends IBasePresenter<View> {

        void update(JsonObject basicObject);

        void getBasics();
    }
}

