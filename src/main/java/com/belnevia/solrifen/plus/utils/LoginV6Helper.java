/*
 * Wraps the login, identity, tenant-binding and session endpoints of LoginV6Api: most public
 * methods build a string parameter map, encrypting mobile numbers or the stored ticket with
 * DesCipher where the call needs it, and hand the request and the caller's ApiObserver to the
 * shared ApiManager. A login response goes to dispatchLoginStatus, which first checks the
 * package's tenant and then, by status, opens phone binding, school selection or a dialog, or goes
 * on to handleLoginResult. completeLogin stores the result in shared preferences through
 * saveLoginInfo, then zips the tenant-configuration and user-info requests before restarting home
 * or opening school selection. validateSession re-checks the stored TGC and ticket and saves the
 * login again only for authenticated users. The methods share state through preference keys such
 * as tenant_id, authStatus, user_tgc and local_ticket.
 */
package com.belnevia.solrifen.plus.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.pluginimpl.compplugin.Des3;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.activity.IdsLoginActivity;
import com.belnevia.solrifen.campus.activity.SchoolSelectActivity;
import com.belnevia.solrifen.campus.config.SolrifenConstants;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.api.LoginV6Api;
import com.belnevia.solrifen.plus.model.AppBasicInfo;
import com.belnevia.solrifen.plus.model.BindAccount;
import com.belnevia.solrifen.plus.model.CountDown;
import com.belnevia.solrifen.plus.model.IdentityV6;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.model.ThirdAccount;
import com.belnevia.solrifen.plus.model.UpdateStatus;
import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.plus.model.WrapperFun;
import com.belnevia.solrifen.user.widget.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityTracker;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.AppServiceEmptyView;
import unnamed.AppServicePresenter;
import unnamed.Logger;
import unnamed.RongCloudUtils;
import unnamed.ApiManager;
import unnamed.TabResLoader;
import unnamed.DesCipher;
import unnamed.ToastUtils;

/**
 * V6版本登录、绑定帐号、绑定多租户工具
 */
public class LoginV6Helper {

    /**
     * Both fields are copied from BasePresenter's statics when this class is first loaded, so
     * those statics must already be set by then; later reassignments in BasePresenter are not seen
     * here.
     */
    private static ApiManager serviceHelper = BasePresenter.mBaseServiceHelper;
    private static LoginV6Api loginApi = BasePresenter.mBaseLoginV6Api;
    private static String TAG = "LoginV6Helper";

    /**
     * 发送短信验证码(手机验证码登录)
     */
    public static void sendMobileValidCode(String mobile, ApiObserver<CountDown> response) {
        Map<String, String> params = new HashMap<>();
        // Only the SMS request sends the number DES-encrypted; loginByMobile sends the same number
        // as a plain loginId together with the received code.
        params.put("mobile", DesCipher.encrypt(mobile, "<DES_KEY>"));
        serviceHelper.makeRequest(loginApi.sendValidCode(params), response);
    }

    /**
     * 手机验证码登录
     */
    public static void loginByMobile(String mobile, String validCode, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", mobile);
        params.put("loginToken", validCode);
        serviceHelper.makeRequest(loginApi.mobileLogin(params), response);
    }

    /**
     * 绑定租户(指定身份类型)
     */
    public static void bindTenantAuth(String auth, String authType, ApiObserver<LoginV6Result> response) {
        // The auth argument is sent under tenantId; dispatchLoginStatus calls this with the
        // package's own tenant and the type STUDENT.
        Map<String, String> params = new HashMap<>();
        params.put("tenantId", auth);
        params.put("userType", authType);
        serviceHelper.makeRequest(loginApi.authBindTenant(params), response);
    }

    /**
     * 身份绑定租户
     */
    public static void bindIdentityTenant(String tenantId, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("tenantId", tenantId);
        // userType is added only for teachers; for any other user the key is left out of the map
        // rather than sent empty.
        if (SystemManager.getInstance().isTeacher()) {
            params.put("userType", "TEACHER");
        }
        serviceHelper.makeRequest(loginApi.identityBindTenant(params), response);
    }

    /**
     * 第三方登录
     */
    public static void loginThirdParty(String ciphertext, String code, int loginType,
                                       ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", ciphertext);
        params.put("loginToken", code);
        // loginType goes out as its decimal string, so 2 is sent as "2".
        params.put("loginType", String.valueOf(loginType));
        serviceHelper.makeRequest(loginApi.thirdPartyLogin(params), response);
    }

