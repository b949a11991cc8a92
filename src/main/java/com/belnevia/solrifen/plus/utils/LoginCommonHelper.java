/*
 * Static login helpers that keep credentials and tokens in step between SharedPreferences and
 * WebView cookies, and that open the login-related screens. resetLoginState moves legacy
 * credentials into the newer set, then writes the tenant cookies, then reads the TGC and session
 * token (from preferences, or from cookies if preferences are empty) and writes each back to both
 * stores. switchIdentity first wipes every WebView cookie and then calls resetLoginState, so the
 * cookies are rebuilt from preferences before the switch request runs. The class keeps no fields.
 * Its state lives in preferences, the cookie stores and HomeActivity's static fields.
 */
package com.belnevia.solrifen.plus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.system.net.cookie.CookieJarManager;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.activity.SchoolSelectActivity;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.ui.bind.BindPhoneFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.identity.SwitchIdentityFragment;
import com.belnevia.solrifen.plus.ui.login.MultiLoginFragment;
import com.belnevia.solrifen.plus.ui.transaction.trans.TransFragment;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.solrifen.pluginimpl.compplugin.Des3;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AccountManager;
import unnamed.ApiObserver;
import unnamed.CommonUtils;
import unnamed.Logger;
import unnamed.ToastUtils;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class LoginCommonHelper {
    public static boolean isFirstLoginCampus() {
        // The "_FIRST_LOGIN_CAMPUS" flag is consulted only when the system reports isTodayCampus.
        // Otherwise the method returns false without touching the flag.
        if (SystemManager.getInstance().isTodayCampus()) {
            return CommonUtils.getAndClearFlag("_FIRST_LOGIN_CAMPUS", true);
        }

        return  false;
    }

    /**
     * 登录之前调用，校验账号、租户，确保本地保留相关cookie
     */
    public static void resetLoginState() {
        //确保老版登录的username,password迁移到新的保存
        migrateLoginCredentials();

        //同步租户信息到cookie
        syncTenantCookies(null);

        //同步tgc和session token
        syncTgc();
        syncSessionToken();
    }

    /**
     * 确保老版登录的username,password迁移到新的保存
     */
    private static void migrateLoginCredentials() {
        // Runs only when both legacy keys are non-empty. It adds one "encodedUser:password" entry
        // to the set and then removes the legacy keys, since writing null to a key removes it, so
        // a later call finds "" and does nothing.
        SharedPreferences sp = SPCacheUtil.getSharedPreferences();
        String userName = sp.getString("login_username", "");
        String password = sp.getString("login_password", "");
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            Set<String> userSet = sp.getStringSet("login_password_set", new HashSet<String>(5));
            // If login_password_des is true, the stored password is taken as already encoded and
            // is appended as is, so it is never encoded twice.
            userSet.add(Des3.encode(userName) + ":" + (sp.getBoolean("login_password_des", false) ? password : Des3.encode(password)));
            sp.edit().putStringSet("login_password_set", userSet).putString
                    ("login_username", null).putString("login_password", null).apply();
        }
    }

    public static void syncTenantCookies(@Nullable String tenantId) {
        // A null or empty argument falls back to the current tenant id from ModuleCommImpl.
        if (TextUtils.isEmpty(tenantId)) {
            tenantId = ModuleCommImpl.getInstance().getTenantId();
        }

        String baseUrl = HttpUrlManger.appBasisUrl();
        // Nothing is written when the base URL or the tenant is empty, or when the URL does not
        // parse.
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(tenantId)) {
            return;
        }
        HttpUrl httpUrl = HttpUrl.parse(baseUrl);
        if (httpUrl == null) return;
        Cookie cookie;
        // Both clientType and tenantId are scoped to the app base URL. Each cookie is synced only
        // if okhttp can parse it for that URL.
        cookie = Cookie.parse(httpUrl, "clientType=" + ModuleCommImpl.getInstance().getClientType());
        if (cookie != null) {
            CookieJarManager.sync2WebViewCookie(cookie);
        }
        cookie = Cookie.parse(httpUrl, "tenantId=" + tenantId);
        if (cookie != null) {
            CookieJarManager.sync2WebViewCookie(cookie);
        }
    }

    /**
     * With showTip, a blocking dialog's button starts the forced bind page with its back button
     * hidden, and no result is awaited. Without showTip, the page is started for result under
     * request code 109.
     */
    static void openBindPhone(final Activity activity, boolean showTip) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (showTip) {
            Dialog dialog = DialogUtils.createIKnowDialog(activity, "绑定手机号", "根据《国家网络安全法规定》\n请使用手机验证码进行账号实名认证", "去绑定", new View
                    .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.startActivity(ContainerActivity.getIntent(activity, BindPhoneFragment
                                    .class).putExtra("is_force_bind", true).putExtra("is_show_back",false));
                        }
                    });
            // Both settings together leave the dialog's button as the only way to close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            activity.startActivityForResult(ContainerActivity.getIntent(activity, BindPhoneFragment
                    .class).putExtra("is_force_bind", true), 109);

        }
    }

    /**
     * Shares request code 109 with openBindPhone, so onActivityResult cannot tell the two apart by
     * code alone. It passes the login result to the bind page instead of the force flags.
     */
    static void openBindPhoneForResult(final Activity activity, LoginV6Result loginV6Result) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivityForResult(ContainerActivity.getIntent(activity, BindPhoneFragment
                .class).putExtra("login_v6_result", loginV6Result), 109);
    }

    public static void openSwitchIdentity(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(ContainerActivity.getIntent(activity, SwitchIdentityFragment.class));
    }


    public static void syncTgc() {
        // Reads the TGC from preferences, or from the CASTGC cookie if preferences are empty, and
        // writes it back to both stores. An empty TGC changes nothing.
        String tgc = getTgc();
        storeTgcIfNotEmpty(tgc);
    }
    public static void storeTgcIfNotEmpty(String tgc) {
        if (TextUtils.isEmpty(tgc)) {
            return;
        }
        storeTgc(tgc);
    }

    public static void storeTgc(final String tgc) {
        if (TextUtils.isEmpty(tgc)) {
            return;
        }
        Logger.logError("TGC_SESSION","saveTgc2SpAndWebView");
        // The preference is written first, so getTgc can find it even when no cookie could be set.
        SPCacheUtil.getSharedPreferences().edit().putString("user_tgc", tgc).apply();
        Cookie cookie;
        String casUrl = SPCacheUtil.getString("ids_auth_server", "");
        // 先按认证服务器的域名同步，再按带斜线/ 的完整地址同步
        Uri casUirObj = Uri.parse(casUrl);
        HttpUrl casHttpUrlObj = HttpUrl.parse(casUirObj.getScheme() + "://" + casUirObj.getHost());
        if (casHttpUrlObj != null) {
            cookie = Cookie.parse(casHttpUrlObj, "CASTGC=" + tgc);
            if (cookie != null) {
                CookieJarManager.sync2WebViewCookie(cookie);
            }
            cookie = Cookie.parse(casHttpUrlObj, "AUTHTGC=" + tgc);
            if (cookie != null) {
                CookieJarManager.sync2WebViewCookie(cookie);
            }
        }

        // The trailing slash matters: for an auth-server path of /cas, the default cookie path
        // becomes /cas/ instead of falling back to "/".
        if (!casUrl.endsWith("/")) {
            casUrl += "/";
        }

        // With no stored auth server, both parses yield null, because the scheme is missing, so
        // only the preference is saved.
        casHttpUrlObj = HttpUrl.parse(casUrl);
        if (casHttpUrlObj != null) {
            cookie = Cookie.parse(casHttpUrlObj, "CASTGC=" + tgc);
            if (cookie != null) {
                CookieJarManager.sync2WebViewCookie(cookie);
            }
            cookie = Cookie.parse(casHttpUrlObj, "AUTHTGC=" + tgc);
            if (cookie != null) {
                CookieJarManager.sync2WebViewCookie(cookie);
            }
        }
    }

    /**
     * Same round trip as syncTgc, but for the session token scoped to the app base URL.
     */
    public static void syncSessionToken() {
        String session = getSessionToken();
        saveSessionToken(session);
    }
    public static void saveSessionToken(String sessionToken) {
        storeSessionToken(sessionToken);
    }

    public static void storeSessionToken(String sessionToken) {
        // An empty token is ignored. Otherwise it goes to preference "sessionToken" and then to a
        // sessionToken cookie on the app base URL.
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        Logger.logError("TGC_SESSION","saveSessionToken2SpAndWebView");
        SPCacheUtil.getSharedPreferences().edit().putString("sessionToken", sessionToken).apply();

        String ssoUrl = HttpUrlManger.appBasisUrl();
        HttpUrl ssoHttpUrlObj = HttpUrl.parse(ssoUrl);
        if (ssoHttpUrlObj != null) {
            Cookie cookie = Cookie.parse(ssoHttpUrlObj, "sessionToken=" + sessionToken);
            if (cookie != null) {
                CookieJarManager.sync2WebViewCookie(cookie);
            }
        }
    }

    public static String getSessionToken() {
        String sessionToken = SPCacheUtil.getString("sessionToken", "");
        // The log shows only whether a token exists, masked as "***", never the token itself.
        Logger.logDebug("TGC_SESSION","本地session=" + (TextUtils.isEmpty(sessionToken) ? "" : "***"));

        // If preferences are empty, the WebView cookies for the base URL are scanned. The last
        // non-empty sessionToken cookie wins, and "" is returned when none is found.
        if (TextUtils.isEmpty(sessionToken)) {
            String ssoUrl = HttpUrlManger.appBasisUrl();
            List<Cookie> cookies = CookieJarManager.getCookiesFromWebView(ssoUrl);
            for (Cookie cookie : cookies) {
                if ("sessionToken".equals(cookie.name()) && !TextUtils.isEmpty(cookie.value())) {
                    sessionToken = cookie.value();
                }
            }
        }
        return sessionToken;
    }

    public static String getTgc() {
        String tgc = SPCacheUtil.getString("user_tgc", "");
        if (TextUtils.isEmpty(tgc)) {
            // The auth-server address is read here through CacheFactory rather than SPCacheUtil.
            // The cookie scan is skipped when the address does not parse, and only CASTGC is
            // checked, not AUTHTGC.
            String casUrl = CacheFactory.loadSpCache("ids_auth_server", String.class, "");

            HttpUrl casHttpUrlObj = HttpUrl.parse(casUrl);
            if (casHttpUrlObj != null) {
                List<Cookie> cookies = CookieJarManager.getCookiesFromWebView(casUrl);
                for (Cookie cookie : cookies) {
                    if ("CASTGC".equals(cookie.name()) && !TextUtils.isEmpty(cookie.value())) {
                        tgc = cookie.value();
                    }
                }
            }
        }
        return tgc;
    }

    /**
     * 录入学校
     */
    public static void openSchoolSelectPage(final Activity activity) {
        SchoolSelectActivity.openSchoolSelect(activity, GuideActivity.CLICK_TYPE_LOGIN, true);
    }

    public static void restartHome(@Nullable Activity activity) {
        // A live HomeActivity is finished, its static reference cleared and the pending to-do
        // count reset to 0, so the new instance starts from a clean state.
        if (HomeActivity.mInstance!=null && !HomeActivity
                .mInstance.isFinishing()) {
            HomeActivity.isFirstLaunch = false;


            HomeActivity.mInstance.finish();
            HomeActivity.mInstance = null;
            TransFragment.Trans_Todo_Num = 0;
        }

        Intent intent = new Intent(activity!=null?activity:UIUtils.getContext(), HomeActivity.class);
        // NEW_TASK allows starting from the application context. CLEAR_TASK removes the current
        // back stack, so the new HomeActivity becomes the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                .FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("freshConfigEvent", true);
        if (activity!=null) {
            activity.startActivity(intent);
            // The calling activity is finished as well. When it is null, the application context
            // starts the intent instead.
            activity.finish();
        } else {
            UIUtils.getContext().startActivity(intent);
        }
    }

    public static void openMultiLogin(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The cast selects the Context overload, rather than calling this method again.
        openMultiLogin((Context) activity);
    }

    /** Opens the log-in from any context, such as a push receiver's, which is never an Activity. */
    public static void openMultiLogin(Context context) {
        // The NEW_TASK and CLEAR_TASK flags let a non-Activity context start the screen, and the
        // login page replaces any existing back stack.
        context.startActivity(ContainerActivity.getIntent(context,
                MultiLoginFragment.class).setFlags(Intent
                .FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static int getCampusStatus() {
        // School-number accounts always report status 1. Otherwise the stored "user_campus_status"
        // is returned, defaulting to 1 if it was never saved.
        if (SystemManager.getInstance().isSchoolNumber()) {
            return 1;
        }

        return SPCacheUtil.getInt("user_campus_status", 1);
    }

    /**
     * 切换身份
     */
    public static void switchIdentity(final String userId, final Activity activity, final SwitchListener
            switchListener) {
        // 清除webview cookie
        CookieManager.getInstance().removeAllCookie();
        // After all cookies are cleared, this rewrites the tenant, TGC and session cookies from
        // preferences. A TGC or token missing from preferences cannot be recovered from the
        // now-empty cookies.
        LoginCommonHelper.resetLoginState();
        LoginV6Helper.switchIdentity(userId, new ApiObserver<LoginV6Result>() {
            @Override
            public void onNextDo(LoginV6Result o) {
                // On success, the account state is updated and the SWITCH_IDENTITY_RE_LOGIN flag
                // is set before completeLogin runs. Only then is the optional listener told.
                AccountManager.updateAccountState(userId, false);
                SPCacheUtil.putBoolean("SWITCH_IDENTITY_RE_LOGIN", true);
                LoginV6Helper.completeLogin(activity, o, true);
                if (switchListener != null) {
                    switchListener.switchSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure, the base error handling runs first and then a toast shows the
                // message. The listener is not called.
                super.onError(e);
                ToastUtils.showToast(getApiErrorMsg(e));
            }
        });
    }

    /**
     * Callback for switchIdentity. It fires only after a successful switch and completeLogin,
     * never on error.
     */
    public interface SwitchListener {
        void switchSuccess();
    }

}
