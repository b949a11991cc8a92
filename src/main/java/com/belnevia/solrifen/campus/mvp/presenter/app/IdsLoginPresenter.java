/*
 * Drives the IDS login page: after the page opens it runs the login boot guide and loads the H5
 * login page. When that page hands back a ticket, idsLoginByType encrypts it and sends it to one
 * of nine LoginV6Helper calls, chosen by login type and by whether an identity is being added or a
 * user is already logged in. Successful auth and login calls, but not identity additions, pass
 * through restorePwd. restorePwd stores the credentials given earlier through setLoginInfo as
 * encoded user:password entries in a shared-preferences string set. Every failure closes the
 * current dialog and, when there is a message, offers a confirm dialog that reloads the H5 page.
 */
package com.belnevia.solrifen.campus.mvp.presenter.app;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.mvp.BaseCommPresenter;
import com.module.basis.util.sp.SPCacheUtil;
import com.solrifen.pluginimpl.compplugin.Des3;
import com.belnevia.solrifen.campus.activity.IdsLoginActivity;
import com.belnevia.solrifen.campus.manager.SystemBootManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.view.app.ILoginView;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.HashSet;
import java.util.Set;

import unnamed.ApiObserver;
import unnamed.DesCipher;

public class IdsLoginPresenter extends BaseCommPresenter<ILoginView> {
    public static final String TAG="IdsLoginPresenter";

    /**
     * Credentials set by setLoginInfo; restorePwd saves them only when both are non-empty.
     */
    private String mUsername;
    private String mPassword;

    @Override
    public void startShow() {
        // The boot guide runs first with the login-page-open stage, then the H5 page loads, and
        // that page later supplies the ticket.
        SystemBootManager.getInstance().bootGuide(SystemBootManager.LOGIN_PAGE_OPEN, mView.getPageActivity());
        getView().loadLoginH5();
    }

