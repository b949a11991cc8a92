/*
 * Pairs a presenter that sends verification codes and submits a phone number with its code for
 * three flows (binding, changing the number, verifying a flagged account) with a view that
 * receives the resend countdown, send failures and the final result.
 */
package com.belnevia.solrifen.plus.ui.bind;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.CountDown;
import com.belnevia.solrifen.plus.model.UpdateStatus;

public interface BindPhoneContract {

    interface Presenter extends IBasePresenter<View> {
        void sendBindValidCode(String phoneNum);

        void sendDeviceExceptionValidCode(String phoneNum);

        void updateMobile(String phoneNum, String validCode);

        void verifyDeviceException(String phoneNum, String validCode);

        void forceBindPhone(String phoneNum, String validCode);

        //发送更改手机号码验证码
        void sendUpdateMobileValidCode(String phoneNum);
    }

    interface View extends IBaseView {

        void checkValidCodeStatus(CountDown countDown);

        void sendValidCodeFail();

        void bindDialogSuccess(UpdateStatus status);

        void bindDialogFail(String msg);
    }
}
