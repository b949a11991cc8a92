/*
 * Pairs the personal data screen: getUserCareData on the presenter ends in either
 * showPersonalDtaResult with a list of UserCareData or onPersonalDtaError.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.personaldata;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserCareData;

import java.util.List;

public interface PersonalDataContract {

    interface View extends IBaseView {

        void showPersonalDtaResult(List<UserCareData> dataList);

        void onPersonalDtaError();
    }

    interface Presenter extends IBasePresenter<View> {

        void getUserCareData();
    }
}