    public void idsLoginByType(boolean isAddIdentity,String tenantId,String loginType,String ticket){

        // The plain ticket is saved before encryption and before any type check, so it is stored
        // even when the type matches nothing or, for NOTCLOUD, when the ticket is empty.
        LoginV6Helper.saveLocalTicket(ticket);

        // Only the DES-encrypted ticket is passed to the server calls below.
        String encryptedTicket= DesCipher.encrypt(ticket,"YOUR_DES_KEY");

        // The type match ignores case, so "cas" and "CAS" both take this branch; a type other than
        // CAS, CLOUD or NOTCLOUD makes no request, and a null type throws here.
        if(loginType.equalsIgnoreCase("CAS")){
            //CAS
            if(isAddIdentity){
                // Adding an identity is checked before login state and does not call restorePwd,
                // so no credentials are stored on any add path.
                LoginV6Helper.addCasUser(encryptedTicket, tenantId, new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result data) {
                        LoginV6Helper.dispatchLoginStatus(mView.getPageActivity(),data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every failure in this method goes through idsLoginError with the API
                        // error text.
                        idsLoginError(getApiErrorMsg(e));
                    }
                });

            }else if(SystemManager.getInstance().isLogin()){
                //已登录用户
                LoginV6Helper.authCas(encryptedTicket, new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result data) {
                        // restorePwd runs before dispatchLoginStatus, so credentials are written
                        // before the login result is handed on.
                        restorePwd();
                        LoginV6Helper.dispatchLoginStatus(mView.getPageActivity(),data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        idsLoginError(getApiErrorMsg(e));
                    }
                });

            }else {
                //未登录用户
                LoginV6Helper.loginCas(encryptedTicket,tenantId, new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result data) {
                        restorePwd();
                        LoginV6Helper.dispatchLoginStatus(mView.getPageActivity(),data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        idsLoginError(getApiErrorMsg(e));
                    }
                });
            }
        }else if(loginType.equalsIgnoreCase("CLOUD")){
            //Cloud
            if(isAddIdentity){
                LoginV6Helper.addCloudUser(encryptedTicket, tenantId, new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result data) {
                        LoginV6Helper.dispatchLoginStatus(mView.getPageActivity(),data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        idsLoginError(getApiErrorMsg(e));
                    }
                });
            }
            else if(SystemManager.getInstance().isLogin()){
                //已登录用户
                LoginV6Helper.authCloud(encryptedTicket, new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result data) {
                        restorePwd();
                        LoginV6Helper.dispatchLoginStatus(mView.getPageActivity(),data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        idsLoginError(getApiErrorMsg(e));
                    }
                });

            }else {
                //未登录用户
                LoginV6Helper.loginCloud(encryptedTicket, tenantId, new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result data) {
                        restorePwd();
                        LoginV6Helper.dispatchLoginStatus(mView.getPageActivity(),data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        idsLoginError(getApiErrorMsg(e));
                    }
                });
            }

        }else if(loginType.equalsIgnoreCase("NOTCLOUD")){
            //NotCloud
            if(TextUtils.isEmpty(ticket)){
                // Only NOTCLOUD returns silently on an empty ticket; CAS and CLOUD still send it.
                return;
            }

            if(isAddIdentity){
                LoginV6Helper.addNotCloudUser(encryptedTicket, tenantId, new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result data) {
                        //登录结束
                        LoginV6Helper.dispatchLoginStatus(mView.getPageActivity(),data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        idsLoginError(getApiErrorMsg(e));
                    }
                });
            }else if(SystemManager.getInstance().isLogin()){
                //已登录用户
                LoginV6Helper.authNotCloud(encryptedTicket, new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result data) {
                        restorePwd();
                        LoginV6Helper.dispatchLoginStatus(mView.getPageActivity(),data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        idsLoginError(getApiErrorMsg(e));
                    }
                });
            }
            else {
                //未登录用户
                LoginV6Helper.loginNotCloud(encryptedTicket,tenantId,new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result data) {
                        restorePwd();
                        //登录结束
                        LoginV6Helper.dispatchLoginStatus(mView.getPageActivity(),data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        idsLoginError(getApiErrorMsg(e));
                    }
                });
            }
        }
    }

    private void restorePwd(){
        // Clears the CASTGC value held by the login activity once an auth or login succeeds.
        IdsLoginActivity.temp_castgc=null;
        //保存账号密码
        SharedPreferences sp = SPCacheUtil.getSharedPreferences();
        // A copy is taken because Android forbids modifying the set returned by getStringSet; the
        // empty default means the first save starts from an empty set.
        Set<String> usernameAndPwd = new HashSet<>(sp.getStringSet("login_password_set", new HashSet<>(5)));

        //转移旧版至新版
        String temp_username=sp.getString("login_username","");
        String temp_password=sp.getString("login_password","");
        // The legacy single-account keys are moved into the set only when both are non-empty, and
        // are then removed, so this migration happens once.
        if(!TextUtils.isEmpty(temp_username)&&!TextUtils.isEmpty(temp_password)){
            // Each entry is the encoded user, a colon, then the password; the password is encoded
            // only when login_password_des is false, since true marks it as already encoded.
            // Example: user a, password b, flag false gives Des3(a):Des3(b).
            usernameAndPwd.add(Des3.encode(temp_username)+":"+(sp.getBoolean("login_password_des", false)?temp_password:Des3.encode(temp_password)));
            sp.edit().putString("login_username", null)
                    .putString("login_password", null).apply();
        }

        //保存新账号密码
        if(!TextUtils.isEmpty(mUsername)&&!TextUtils.isEmpty(mPassword)){
            //加密
            usernameAndPwd.add(Des3.encode(mUsername)+":"+Des3.encode(mPassword));
        }

        // Because this is a set, an entry string equal to one already stored is not kept twice.
        SPCacheUtil.getSharedPreferences().edit()
                .putStringSet("login_password_set", usernameAndPwd).apply();
    }

    private void idsLoginError(String msg){
        // The current dialog is closed whatever the message; with an empty message nothing else is
        // shown and the page is not reloaded.
        MessageManager.closeCurrentDialog();
        if(!TextUtils.isEmpty(msg)){
            // Shown on the foreground activity; confirming reloads the H5 login page so a new
            // ticket can be obtained.
            DialogUtils.createConfirmDialog(BaseActivity.getForegroundActivity(), null, msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新加载
                    getView().loadLoginH5();
                }
            }).show();
        }

    }

    /**
     * Must be called before an auth or login callback succeeds for these values to be saved by
     * restorePwd.
     */
    public void setLoginInfo(String mUsername, String mPassword) {
        this.mUsername = mUsername;
        this.mPassword = mPassword;
    }
}