    /**
     * 第三方登录绑定手机号，获取验证码
     */
    public static void sendThirdLoginBindCode(String mobile, ApiObserver<CountDown> response) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", DesCipher.encrypt(mobile, "<DES_KEY>"));
        serviceHelper.makeRequest(loginApi.sendThirdLoginBindValidCode(params), response);
    }

    /**
     * 强制绑定手机号
     */
    public static void forceBindMobile(String mobile, String code, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("mobileCode", code);
        // The ticket saved by saveLocalTicket, encrypted; when none is stored the map holds a null
        // value under ticket.
        params.put("ticket", getEncryptedTicket());
        serviceHelper.makeRequest(loginApi.forceBindMobile(params), response);
    }

    /**
     * 会话有效性监测接口
     */
    private static void validateTgc(String tgc, String ticket, ApiObserver<LoginV6Result> response) {
        // Private; only validateSession calls it, with the TGC already encrypted and the encrypted
        // local ticket as idsToken.
        Map<String, String> params = new HashMap<>();
        params.put("tgc", tgc);
        params.put("idsToken", ticket);
        serviceHelper.makeRequest(loginApi.validation(params), response);
    }

    /**
     * (单点登录)CAS认证接口
     */
    public static void authCas(String ticket, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        serviceHelper.makeRequest(loginApi.casAuth(params), response);
    }

    /**
     * (单点登录)云认证接口
     */
    public static void authCloud(String mobile, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        // The mobile number travels in the ticket field; authNotCloud does the same with a person
        // id, and the login and add-user variants add the openId as tenantId.
        params.put("ticket", mobile);
        serviceHelper.makeRequest(loginApi.cloudAuth(params), response);
    }

    /**
     * (单点登录)非云认证接口
     */
    public static void authNotCloud(String personId, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", personId);
        serviceHelper.makeRequest(loginApi.notCloudAuth(params), response);
    }

    /**
     * (单点登录)CAS登录接口
     */
    public static void loginCas(String ticket, String openId, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("tenantId", openId);
        serviceHelper.makeRequest(loginApi.casLogin(params), response);
    }

    /**
     * (单点登录)云登录接口
     */
    public static void loginCloud(String mobile, String openId, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", mobile);
        params.put("tenantId", openId);
        serviceHelper.makeRequest(loginApi.cloudLogin(params), response);
    }

    /**
     * (单点登录)非云登录接口
     */
    public static void loginNotCloud(String personId, String openId, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", personId);
        params.put("tenantId", openId);
        serviceHelper.makeRequest(loginApi.notCloudLogin(params), response);
    }

    /**
     * (单点登录)CAS添加用户动作
     */
    public static void addCasUser(String ticket, String openId, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("tenantId", openId);
        serviceHelper.makeRequest(loginApi.casAddUser(params), response);
    }

    /**
     * (单点登录)云添加用户动作接口
     */
    public static void addCloudUser(String ticket, String openId, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("tenantId", openId);
        serviceHelper.makeRequest(loginApi.cloudAddUser(params), response);
    }

    /**
     * (单点登录)非云添加用户动作接口
     */
    public static void addNotCloudUser(String ticket, String openId, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("tenantId", openId);
        serviceHelper.makeRequest(loginApi.notCloudAddUser(params), response);
    }

    /**
     * 获取三方帐号列表
     */
    public static void getThirdAccountList(ApiObserver<List<ThirdAccount>> response) {
        serviceHelper.makeRequest(loginApi.thirdAccountList(), response);
    }

    /**
     * 更换手机号码（发送短信）
     */
    public static void sendUpdateMobileCode(String mobile, ApiObserver<CountDown> response) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", DesCipher.encrypt(mobile, "<DES_KEY>"));
        serviceHelper.makeRequest(loginApi.sendUpdateMobileValidCode(params), response);
    }

    /**
     * 更换手机号码
     */
    public static void updateMobile(String mobile, String mobileCode, ApiObserver<UpdateStatus> response) {
        Map<String, String> params = new HashMap<>();
        // The new number and its SMS code go out as bindId and bindToken, the same keys
        // bindThirdAccount uses for openId and unionId.
        params.put("bindId", mobile);
        params.put("bindToken", mobileCode);
        serviceHelper.makeRequest(loginApi.updateMobile(params), response);
    }

    /**
     * 发送设备异常验证码
     */
    public static void sendDeviceExceptionCode(String mobile, ApiObserver<CountDown> response) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", DesCipher.encrypt(mobile, "<DES_KEY>"));
        serviceHelper.makeRequest(loginApi.sendDeviceExceptionValidCode(params), response);
    }

    /**
     * 验证设备异常
     */
    public static void verifyDeviceException(String mobile, String messageCode, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("messageCode", messageCode);
        // Like forceBindMobile, the mobile number is sent plain here while the SMS request in
        // sendDeviceExceptionCode encrypted it.
        params.put("ticket", getEncryptedTicket());
        serviceHelper.makeRequest(loginApi.verifyDeviceException(params), response);
    }

    /**
     * 绑定三方帐号
     */
    public static void bindThirdAccount(String openId, String unionId, String bindType,
                                        ApiObserver<BindAccount> response) {
        Map<String, String> params = new HashMap<>();
        params.put("bindId", openId);
        params.put("bindToken", unionId);
        params.put("bindType", bindType);
        serviceHelper.makeRequest(loginApi.bindThirdAccount(params), response);
    }

    /**
     * 解绑三方帐号
     */
    public static void unbindThirdAccount(String bindType, ApiObserver<Object> response) {
        Map<String, String> params = new HashMap<>();
        params.put("bindType", bindType);
        serviceHelper.makeRequest(loginApi.unBindThirdAccount(params), response);
    }

    /**
     * 身份切换接口
     */
    public static void switchIdentity(String userId, ApiObserver<LoginV6Result> response) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        serviceHelper.makeRequest(loginApi.switchIdentity(params), response);
    }

    /**
     * 获取多身份列表
     */
    public static void getIdentityList(ApiObserver<List<IdentityV6>> response) {
        serviceHelper.makeRequest(loginApi.identityList(), response);
    }

    /**
     * 解绑身份
     */
    public static void unbindIdentity(String userId, ApiObserver<Object> response) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        serviceHelper.makeRequest(loginApi.unBindIdentity(params), response);
    }

    /**
     * 登出接口
     */
    public static void logout() {
        // the token is read now: the caller clears the stored log-in before the request goes out
        serviceHelper.makeRequest(loginApi.logout("sessionToken=" + LoginCommonHelper.getSessionToken()), new ApiObserver<Object>() {
            // The response body is not used; the request is sent and nothing more is done with a
            // result.
            @Override
            public void onNextDo(Object o) {

            }
        });
    }

    /**
     * 切换租户校验
     */
    public static void checkSwitchTenantLimit(ApiObserver<UpdateStatus> response) {
        serviceHelper.makeRequest(loginApi.switchTenantLimit(), response);
    }

    /**
     * 打开学校选择界面
     */
    public static void openSchoolSelect(final Activity activity, int flag) {
        // Does nothing when the activity is null or finishing, so no screen is started from a
        // closing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SchoolSelectActivity.openSchoolSelect(activity, flag, false);
    }

    /**
     * 打开学校选择界面(默认类型)
     */
    public static void openSchoolSelectDefault(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Same guard as openSchoolSelect, with the flag fixed to CLICK_TYPE_LOGIN; completeLogin
        // and checkAuthAndPrompt use this form.
        SchoolSelectActivity.openSchoolSelect(activity, GuideActivity.CLICK_TYPE_LOGIN, false);
    }

    /**
     * 登录成功通用逻辑处理
     */
    public static void handleLoginResult(final Activity activity, final LoginV6Result result) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Passes isForceLogout as false, so the previous user's logout work in completeLogin runs
        // only when the IM session is still logged in.
        completeLogin(activity, result, false);
    }

    /**
     * 保存登录成功相关信息
     */
    private static void saveLoginInfo(LoginV6Result loginV6Result) {
        // Overwrites every login key and sets is_login to true; apply() writes to disk in the
        // background but updates the in-memory preferences at once, so completeLogin can read
        // tenant_id back on the next lines.
        SPCacheUtil.getSharedPreferences().edit()
                .putString("person_id", loginV6Result.getPersonId())
                .putString("user_id", loginV6Result.getUserId())
                .putString("open_id", loginV6Result.getOpenId())
                .putString("tenant_id", loginV6Result.getTenantId())
                .putString("authStatus", loginV6Result.getAuthStatus())
                .putString("sessionToken", loginV6Result.getSessionToken())
                .putString("user_tgc", loginV6Result.getTgc())
                .putInt("user_campus_status", loginV6Result.getCampusStatus())
                .putBoolean("is_login", true)
                .apply();
    }

    /**
     * 登录通用逻辑状态分发
     */
    public static boolean dispatchLoginStatus(final Activity activity, final LoginV6Result loginV6Result) {
        // The progress dialog is closed before any branch, including the early false return, so no
        // spinner is left over a dialog or a new screen.
        MessageManager.closeProgressDialog();

        // Example: user tenant "a" and package tenant "b" show the alert and return false; if
        // either id is empty the check is skipped and dispatch goes on.
        if (ModuleCommImpl.getInstance().isPackageAlone()) {//单独包判断租户是否一致，若不一致则提示用户更换帐号登录
            String userTenantId = loginV6Result.getTenantId();
            String currentTenantId = ModuleCommImpl.getInstance().getTenantId();
            if (!TextUtils.isEmpty(userTenantId) && !TextUtils.isEmpty(currentTenantId)
                    && !userTenantId.equalsIgnoreCase(currentTenantId)) {
                String message = "登录失败";
                String exception = "登录异常，请使用学工号登录试试~";
                DialogUtils.createSimpleAlertDialog(activity, message, exception).show();
                return false;
            }
        }

        //根据返回的登录状态分发处理
        if ("forceBindMobile".equals(loginV6Result.getStatus())) {//强制绑定手机号
            LoginCommonHelper.openBindPhone(activity, false);
        } else if ("cpdailyPage".equals(loginV6Result.getStatus())) {//校园身份
            // A device counts as abnormal only when it is flagged "exception" and the result also
            // carries a mobile number to verify; without a number the login goes ahead as normal.
            if ("exception".equalsIgnoreCase(loginV6Result.getDeviceStatus())
                    && !TextUtils.isEmpty(loginV6Result.getMobile())) {//设备异常
                LoginCommonHelper.openBindPhoneForResult(activity, loginV6Result);
            } else {//正常设备
                handleLoginResult(activity, loginV6Result);
            }
        } else if ("selectTenantPage".equals(loginV6Result.getStatus())) {//选择租户页面
            if (ModuleCommImpl.getInstance().isPackageAlone()) {//单独包直接请求绑定租户接口，默认根据包的租户进行绑定角色为STUDENT
                // The bind response is fed back into dispatchLoginStatus, so handling goes on with
                // whatever status the server now returns; on failure only a toast with the API
                // error is shown.
                bindTenantAuth(ModuleCommImpl.getInstance().getTenantId(), "STUDENT", new ApiObserver<LoginV6Result>() {
                    @Override
                    public void onNextDo(LoginV6Result loginV6Result) {
                        dispatchLoginStatus(activity, loginV6Result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ToastUtils.show(getApiErrorMsg(throwable));
                    }
                });
                // Returns true as soon as the bind request is sent, before its result arrives, so
                // the caller cannot tell whether binding worked from this value.
                return true;
            }

            // Outside a standalone package the user picks a school, with the flag marking the
            // screen as opened for binding.
            openSchoolSelect(activity, GuideActivity.CLICK_TYPE_AUTH_BIND);
        } else if ("tipPage".equals(loginV6Result.getStatus())) {//提示页面
            // The tip text comes from the server; tapping the button reloads the H5 login page
            // only when the host is IdsLoginActivity, and does nothing else for other activities.
            DialogUtils.createIKnowDialog(activity, "安全提示", loginV6Result.getMsgTip(),
                    v -> {
                        if (activity instanceof IdsLoginActivity) {
                            ((IdsLoginActivity) activity).loadLoginH5();
                        }
                    }).show();
        } else {//其它状态一律提示登录异常
            // Any status not handled above shows a fixed "unknown login status" dialog with the
            // same reload behaviour as the tip page.
            DialogUtils.createIKnowDialog(activity, "登录异常", "未知登录状态",
                    v -> {
                        if (activity instanceof IdsLoginActivity) {
                            ((IdsLoginActivity) activity).loadLoginH5();
                        }
                    }).show();
        }

        return true;
    }

    /**
     * 检查session是否有效
     */
    public static void validate() {
        // Same check with no completion callback.
        validateSession(null);
    }

    /**
     * 检查session是否有效(带Callback)
     */
    public static void validateSession(final ValidateFinish call) {
        // 请求收藏应用列表
        new AppServicePresenter(new AppServiceEmptyView()).getFavouriteAppServiceList();

        // The TGC saved under user_tgc is encrypted before sending; the favourite-app request
        // above is started first but is not awaited, so the two run independently.
        validateTgc(DesCipher.encrypt(SPCacheUtil.getString("user_tgc", null), "<DES_KEY>"), getEncryptedTicket(), new ApiObserver<LoginV6Result>() {
            @Override
            public void onNextDo(LoginV6Result loginV6Result) {
                // A result with any other status or auth state leaves the stored login as it was,
                // but the callback below still runs.
                if ("cpdailyPage".equals(loginV6Result.getStatus())
                        && "auth".equals(loginV6Result.getAuthStatus())) {
                    //仅对已认证用户缓存登录数据
                    saveLoginInfo(loginV6Result);
                    LoginCommonHelper.resetLoginState();
                }

                // The callback runs only after a successful response; onError never calls it, so
                // callers waiting on it get no signal when the request fails.
                if (call != null) {
                    call.onFinish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                String errorMessage = throwable.getMessage();
                // Only the exact message "1202,re_login", ignoring case, triggers a logout; any
                // other error gets just the base observer's handling.
                if ("1202,re_login".equalsIgnoreCase(errorMessage)) {//会话过期触发登出管理
                    SystemManager.getInstance().logout();
                }
            }
        });
    }

    /**
     * 登录成功后保存信息并拉取租户及用户信息
     */
    static void completeLogin(Activity activity, LoginV6Result loginV6Result, boolean isForceLogout) {
        // Clears the previous user's session work first when IM is still logged in or a forced
        // logout is asked for, before the new login is saved.
        if (RongCloudUtils.isImLoggedIn || isForceLogout) {
            SystemManager.processLogoutBusiness();
        }

        //保存登录信息
        saveLoginInfo(loginV6Result);

        // Runs after saveLoginInfo, so any state it resets is reset with the new user's values
        // already stored.
        LoginCommonHelper.resetLoginState();

        PublishFreshManager.getInstance().buildErrorPublishTask();

        //初始化租户信息、用户信息
        String tenantId = SPCacheUtil.getString("tenant_id", "");
        // Raw empty list used as the tenant data when the tenant request fails, which makes the
        // combiner skip saving tenant info.
        ArrayList list = new ArrayList(0);
        // Each source turns its own error into a wrapped empty value, so a failed request yields
        // an empty tenant list or a blank LoginUserInfo instead of ending the zip, and the
        // combiner still runs; WrapperFun unwraps the payload.
        Observable.zip(
                //获取租户配置
                BasePresenter.mBaseUserApi.getTenantInfo(tenantId)
                        .onErrorReturnItem(new Wrapper<>(list))
                        .map(new WrapperFun()),
                //获取用户信息
                BasePresenter.mBaseUserApi.getLoginUserInfo()
                        .onErrorReturnItem(new Wrapper<>(new LoginUserInfo()))
                        .map(new WrapperFun()),
                new BiFunction<List<TenantInfo>, LoginUserInfo, AppBasicInfo>() {
                    @Override
                    public AppBasicInfo apply(List<TenantInfo> tenantInfoList, LoginUserInfo loginUserInfo) {
                        AppBasicInfo result = new AppBasicInfo();
                        // Only the first tenant in the list is saved, used to load tab resources
                        // and set on the result; an empty list or a null first entry leaves tenant
                        // info unset.
                        if (!tenantInfoList.isEmpty()) {
                            TenantInfo tenantInfo = tenantInfoList.get(0);
                            if (tenantInfo != null) {
                                SystemManager.saveTenantInfo(tenantInfo);
                                TabResLoader.load(tenantInfo);
                                result.setTenantInfo(tenantInfo);
                            }
                        }
                        // The blank LoginUserInfo used after a failed request has no id, so it is
                        // not cached; a real one is stored as Gson JSON encoded with Des3 under
                        // login_userinfo.
                        if (!TextUtils.isEmpty(loginUserInfo.id)) {
                            CacheFactory.refresSpCache("login_userinfo", String.class,
                                    Des3.encode(new Gson().toJson(loginUserInfo)));
                        }
                        result.setUserInfo(loginUserInfo);
                        // Tells the course widget, once the new user's school and info are kept, that a user
                        // is logged in; it listens in the manifest for its own updates only, so the broadcast names it.
                        Intent intent = new Intent(UIUtils.getContext(), com.belnevia.solrifen.campus.appwidget.NewAppWidget.class);
                        // The action marks this broadcast as a login notice for the widget.
                        intent.setAction("com.solrifen.widget.logined");
                        UIUtils.getContext().sendBroadcast(intent);
                        return result;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AppBasicInfo>() {
                    // Delivered on the main thread by the observeOn above, where dialogs and
                    // activities may be touched.
                    @Override
                    public void onNextDo(AppBasicInfo appBasicInfo) {
                        Logger.logInfo(TAG, "获取租户及用户合并数据正常");
                        MessageManager.closeProgressDialog();
                        // A teacher who is not yet authenticated is sent to school selection;
                        // every other user restarts the home screen.
                        if ("TEACHER".equalsIgnoreCase(loginV6Result.getUserType())
                                && "noauth".equalsIgnoreCase(loginV6Result.getAuthStatus())) {
                            openSchoolSelectDefault(activity);
                        } else {
                            LoginCommonHelper.restartHome(activity);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.logInfo(TAG, "获取租户及用户合并数据异常");
                        MessageManager.closeProgressDialog();
                        // The error path makes the same choice as onNextDo, so the user leaves the
                        // login screen whether or not the combined data loaded.
                        if ("TEACHER".equalsIgnoreCase(loginV6Result.getUserType())
                                && "noauth".equalsIgnoreCase(loginV6Result.getAuthStatus())) {
                            openSchoolSelectDefault(activity);
                        } else {
                            LoginCommonHelper.restartHome(activity);
                        }
                    }
                });
    }

    /**
     * 检测是否认证
     */
    public static boolean isAuth() {
        // Falls back to "auth" when nothing is stored, so a user whose status was never saved
        // counts as authenticated.
        return SPCacheUtil.getSharedPreferences()
                .getString("authStatus", "auth")
                .equals("auth");
    }

    /**
     * Runs the same check against whichever activity the tracker reports on top.
     */
    public static boolean checkAuthOnTopActivity() {
        return checkAuthAndPrompt(ActivityTracker.getTopActivity());
    }

    /**
     * 检测是否认证，若未认证，则弹窗提示前往认证
     */
    public static boolean checkAuthAndPrompt(final Activity activity) {
        // Returns false for an authenticated user, meaning no block; true means the prompt was
        // shown and the caller should stop.
        if (isAuth()) {
            return false;
        }

        String message = "该内容仅限校内身份访问\n请进行实名认证";
        DialogUtils.showApplyTextDialog(activity, message, "去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tenant info only a toast appears; a joinType of "NONE" opens the apply
                // page, and any other join type opens school selection.
                TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
                if (tenantInfo == null) {
                    ToastUtils.show("无法获取租户信息");
                } else if (TextUtils.equals(tenantInfo.joinType, "NONE")) {
                    BrowsePageActivity.open("申请认证", SolrifenConstants.APPLY_URL);
                } else {
                    openSchoolSelectDefault(activity);
                }
            }
        }).show();
        return true;
    }

    /**
     * 本地存储session_ticket
     */
    public static void saveLocalTicket(String ticket) {
        // Read back by getLocalTicket, which returns "" when nothing was saved.
        SPCacheUtil.putString("local_ticket", ticket);
    }

    /**
     * 获取本地存储session_ticket
     */
    private static String getLocalTicket() {
        return SPCacheUtil.getString("local_ticket", "");
    }

    /**
     * 获取加密后的session_ticket
     */
    private static String getEncryptedTicket() {
        // Reads the stored ticket twice; returns null rather than an encrypted empty value when no
        // ticket is stored.
        return TextUtils.isEmpty(getLocalTicket()) ? null : DesCipher.encrypt(getLocalTicket(), "<DES_KEY>");
    }

    /**
     * Completion callback for validateSession, called only after a successful validation response.
     */
    public interface ValidateFinish {
        void onFinish();
    }

}
