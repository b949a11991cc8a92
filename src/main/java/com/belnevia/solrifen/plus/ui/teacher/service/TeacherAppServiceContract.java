/*
 * Declares the view and presenter for the teacher service grid screen. The presenter supplies
 * cached category groups immediately and pushes freshly loaded groups through
 * showAppGroupByCategoryList.
 */
package com.belnevia.solrifen.plus.ui.teacher.service;

import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.List;

public interface TeacherAppServiceContract {

    interface View extends IBaseView {
        void showAppGroupByCategoryList(List<AppGroupByCategory> appGroups);
    }

    interface Presenter extends IBasePresenter<TeacherAppServiceContract.View> {
        void getAppGroupByCategoryList();

        /**
         * Synchronous lookup used both at startup and when a recent-use event arrives.
         */
        List<AppGroupByCategory> getCachedGroupByCategory();
    }
}
