/*
 * Completes a native login after the H5 login page reports back. handleLoginResult runs on a long
 * pool thread, picks the login call from the data mode, and passes the server reply to
 * customLoginResult. A non-empty reply saves ids, login flags and credentials to shared
 * preferences and copies the fetched profile into fields. Then, on the main thread, it marks the
 * session as logged in and either opens a profile-completion page or closes the guide and
 * school-select pages. An empty reply clears cookies and reloads the H5 login. setLoginInfo has to
 * be called beforehand, or the stored username and password are null.
 */
package com.belnevia.solrifen.campus.mvp.presenter.app;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.system.net.NetworkErrorHolder;
import com.module.basis.system.net.cookie.CookiesManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.mvp.BaseCommPresenter;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.pluginimpl.compplugin.Des3;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.activity.AndroidMainActivity;
import com.belnevia.solrifen.campus.activity.SchoolSelectActivity;
import com.belnevia.solrifen.campus.config.SolrifenConstants;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemBootManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.ZhuGeIoHelper;
import com.belnevia.solrifen.campus.mvp.model.net.UserProtocol;
import com.belnevia.solrifen.campus.mvp.view.app.ILoginView;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Cookie;
import unnamed.StringUtils;
import unnamed.TokenUtils;

/**
 * 登陆 中间逻辑层
 */

public class LoginPresenter extends BaseCommPresenter<ILoginView> {

    /**
     * Credentials supplied through setLoginInfo; they are written to preferences only on a
     * successful login.
     */
    private String mUsername;
    private String mPassword;

    /**
     * Profile values copied from the fetched profile and read later on the main thread to decide
     * on profile completion. They are not reset, so an empty profile reply leaves the values from
     * an earlier login in place.
     */
    private String img;
    private String signature;
    private String name;
    private String gender;
    private String collegeId;
    private String departId;
    private String job;
    private String email;
    @Override
    protected void startShow() {
        // The login-open boot step runs before the H5 login page loads.
        SystemBootManager.getInstance().bootGuide(SystemBootManager.LOGIN_PAGE_OPEN, mView.getPageActivity());
        mView.loadLoginH5();
    }

