/*
 * Drives the login screen. It requests SMS verification codes and logs in through LoginV6Helper,
 * either by mobile code or by one of two third-party platforms. When a tenant id is configured, it
 * fetches that tenant's info and opens IdsLoginActivity. Successful results go to the bound view.
 * Failures show the API error message, then either report sendValidCodeFail or close the shared
 * progress dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.ui.message.MessageManager;
import com.belnevia.solrifen.campus.activity.IdsLoginActivity;
import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.model.CountDown;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.ui.login.MultiLoginContract;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;

import java.util.List;

public class MultiLoginPresenter extends BasePresenter<MultiLoginContract.View> implements MultiLoginContract.Presenter {

    public MultiLoginPresenter(@NonNull MultiLoginContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void sendValidCode(final String phone) {
        // The observer is raw-typed, so onNextDo receives an Object and casts it to CountDown. A
        // response of any other type throws ClassCastException there.
        LoginV6Helper.sendMobileValidCode(phone, new ApiObserver() {
            @Override
            public void onNextDo(Object object) {
                handleCountDown((CountDown) object);
            }

            public void handleCountDown(CountDown countDown) {
                if (mBaseView != null) {
                    mBaseView.checkValidCodeStatus(countDown);
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first so the base observer's own error handling happens
                // before the view reacts.
                super.onError(e);
                if (mBaseView != null) {
                    alertApiErrorMsg(mBaseView, e);
                    // Reported after the error message, so the view learns that the code was not
                    // sent.
                    mBaseView.sendValidCodeFail();
                }
            }
        });
    }

    @Override
    public void thirdLoginV6(String oauthId, String otherValue, String plantform) {
        // plantform chooses the route. "3" is mobile login, with oauthId and otherValue as its two
        // inputs. "1" and "2" are third-party logins that pass the same number on as the platform
        // type. Any other value matches no case, and nothing is sent. A null plantform throws
        // NullPointerException, as any switch on a String does.
        switch (plantform) {
            case "3":
                LoginV6Helper.loginByMobile(oauthId, otherValue, new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result loginV6Result) {
                        if (mBaseView != null) {
                            mBaseView.loginSuccessV6(loginV6Result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mBaseView != null) {
                            alertApiErrorMsg(mBaseView, e);
                            // The progress dialog is closed only on this error path. On success,
                            // this presenter does not close it.
                            MessageManager.closeProgressDialog();
                        }
                    }
                });
                break;

            case "1":
                LoginV6Helper.loginThirdParty(oauthId, otherValue, 1, new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result loginV6Result) {
                        if (mBaseView != null) {
                            mBaseView.loginSuccessV6(loginV6Result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mBaseView != null) {
                            alertApiErrorMsg(mBaseView, e);
                            MessageManager.closeProgressDialog();
                        }
                    }
                });
                break;

            case "2":
                LoginV6Helper.loginThirdParty(oauthId, otherValue, 2, new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result loginV6Result) {
                        if (mBaseView != null) {
                            mBaseView.loginSuccessV6(loginV6Result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mBaseView != null) {
                            alertApiErrorMsg(mBaseView, e);
                            MessageManager.closeProgressDialog();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void packageAloneLogin(final Context context) {
        // The tenant id comes from the shared ModuleCommImpl singleton. If it is empty, no request
        // is made and the view gets a warning instead.
        String tenantId = ModuleCommImpl.getInstance().getTenantId();
        if (!TextUtils.isEmpty(tenantId)) {
            makeRequest(mBaseUserApi.getTenantInfo(tenantId), new ApiObserver<List<TenantInfo>>() {
                @Override
                public void onNextDo(List<TenantInfo> tenantInfos) {
                    // An empty list ends quietly: nothing is saved and no screen opens.
                    if (tenantInfos.isEmpty()) {
                        return;
                    }

                    // Only the first tenant is used. Any later entries are ignored.
                    TenantInfo tenantInfo = tenantInfos.get(0);
                    // Stored through SystemManager before the login activity is started.
                    SystemManager.saveTenantInfo(tenantInfo);

                    Intent intent = new Intent(context, IdsLoginActivity.class);
                    // The new activity receives the tenant's joinType and name as the loginType
                    // and loginName extras.
                    intent.putExtra("loginType", tenantInfo.joinType);
                    intent.putExtra("loginName", tenantInfo.name);
                    context.startActivity(intent);
                    // 关闭欢迎界面
                    if (context instanceof WelcomeActivity) {
                        ((WelcomeActivity) context).finish();
                    }
                }
            });
        } else {
            mBaseView.alertWarn("没有配置租户id");
        }
    }
}
