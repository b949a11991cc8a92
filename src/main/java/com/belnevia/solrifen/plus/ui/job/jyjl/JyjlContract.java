package com.belnevia.solrifen.plus.ui.job.jyjl;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.ResumeEduExp;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Education history contract: the presenter loads the list of ResumeEduExp entries and sends an
 * update as a JsonObject; the view gets the list and a success callback.
 */
public interface JyjlContract {

    interface View extends IBaseView {

        void updateSuccess();

        void initEduExp(List<ResumeEduExp> data);
    }

    interface Presenter extends IBasePresenter<View> {

        void update(JsonObject basicObject);

        void getEduExp();
    }
}

