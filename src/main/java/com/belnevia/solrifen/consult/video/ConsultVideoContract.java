/*
 * Contract of the consult video list. The presenter's getConsultVideoList loads the videos for a
 * label id, and the view receives them as FreshItem entries.
 */
package com.belnevia.solrifen.consult.video;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.List;

public interface ConsultVideoContract {

    interface View extends IBaseView {

        void showConsultVideoList(List<FreshItem> freshItems);
    }

    interface Presenter extends IBasePresenter<View> {

        void getConsultVideoList(String labelId);
    }
}