    /**
     * data "CLOUD" (any case) calls loginSuccess. "NOTCLOUD" with a non-empty ticket plants a CAS
     * cookie and calls login. Any other value, or an empty ticket, leaves loginResult empty, so
     * customLoginResult takes the failure path. A null data throws inside run and ends up
     * reloading the H5 page.
     */
    public void handleLoginResult(final String data ,final String mLoginTicket){
        try {
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserProtocol protocol = new UserProtocol();
                        String loginResult = "";
                        if (data.equalsIgnoreCase("CLOUD")) {
                            loginResult = protocol.loginSuccess();
                        }else if(data.equalsIgnoreCase("NOTCLOUD")){
                            if (!TextUtils.isEmpty(mLoginTicket)) {
                                // The auth server address comes from cached preferences and
                                // defaults to an empty string.
                                String authUrl = CacheFactory.loadSpCache("ids_auth_server", String.class, "");
                                // The ticket is transformed with TokenUtils and the fixed key,
                                // prefixed with "TGT-", and added as a CASTGC cookie for the auth
                                // server to the shared OkHttp cookie store, so later requests to
                                // that host carry it.
                                String castgc = TokenUtils.encryptTicket(mLoginTicket, "XCE927==");
                                castgc = "TGT-" + castgc;
                                Cookie casCookie = Cookie.parse(HttpUrl.parse(authUrl), "CASTGC=" + castgc);
                                CookiesManager.cookieStore.add(HttpUrl.parse(authUrl), casCookie);
                                // user_token holds a different transform of the same ticket, made
                                // with encryptToken.
                                CacheFactory.refresSpCache("user_token", String.class, TokenUtils.encryptToken(mLoginTicket, "XCE927=="));
                                loginResult = protocol.login();
                            }
                        }
                        // Ticket logins never count as school-number logins, so the student flag
                        // comes from the profile role.
                        customLoginResult(protocol, loginResult, false);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage(), e);
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null) {
                                    mView.loadLoginH5();
                                }
                            }
                        });
                    }
                }
            });
        }catch (Exception e){
            // This outer catch only covers handing the task to the pool; errors inside run are
            // caught above.
            LogUtil.e(e.getMessage(),e);
        }
    }

    /**
     * Calls getUserProfile over the network, so it must run off the main thread. It throws
     * JSONException when a non-empty reply is not a JSON object.
     */
    public void customLoginResult(final UserProtocol protocol, final String loginResult, boolean isSchoolNumberLogin) throws JSONException {
        if (!StringUtils.isEmpty(loginResult)) {
            ZhuGeIoHelper.trackNative("登录成功");
            JSONObject dataObject = new JSONObject(loginResult);
            SharedPreferences.Editor editor = SPCacheUtil.getSharedPreferences().edit();
            // optString yields an empty string when userId or openId is missing, so those keys are
            // still written.
            editor.putString("user_id", dataObject.optString("userId")).
                    putString("open_id", dataObject.optString("openId")).
                    putBoolean("is_vister", false).
                    putBoolean("is_login", true).
                    putString("login_username", mUsername);
            try {
                // If Des3 encoding throws, the raw password is stored instead and
                // login_password_des is not written in this edit, so any earlier value of that
                // flag stays.
                editor.putString("login_password", Des3.encode(mPassword));
                editor.putBoolean("login_password_des", true);
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
                editor.putString("login_password", mPassword);
            }
            // commit writes synchronously, so is_login is already true before the profile fetch
            // and the main-thread steps run.
            editor.commit();

            String profile = protocol.getUserProfile(false);
            if (!StringUtils.isEmpty(profile)) {
                LoginUserInfo loginUserInfo = JSON.parseObject(profile, LoginUserInfo.class);
                if (loginUserInfo != null) {
                    img = loginUserInfo.img;
                    signature = loginUserInfo.signature;

                    name = loginUserInfo.name;
                    gender = loginUserInfo.gender;
                    collegeId = loginUserInfo.collegeId;
                    departId = loginUserInfo.departId;
                    job = loginUserInfo.job;
                    email = loginUserInfo.email;

                    // school_number is only ever set to true here, never reset to false.
                    if (isSchoolNumberLogin) {
                        CacheFactory.refresSpCache("school_number", boolean.class, isSchoolNumberLogin);
                    }

                    // stuent is true only when the role equals "STUDENT" and this is not a
                    // school-number login.
                    CacheFactory.refresSpCache("stuent", boolean.class, isSchoolNumberLogin ? false : "STUDENT".equals(loginUserInfo.userRole));
                }
            }

            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // 登录
                    SystemManager.mReLoginFlag = true;
                    SystemManager.mLogoutFlag = false;
                    SystemManager.getInstance().loginSuccess();
                    String mTenantId = SystemManager.getInstance().getTenantId();

                    // 根据头像和个人签名是否为空判断是否需要完善资料
                    if (!"wejia".equals(mTenantId) && (StringUtils.isEmpty(signature) && StringUtils.isEmpty(img))) {
                        if (GuideActivity.mInstance != null) {
                            GuideActivity.mInstance.finish();
                        }
                        // 完善资料
                        BrowsePageActivity.open("完善资料", SolrifenConstants.Page.getPerfectInfo(), false, "");
                    } else if ("wejia".equals(mTenantId) && (StringUtils.isEmpty(name) || StringUtils.isEmpty(collegeId) || StringUtils.isEmpty(departId) || StringUtils.isEmpty(job) || StringUtils.isEmpty(email) || StringUtils.isEmpty(gender) || "UNKNOWN".equalsIgnoreCase(gender))) {
                        if (GuideActivity.mInstance != null) {
                            GuideActivity.mInstance.finish();
                        }
                        // 完善资料
                        BrowsePageActivity.open("完善资料", SolrifenConstants.Page.getCompleteUserInfo(), false, "");
                    } else {
                        // With no completion needed and an open guide page, the guide is finished
                        // and the main-activity reference cleared when that reference is set;
                        // otherwise the guide-close boot step runs.
                        if (GuideActivity.mInstance != null) {
                            if (AndroidMainActivity.mSelt != null) {
                                GuideActivity.mInstance.finish();
                                AndroidMainActivity.mSelt = null;
                            } else {
                                SystemBootManager.getInstance().bootGuide(SystemBootManager.GUIDE_PAGE_CLOSE, GuideActivity.mInstance);
                            }
                        }
                    }
                    // The school-select page is closed whichever branch ran above.
                    if (SchoolSelectActivity.mInstance != null) {
                        SchoolSelectActivity.mInstance.finish();
                    }
                    // Falls back to the foreground activity when the view has been detached.
                    SystemBootManager.getInstance().bootGuide(SystemBootManager.LOGIN_PAGE_CLOSE, mView == null ? BaseActivity.getForegroundActivity() : mView.getPageActivity());
                }
            });
        } else {

            // The failure message comes from NetworkErrorHolder and is tracked only when it is
            // non-empty.
            String loginErrorMsg = NetworkErrorHolder.message;

            if (!TextUtils.isEmpty(loginErrorMsg)) {
                ZhuGeIoHelper.trackNative("登录失败" , loginErrorMsg);
            }

            // 清空cookie
            CookieManager.getInstance().removeAllCookie();
            CookiesManager.cookieStore.removeAll();

            mView.loadLoginH5();
        }
    }

    /**
     * Only stores the values; they are used in the next customLoginResult call.
     */
    public void setLoginInfo(String mUsername, String mPassword) {
        this.mUsername = mUsername;
        this.mPassword = mPassword;
    }
}
