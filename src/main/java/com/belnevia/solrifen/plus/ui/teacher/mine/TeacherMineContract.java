/*
 * Declares a contract where the presenter's getLoginUserInfo call is answered by the view's
 * showLoginUserInfo with a LoginUserInfo.
 */
package com.belnevia.solrifen.plus.ui.teacher.mine;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.module.basis.comm.publicclazz.LoginUserInfo;

public interface TeacherMineContract {

    interface View extends IBaseView {

        void showLoginUserInfo(LoginUserInfo userInfo);
    }

    interface Presenter extends IBasePresenter<View> {

        void getLoginUserInfo();
    }
}

