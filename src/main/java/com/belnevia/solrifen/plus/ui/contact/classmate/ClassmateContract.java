/*
 * Pairs the classmate finder's view and presenter: the presenter fetches people by filters,
 * keyword and offset and fetches the academies for the filter picker; results arrive through
 * showClassmates and initAcademy.
 */
package com.belnevia.solrifen.plus.ui.contact.classmate;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Academy;
import com.belnevia.solrifen.plus.model.UserComplete;

import java.util.List;

public interface ClassmateContract {

    interface View extends IBaseView {

        void showClassmates(List<UserComplete> users);

        void initAcademy(List<Academy> academies);
    }

    interface Presenter extends IBasePresenter<View> {

        void getClassmates(String academyId, String majorId, String grade, String classId, String keyword, int page);

        void getAcademy();
    }
}

