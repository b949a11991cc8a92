/*
 * Pairs the view and presenter used by SxjlFragment: update takes an entry as a JsonObject, and
 * getIntern's counterpart initIntern receives a ResumeIntern list, which the fragment searches by
 * sequence number.
 */
package com.belnevia.solrifen.plus.ui.job.sxjl;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.ResumeIntern;
import com.google.gson.JsonObject;

import java.util.List;

public interface SxjlContract {

    interface View extends IBaseView {

        void updateSuccess();

        void initIntern(List<ResumeIntern> interns);
    }

    interface Presenter extends IBasePresenter<View> {

        void update(JsonObject params);

        void getIntern();
    }
}

