/*
 * Pairs the login view and presenter. sendValidCode takes a phone number, thirdLoginV6 takes an
 * oauthId, otherValue and plantform string, and packageAloneLogin takes a Context. The view gets a
 * CountDown, a send failure, or a LoginV6Result.
 */
package com.belnevia.solrifen.plus.ui.login;

import android.content.Context;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.CountDown;
import com.belnevia.solrifen.plus.model.LoginV6Result;

public interface MultiLoginContract {

    interface View extends IBaseView {

        void checkValidCodeStatus(CountDown countDown);

        void sendValidCodeFail();

        void loginSuccessV6(LoginV6Result result);
    }

    interface Presenter extends IBasePresenter<View> {

        void sendValidCode(String phone);

        void thirdLoginV6(String oauthId, String otherValue, String plantform);

        void packageAloneLogin(Context context);
    }
}

