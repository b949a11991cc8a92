/*
 * Declares the teacher directory's view and presenter: getDeportVo loads a tenant's departments
 * into showDeportVo, and getTeacher loads one department's teachers by page into showTeacher.
 */
package com.belnevia.solrifen.plus.ui.contact.teacher;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.DepartVo;
import com.belnevia.solrifen.plus.model.UserComplete;

import java.util.List;

public interface TeacherContract {

    interface View extends IBaseView {

        void showDeportVo(List<DepartVo> departs);

        void showTeacher(List<UserComplete> users);
    }

    interface Presenter extends IBasePresenter<View> {

        void getDeportVo(String tenantId);

        void getTeacher(String departld, int page);
    }
}

