/*
 * Passes phone-binding, mobile-change and device-check requests from a view to LoginV6Helper and
 * sends each result back to the view held in mBaseView. Each method gives the helper an
 * ApiObserver. On success, onNextDo hands the result to the view. On failure, onError runs the
 * base handling first, then shows the API error, and for code requests it also tells the view the
 * send failed. Every callback null-checks mBaseView, so no view method runs while it is null.
 * forceBindPhone casts the view to BindPhoneFragment, so that method needs the view to be that
 * fragment.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.CountDown;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.model.UpdateStatus;
import com.belnevia.solrifen.plus.ui.bind.BindPhoneContract;
import com.belnevia.solrifen.plus.ui.bind.BindPhoneFragment;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter{

    /**
     * Stores the view in the inherited mBaseView field, which every callback below reads.
     */
    public BindPhonePresenter(@NonNull BindPhoneContract.View view) {
        mBaseView = view;
    }

    @Override
    public void sendBindValidCode(String phone) {
        // The CountDown from the helper's bind-code request goes to checkValidCodeStatus through
        // onValidCodeSent.
        LoginV6Helper.sendThirdLoginBindCode(phone, new ApiObserver<CountDown>() {
            @Override
            public void onNextDo(CountDown countDown) {
                onValidCodeSent(countDown);
            }

            void onValidCodeSent(CountDown result) {
                if (mBaseView != null) {
                    mBaseView.checkValidCodeStatus(result);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // super.onError runs before the null check, so the base handling happens even when
                // no view is attached.
                super.onError(throwable);
                if (mBaseView != null) {
                    // Shows the API error first, then reports the failed send to the view with
                    // sendValidCodeFail.
                    super.alertApiErrorMsg(mBaseView, throwable);
                    mBaseView.sendValidCodeFail();
                }
            }
        });
    }

    /**
     * 修改手机号验证码
     */
    @Override
    public void sendUpdateMobileValidCode(String mobile) {
        // Same flow as sendBindValidCode, but through the helper's update-mobile code request.
        LoginV6Helper.sendUpdateMobileCode(mobile, new ApiObserver<CountDown>() {
            @Override
            public void onNextDo(CountDown countDown) {
                onValidCodeSent(countDown);
            }

            void onValidCodeSent(CountDown result) {
                if (mBaseView != null) {
                    mBaseView.checkValidCodeStatus(result);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mBaseView != null) {
                    super.alertApiErrorMsg(mBaseView, throwable);
                    mBaseView.sendValidCodeFail();
                }
            }
        });
    }


    /**
     * 更改用户手机号
     */
    @Override
    public void updateMobile(String mobile, String code) {
        // On success the UpdateStatus goes to bindDialogSuccess. On failure the message from
        // getApiErrorMsg goes to bindDialogFail instead of being raised through alertApiErrorMsg.
        LoginV6Helper.updateMobile(mobile, code, new ApiObserver<UpdateStatus>() {
            @Override
            public void onNextDo(UpdateStatus updateStatus) {
                if (mBaseView != null) {
                    mBaseView.bindDialogSuccess(updateStatus);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mBaseView != null) {
                    mBaseView.bindDialogFail(getApiErrorMsg(throwable));
                }
            }
        });
    }

    @Override
    public void sendDeviceExceptionValidCode(String mobile) {
        // Same flow as the other code requests, through the device-exception code call.
        LoginV6Helper.sendDeviceExceptionCode(mobile, new ApiObserver<CountDown>() {
            @Override
            public void onNextDo(CountDown countDown) {
                onValidCodeSent(countDown);
            }

            void onValidCodeSent(CountDown result) {
                if (mBaseView != null) {
                    mBaseView.checkValidCodeStatus(result);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mBaseView != null) {
                    super.alertApiErrorMsg(mBaseView, throwable);
                    mBaseView.sendValidCodeFail();
                }
            }
        });
    }

    @Override
    public void verifyDeviceException(String mobile, String code) {
        LoginV6Helper.verifyDeviceException(mobile, code, new ApiObserver<LoginV6Result>() {
            @Override
            public void onNextDo(LoginV6Result loginV6Result) {
                if (mBaseView != null) {
                    // The login status is dispatched to the tracker's top activity, not to the
                    // view. mBaseView is only null-checked here, and the boolean that
                    // dispatchLoginStatus returns is ignored.
                    LoginV6Helper.dispatchLoginStatus(ActivityTracker.getTopActivity(), loginV6Result);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mBaseView != null) {
                    // Only the alert is shown; the view gets no separate failure callback.
                    super.alertApiErrorMsg(mBaseView, throwable);
                }
            }
        });
    }

    @Override
    public void forceBindPhone(String mobile, String code) {
        LoginV6Helper.forceBindMobile(mobile, code, new ApiObserver<LoginV6Result>() {
            @Override
            public void onNextDo(LoginV6Result loginV6Result) {
                if (mBaseView != null) {
                    ((BindPhoneFragment)mBaseView).hideKeyboard();
                    // A "forceBindMobile" status coming back from this call counts as a failed
                    // bind. The view shows a retry warning, and no login status is dispatched.
                    if ("forceBindMobile".equals(loginV6Result.getStatus())) {
                        mBaseView.alertWarn("绑定失败，请重试！");
                    } else {
                        // getActivity returns null when the fragment is not attached, which the
                        // later null check covers.
                        Activity activity = ((BindPhoneFragment) mBaseView).getActivity();
                        // dispatchLoginStatus returns whether the login succeeded. That result
                        // decides whether the host activity closes.
                        boolean loginSuccess = LoginV6Helper.dispatchLoginStatus(activity,
                                loginV6Result);

                        // The activity is finished only when all three checks hold. For example, a
                        // successful login with status "selectTenantPage" closes it, while a
                        // successful login with any other status leaves it open.
                        if (loginSuccess && "selectTenantPage"
                                .equals(loginV6Result.getStatus())
                                && activity != null) {
                            activity.finish();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mBaseView != null) {
                    // As in verifyDeviceException, a failure only shows an alert.
                    super.alertApiErrorMsg(mBaseView, throwable);
                }
            }
        });
    }
}
