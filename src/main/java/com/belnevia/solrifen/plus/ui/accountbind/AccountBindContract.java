/*
 * Pairs the view and presenter of third-party account binding: the presenter lists the accounts,
 * binds one from an open id and token or unbinds one by account type, and each outcome comes back
 * through the matching view callback keyed by that account type.
 */
package com.belnevia.solrifen.plus.ui.accountbind;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.BindAccount;
import com.belnevia.solrifen.plus.model.ThirdAccount;

import java.util.List;

public interface AccountBindContract {

    interface View extends IBaseView {

        void showAccount(List<ThirdAccount> result);

        void bindSuccess(String accountType, BindAccount account);

        void unBindSuccess(String accountType);
    }

    interface Presenter extends IBasePresenter<View> {

        void thirdAccountList();

        void accountBind(String openId, String token, String accountType);

        void accountUnBind(String accountType);
    }
}

