/*
 * Pairs the department colleague screen: the presenter searches colleagues with a map of string
 * query parameters, and the view receives the result as ColleaguesDatas or a bare error call.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.department;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.ColleaguesDatas;

import java.util.Map;

public interface MyDepartmentContract {

    interface View extends IBaseView {

        void getContactDataError();

        void getContactDataSuccess(ColleaguesDatas datas);
    }

    interface Presenter extends IBasePresenter<View> {

        void searchMyColleagues(Map<String, String> queryParam);
    }
}

