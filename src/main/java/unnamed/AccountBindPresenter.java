/*
 * Lists, binds and unbinds the user's third-party accounts. Each call hands an ApiObserver to
 * LoginV6Helper. A success passes the result to the view, and a failure is shown through
 * alertApiErrorMsg. Every callback checks mBaseView for null before using it, so a reply that
 * arrives while no view is attached is dropped instead of touching a missing page.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.model.BindAccount;
import com.belnevia.solrifen.plus.model.ThirdAccount;
import com.belnevia.solrifen.plus.ui.accountbind.AccountBindContract;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;

import java.util.List;

/** Third-party accounts (WeChat, QQ) bound to the user: list, bind and unbind. */
public class AccountBindPresenter extends BasePresenter<AccountBindContract.View>
        implements AccountBindContract.Presenter {

    public AccountBindPresenter(@NonNull AccountBindContract.View view) {
        mBaseView = view;
    }

    @Override
    public void thirdAccountList() {
        LoginV6Helper.getThirdAccountList(new ApiObserver<List<ThirdAccount>>() {
            @Override
            public void onNextDo(List<ThirdAccount> accounts) {
                if (mBaseView != null) {
                    mBaseView.showAccount(accounts);
                }
            }

            @Override
            public void onError(Throwable e) {
                // ApiObserver's own onError runs before the view alert, which is only shown while
                // a view is attached.
                super.onError(e);
                if (mBaseView != null) {
                    alertApiErrorMsg(mBaseView, e);
                }
            }
        });
    }

    @Override
    public void accountBind(String openId, String token, final String accountType) {
        LoginV6Helper.bindThirdAccount(openId, token, accountType, new ApiObserver<BindAccount>() {
            @Override
            public void onNextDo(BindAccount account) {
                if (mBaseView != null) {
                    mBaseView.bindSuccess(accountType, account);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mBaseView != null) {
                    alertApiErrorMsg(mBaseView, e);
                }
            }
        });
    }

    @Override
    public void accountUnBind(final String accountType) {
        // The unbind reply carries no data that is used here, hence Object; success is reported
        // only with the account type captured from the call.
        LoginV6Helper.unbindThirdAccount(accountType, new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.unBindSuccess(accountType);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mBaseView != null) {
                    alertApiErrorMsg(mBaseView, e);
                }
            }
        });
    }
}
