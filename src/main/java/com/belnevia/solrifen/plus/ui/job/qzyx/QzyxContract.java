package com.belnevia.solrifen.plus.ui.job.qzyx;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.JobIntent;
import com.google.gson.JsonObject;

/**
 * Job intent contract: the presenter loads the JobIntent for display and sends changes as a
 * JsonObject, and the view receives a success callback.
 */
public interface QzyxContract {

    interface View extends IBaseView {

        void showJobIntent(JobIntent jobIntent);

        void updateJobIntentSuccess();
    }

    interface Presenter extends IBasePresenter<View> {

        void getJobIntent();

        void updateJobIntent(JsonObject jsonObject);
    }
}

