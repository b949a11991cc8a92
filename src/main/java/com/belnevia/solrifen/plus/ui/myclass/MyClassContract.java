/*
 * Pairs a class-members view and presenter: getClassUserList takes a class id string, and
 * showClassUserList receives a list of UserComplete.
 */
package com.belnevia.solrifen.plus.ui.myclass;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.UserComplete;

import java.util.List;

public interface MyClassContract {

    interface View extends IBaseView {

        void showClassUserList(List<UserComplete> userCompleteList);
    }

    interface Presenter extends IBasePresenter<View> {

        void getClassUserList(String classId);
    }
}

