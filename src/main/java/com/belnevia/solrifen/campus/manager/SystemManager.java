/*
 * Keeps the app's login session and school (tenant) settings in SharedPreferences keys and a DB
 * cache, and answers role and feature questions from them. saveTenantInfo writes the tenant both
 * as one JSON blob and as flat keys. getTenantInfo and the amp3/robot/version checks read that
 * blob back. The role checks decode the "login_userinfo" entry on every call. Login ends in
 * loginSuccess, which loads messages and then refreshes tenant tags; logout runs
 * processLogoutBusiness, which shuts down the user's services and then calls clearUserCacheData.
 * Several per-user keys are prefixed or suffixed with the stored "user_id", so they must be read
 * while a user id is still present.
 */
package com.belnevia.solrifen.campus.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import java.io.File;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.update.OnUpdateListener;
import com.module.basis.update.UpdateHelper;
import com.module.basis.update.UpdateInfo;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.pluginimpl.compplugin.Des3;
import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.activity.IdsLoginActivity;
import com.belnevia.solrifen.campus.cache.DataCacheKeyEnum;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplayItemInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantTagConfig;
import com.belnevia.solrifen.plus.model.SchoolNumBean;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.notice.NoticeFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;
import com.belnevia.solrifen.plus.ui.transaction.trans.TransFragment;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.youzan.androidsdk.YouzanSDK;

import java.util.ArrayList;
import java.util.List;

import unnamed.AliasDisplayToggle;
import unnamed.AmpHelper;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.CollectionUtils;
import unnamed.ConfigUtils;
import unnamed.Logger;
import unnamed.RongCloudUtils;
import unnamed.UserSessionHelper;

/**
 * 系统相关管理器，系统级别常量定义及相关操作
 */
public class SystemManager {
    public static final String TAG = "SystemManagers";
    /**
     * Created lazily by getInstance. The class has no instance fields, so every instance method
     * reads storage afresh and the singleton only serves as a handle.
     */
    private static SystemManager mSystemManager;
    /** Set on logout / login; the main page reads and clears them when it comes back. */
    public static boolean mLogoutFlag;
    public static boolean mReLoginFlag;

    //单例模式
    public static SystemManager getInstance() {
        if (null == mSystemManager) {
            synchronized (SystemManager.class) {
                mSystemManager = new SystemManager();
            }
        }
        return mSystemManager;
    }

    /**
     * Builds the class line shown under a user's name. For a student it is the grade minus its
     * first two characters plus "级", a space, then the academy. For example, grade "2019" and
     * academy "Physics" give "19级 Physics", and an empty grade gives " Physics". Media accounts
     * get "校园号"; any other role, or a null user, gets "".
     */
    public static String getUserClassInfo(UserComplete user) {
        String sb = "";
        if (null != user) {
            if ("STUDENT".equals(user.getUserRole())) {
                sb += (TextUtils.isEmpty(user.getGrade()) ? "" : (user.getGrade().substring(2) + "级"))
                        + " " + user.getAcademy();
            } else if ("MEDIA".equals(user.getUserRole())) {
                sb = "校园号";
            }
        }
        return sb;
    }

    /**
     * Class line of a user read by the old protocol layer, by the same rule as above.
     */
    public static String getUserClassInfo(com.belnevia.solrifen.campus.mvp.model.bean.UserComplete user) {
        if (user == null) {
            return "";
        }
        // Only role, grade and academy are copied, since those are the only fields the rule above
        // reads.
        UserComplete info = new UserComplete();
        info.setUserRole(user.userRole);
        info.setGrade(user.grade);
        info.setAcademy(user.academy);
        return getUserClassInfo(info);
    }

    /**
     * Middle-sized variant of an uploaded image: the server's "!tmiddle" suffix; empty URLs and
     * local paths (starting with the file separator) pass through unchanged.
     */
    public static String getMiddleImage(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith(File.separator)) {
            return url + "!tmiddle";
        }
        return url;
    }

    /**
     * Small variant of an uploaded image: the "!tsmall" suffix, with the same exceptions.
     */
    public static String getSmallImage(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith(File.separator)) {
            return url + "!tsmall";
        }
        return url;
    }

    /**
     * 根据租户 code 保存相关配置信息
     *
     * @param info 当前学校学校信息
     */
    public static void saveTenantInfo(TenantInfo info) {
        // A null tenant leaves every stored setting as it was.
        if (info == null) {
            return;
        }

        Logger.logError(TAG, "saveTenantInfo " + info.name);
        SharedPreferences.Editor editor = SPCacheUtil.getSharedPreferences().edit();
        // The full object goes under "tenant_info", which getTenantInfo parses. Single fields go
        // under flat keys read directly elsewhere, e.g. "join_type" by isPrivateCloud and
        // "tenant_id" by getTenantId and isTodayCampus. apply() updates the in-memory preferences
        // at once and writes to disk later.
        editor.putString("tenant_info", JSON.toJSONString(info))
                .putString("isIdsProxy", info.isIdsProxy)
                .putString("tenant_zhege_key", info.zgAppKey)
                .putString("tenant_id", info.id)
                .putString("tenant_name", info.name)
                .putString("join_type", info.joinType)
                .putString("ids_auth_server", info.idsUrl)
                .putString("cas_auth_server", info.casLoginUrl)
                .putString("appId", info.appId)
                .putString("amp_server", info.ampUrl)
                .putString("amp_server_2", info.ampUrl2)
                .putString("priorityUrl", info.priorityUrl)
                .putString("mp_msg_accesstoken", info.msgAccessToken)
                .putString("mp_msg_server_url", info.msgUrl)
                .putString("mp_school_code", info.tenantCode)
                .putString("mp_app_id", info.msgAppId)
                .putString("ecard_url", info.yktBalanceUrl)
                .putString("ecard_pay_code", info.yktQrCodeUrl)
                .putString("ecard_quan_cun", info.yktTransferUrl)
                .putString("ecard_open_url", info.xykUrl)
                .putString("schedule_open_url", info.scheduleOpenUrl)
                .putString("schedule_data_url", info.scheduleDataUrl)
                .putString("schedule_all_data_url", info.scheduleAllDataUrl)
                .putString("schedule_update_data_url", info.scheduleUpdateDataUrl)
                .putString("password_modify_url", info.modifyPassUrl)
                .putString("password_modify_success_url", info.modifyPassSuccessUrl)
                .putString("password_modify_descr", info.modifyPassDescr)
                .putString("robot_url", info.iRobotUrl)
                .putString("shop_url", info.shopUrl)
                .apply();
        // the school's switch of showing aliases (AliasDisplayToggle, which nothing else sets)
        AliasDisplayToggle.update("YES".equalsIgnoreCase(info.isNeedAlias), AliasDisplayToggle.canOpenFresh());

        // Called with the new tenant id only after the editor has been applied.
        LoginCommonHelper.syncTenantCookies(info.id);
    }

    //是否私有云
    public static boolean isPrivateCloud() {
        // A missing key reads as "", so an unknown join type counts as not private cloud.
        return "NOTCLOUD".equals(SPCacheUtil.getString("join_type", ""));
    }

    //用户退出登录
    public static void processLogoutBusiness() {
        // With no stored user id the whole teardown is skipped. Because clearUserCacheData removes
        // "user_id", a second call after a logout does nothing.
        String userId = CacheFactory.loadSpCache("user_id", String.class, "");
        if (!TextUtils.isEmpty(userId)) {
            TransFragment.Trans_Todo_Num = 0;
            IMHelper.refreshGlobalUnReadMsg();//退出——刷新 未读消息数

            ShenCeHelper.logout();

            // Logs the user out of the embedded shop SDK using the application context.
            YouzanSDK.userLogout(UIUtils.getContext());

            PushManagerHelper.exitPush();//退出推送

            //退出 IM 账号
            RongCloudUtils.logout();

            //清除用户登录的 Cookie
            CookieManager.getInstance().removeAllCookie();

            Intent intent = new Intent(UIUtils.getContext(), com.belnevia.solrifen.campus.appwidget.NewAppWidget.class);
            // Tells the course widget that no user is logged in; it listens in the manifest for its
            // own updates only, so the broadcast names it.
            intent.setAction("com.solrifen.widget.unlogin");
            UIUtils.getContext().sendBroadcast(intent);

            // Runs after the service logouts above. It reads "user_id" itself, so it has to run
            // while the id is still stored. mLogoutFlag is set only after the data is gone.
            clearUserCacheData();//清除用户 缓存数据
            mLogoutFlag = true;
        }
    }

    //清除用户相关数据 登录状态，个人信息
    public static void clearUserCacheData() {
        // Returns early when no user is stored, so calling it again after a logout is a no-op.
        String userId = SystemManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // The per-user check key has to be built from the id before "user_id" is removed in the
        // same edit.
        String idsCheckKey = "checkThirdAccount_" + userId;
        SharedPreferences.Editor editor = SPCacheUtil.getSharedPreferences().edit();
        // The "is_login" flag is removed too, but isLogin only looks at "user_id". The IM token
        // key is taken from RongCloudUtils, so it matches however that helper names it.
        editor.remove("is_login")
                .remove("person_id")
                .remove("user_id")
                .remove("open_id")
                .remove("user_tgc")
                .remove("sessionToken")
                .remove("login_userinfo")
                .remove("ecard_balance")
                .remove("local_ticket")
                .remove(RongCloudUtils.getRongImTokenKey())
                .remove(idsCheckKey)
                .apply();

        // Marks the session of this user id inactive, drops the DB-cached user info and
        // fresh-publish data, and empties the in-app message store.
        UserSessionHelper.setSessionActive(userId, false);
        CacheFactory.removewDBCache(DataCacheKeyEnum.user_info);
        CacheFactory.removewDBCache(DataCacheKeyEnum.publish_fresh);

        AppMessageManager.getInstance().clear();
    }

    //判断用户是否登录
    public boolean isLogin() {
        // Login state depends only on a non-empty "user_id"; "is_login" is not consulted.
        return !TextUtils.isEmpty(getUserId());
    }

    //加载消息
    public void loadUserMsg() {
        // Messages are pulled at once when IM is already logged in. Otherwise they are pulled once
        // after 2000 ms, and the IM state is not checked again at that point.
        if (isLogin()) {
            //1、是否 有效的 User-Agent
            NetWorkUtil.checkUserAgentValid();

            ShenCeHelper.login();
            if (RongCloudUtils.isImLoggedIn) {
                AppMessageManager.getInstance().pullUserMsg();
            } else {
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logDebug(TAG, "IS_IM_ALREADY_LOGIN false，延迟2秒加载数据");
                        AppMessageManager.getInstance().pullUserMsg();
                    }
                }, 2 * 1000);
            }

            // Runs on every load, but it only fetches anything for teachers in the information
            // edition.
            getTaskNumForTeacher();
        }
    }

    private void getTaskNumForTeacher() {
        // Needs both the teacher information edition and a task URL from AmpHelper.
        if (SystemManager.getInstance().isTeacherVersionInfoEdition() && AmpHelper.hasTaskUrl()) {
            NoticeFragment.getTotalTodoTaskNum();
        }
    }

    //用户退出登录
    public void logout() {
        // When the foreground page is the guide or the IDS login page, nothing happens: there is
        // no cleanup and no login page is opened.
        BaseActivity activity = BaseActivity.getForegroundActivity();
        if (activity instanceof GuideActivity || activity instanceof IdsLoginActivity) {
            return;
        }

        processLogoutBusiness();

        // Opened even when processLogoutBusiness skipped its work because no user id was stored.
        PageHelper.openLoginPage();
    }

    /** Loads the tenant's app configuration (its tags) when none is cached yet, or always when isReset. */
    public void initAppConfig(boolean isReset) {
        // "xg_tag" is written only by refreshTenantTags after a non-null response. Without
        // isReset, the request repeats on each call until a fetch succeeds.
        if (isReset || TextUtils.isEmpty(SPCacheUtil.getString("xg_tag", ""))) {
            refreshTenantTags();
        }
    }

    /** After a login: the new user's messages and the tenant's configuration are loaded. */
    public void loginSuccess() {
        // Messages load first, then the tags are fetched again regardless of any cached value.
        loadUserMsg();
        initAppConfig(true);
    }

    public String getTenantId() {
        // Returns "" when no tenant has been saved.
        return SPCacheUtil.getString("tenant_id", "");
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed; the parse error is logged
     * only in debug mode. Each call parses a new object, so edits to it are not stored unless it
     * is passed to saveTenantInfo.
     */
    public TenantInfo getTenantInfo() {
        try {
            String tenantInfoJson = CacheFactory.loadSpCache("tenant_info", String.class, "");
            if (!TextUtils.isEmpty(tenantInfoJson)) {
                TenantInfo tenantInfo = JSON.parseObject(tenantInfoJson, TenantInfo.class);
                return tenantInfo;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * 设置学校名字
     *
     * @param tvSchool 学校展示 TextView
     */
    public void setTenantName(final TextView tvSchool) {
        TenantInfo info = getTenantInfo();
        if (info == null) {
            // With no cached tenant, the tenant is fetched by the stored tenant id. The first list
            // entry is saved and its name shown; an empty list leaves the text view unchanged.
            ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getTenantInfo(SystemManager.getInstance().getTenantId()), new ApiObserver<List<TenantInfo>>() {
                @Override
                public void onNextDo(List<TenantInfo> infos) {
                    TenantInfo tenantInfo = null;
                    if (!infos.isEmpty()) {
                        tenantInfo = infos.get(0);
                        SystemManager.saveTenantInfo(tenantInfo);
                        tvSchool.setText(tenantInfo.name);
                    }
                }
            });
        } else {
            tvSchool.setText(info.name);
        }
    }

    public boolean isEnter() {
        TenantInfo info = getTenantInfo();
        // Only the value 1 counts as entered; a missing tenant gives false.
        return info != null && info.isEnter == 1;
    }

    //判断是 首次 登录用户
    public boolean isServiceFirstLogin(boolean isReset) {
        // The user id is appended to the key, so each user has their own flag, and it defaults to
        // true. For example, the first call with isReset true returns true and stores false, and
        // every later call returns false. Calls with isReset false keep returning true.
        String firstLogin_cacheKey = "first_user_app_deal" + SystemManager.getInstance().getUserId();
        boolean cache = CacheFactory.loadSpCache(firstLogin_cacheKey, boolean.class, true);
        if (cache && isReset) {
            CacheFactory.refresSpCache(firstLogin_cacheKey, boolean.class, false);
        }
        return cache;
    }

    public boolean isServiceShowInRecommend() {
        TenantInfo info = getTenantInfo();
        // Requires the tenant's service page placement to be "RECOMMEND", and the user to be a
        // student or on the public tenant.
        boolean isRecommendFlag = info != null && "RECOMMEND".equals(info.servicePagePlace);
        return isRecommendFlag && (isStudent() || isTodayCampus());
    }

    //判断是否 学生
    public boolean isStudent() {
        LoginUserInfo user = getLoginUserInfo();
        return user != null && "STUDENT".equals(user.userRole);
    }

    //判断是否 老师
    public boolean isTeacher() {
        LoginUserInfo user = getLoginUserInfo();
        return user != null && "TEACHER".equals(user.userRole);
    }

    public boolean isSchoolNumber() {
        LoginUserInfo user = SystemManager.getInstance().getLoginUserInfo();
        return user != null && "MEDIA".equals(user.userRole);
    }

    /**
     * 老师使用工作版
     */
    public boolean isTeacherVersionWorkEdition() {
        // Shares its first two conditions with isTeacherVersionInfoEdition and differs only in the
        // local edition flag, so at most one of the two is true.
        return LoginV6Helper.isAuth() && isTeacherAmp3Enable() && isTeacherLocalWorkEdition();
    }

    /**
     * 老师使用资讯版
     */
    public boolean isTeacherVersionInfoEdition() {
        return LoginV6Helper.isAuth() && isTeacherAmp3Enable() && !isTeacherLocalWorkEdition();
    }

    /**
     * 是否是老师资讯版（是否支持切换到工作版）
     */
    public boolean isTeacherAmp3Enable() {
        return isTeacher() && isAmp3VersionEnable();
    }

    public boolean isStudentRobotEnable() {
        return isStudent() && isRobotUrlEnable();
    }

    public boolean isTeacherRobotEnable() {
        // With AMP3 off, any teacher with a robot URL qualifies. With AMP3 on, it holds only in
        // the information edition, which also needs LoginV6 auth.
        return isTeacher() && isRobotUrlEnable() && (!isTeacherAmp3Enable() || isTeacherVersionInfoEdition());
    }

    /**
     * 是否本地切换 工作版
     *
     * @return true: 工作版，false：资讯版
     */
    public boolean isTeacherLocalWorkEdition() {
        // The key is the user id followed by "teacher_work_edition", e.g.
        // "u123teacher_work_edition". Until a choice is saved, teachers default to the work
        // edition and everyone else to the information edition.
        return SPCacheUtil.getBoolean(SystemManager.getInstance().getUserId() + "teacher_work_edition", isTeacher());
    }

    public void saveTeacherWorkEdition(boolean edition) {
        SPCacheUtil.putBoolean(SystemManager.getInstance().getUserId() + "teacher_work_edition", edition);
    }

    public void saveTeacherUserInfo(UserBean userBean) {
        String jsonStr = new Gson().toJson(userBean);
        // Stored as Gson JSON, Des3-encoded, under a key scoped to the user id. getTeacherUserInfo
        // reads it back the reverse way.
        SPCacheUtil.putString(SystemManager.getInstance().getUserId() + "teacher_user_info", Des3.encode(jsonStr));
    }

    public UserBean getTeacherUserInfo() {
        try {
            String jsonStr = SPCacheUtil.getString(SystemManager.getInstance().getUserId() + "teacher_user_info", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                // A decode or JSON failure ends in the catch below and returns null.
                UserBean userBean = new Gson().fromJson(Des3.decode(jsonStr), UserBean.class);
                return userBean;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * 租户是否配置了 AMP3 地址
     */
    public boolean isAmp3VersionEnable() {
        TenantInfo tenantInfo = getTenantInfo();
        // A missing tenant or an empty amp3Url both give false.
        String amp3Host = tenantInfo == null ? null : tenantInfo.amp3Url;
        return tenantInfo != null && !TextUtils.isEmpty(amp3Host);
    }

    /**
     * 租户是否配置了 机器人 服务地址
     */
    public boolean isRobotUrlEnable() {
        TenantInfo tenantInfo = getTenantInfo();
        String robotUrl = tenantInfo == null ? null : tenantInfo.ampRobotUrl;
        return tenantInfo != null && !TextUtils.isEmpty(robotUrl);
    }

    /**
     * 是否使用 今日校园，普通版
     */
    public boolean isCpdailyCampusVersion() {
        // Without LoginV6 auth the answer is true whatever the tenant says.
        if (!LoginV6Helper.isAuth()) {
            return true;
        }

        TenantInfo tenantInfo = getTenantInfo();
        // With auth, it needs a stored tenant and a non-teacher user, and the tenant's
        // studentVersion must be "CPDAILY_CAMPUS" or empty.
        return tenantInfo != null && !SystemManager.getInstance().isTeacher() && (TextUtils.equals(tenantInfo.studentVersion, "CPDAILY_CAMPUS") || TextUtils.isEmpty(tenantInfo.studentVersion));
    }

    /**
     * 获取登陆用户信息
     */
    public LoginUserInfo getLoginUserInfo() {
        try {
            String userInfoJson = CacheFactory.loadSpCache("login_userinfo", String.class, "");// 数据经过 DES3 解密
            if (!TextUtils.isEmpty(userInfoJson)) {
                // The stored value is Des3-encoded JSON; any decode or parse failure returns null
                // through the catch.
                LoginUserInfo user = JSON.parseObject(Des3.decode(userInfoJson), LoginUserInfo.class);
                return user;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
        return null;
    }

    public String getLoginUserInfoStr() {
        String userInfo = CacheFactory.loadSpCache("login_userinfo", String.class, "");// 数据经过 DES3 解密
        if (!TextUtils.isEmpty(userInfo)) {
            // Returns the decoded JSON text without parsing it, or "" when nothing is stored.
            return Des3.decode(userInfo);
        } else {
            return "";
        }
    }

    //保存租户 标签配置
    public void refreshTenantTags() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.tagConfig(), new ApiObserver<TenantTagConfig>() {
            @Override
            public void onNextDo(TenantTagConfig response) {
                if (response != null && response.tags != null) {
                    // The tag list is stored as JSON. A null response or null tags keep the
                    // previous value, so initAppConfig(false) keeps refetching while the key stays
                    // empty.
                    SPCacheUtil.putString("xg_tag", JSON.toJSONString(response.tags));
                }
            }
        });
    }

    public String getUserId() {
        return SPCacheUtil.getString("user_id", "");
    }

    //判断当前登录用户 是否默认用户
    public boolean isDefault() {
        LoginUserInfo user = getLoginUserInfo();
        // The match on userSrcType "default" ignores case; a missing user gives false.
        return user != null && "default".equalsIgnoreCase(user.userSrcType);
    }

    public String getPersonId() {
        return SPCacheUtil.getString("person_id", "");
    }

    public String getPidUserId() {
        // The two ids are joined with no separator: person "p1" and user "u2" give "p1u2", and ""
        // when neither is stored.
        return SPCacheUtil.getString("person_id", "") + SPCacheUtil.getString("user_id", "");
    }

    /**
     * 检测更新
     */
    public void checkVersion(final Activity activity, boolean hintNewVersion, final View isHasNewView) {
        // Skips null, finishing or destroyed activities. isDestroyed exists only from API 17
        // (JELLY_BEAN_MR1), hence the SDK check.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        // The version name is sent as the versionCode parameter. The channel falls back to "" when
        // the config value is absent.
        String url = HttpUrlManger.generateCpdailyUrl("/v3/version/check") + "?versionCode="
                + NetWorkUtil.getVersionName() + "&deviceType=ANDROID"
                + "&appCode=" + ConfigUtils.getString(UIUtils.getContext(), "app_code") + "&channel="
                + ConfigUtils.getStringOrDefault(UIUtils.getContext(), "UMENG_CHANNEL", "");
        // Downloaded updates install automatically. hintNewVersion is passed through to the helper
        // unchanged.
        UpdateHelper helper = new UpdateHelper.Builder(activity).checkUrl(url)
                //是否自动安装
                .isAutoInstall(true)
                .isHintNewVersion(hintNewVersion)
                .build();
        // Only onFinishCheck acts; the other callbacks are left empty.
        helper.check(new OnUpdateListener() {
            @Override
            public void onStartCheck() {
            }

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onFinshDownload() {
            }

            @Override
            public void onFinishCheck(UpdateInfo result) {
                // With no result, the badge view and the "is_newest" cache both stay as they were.
                if (result == null) {
                    return;
                }
                if (isHasNewView != null) {
                    // The badge is hidden when the app is newest and shown otherwise. The same
                    // result is then cached under "is_newest".
                    isHasNewView.setVisibility(result.isNewest() ? View.GONE : View.VISIBLE);
                }
                CacheFactory.refresSpCache("is_newest", boolean.class, result.isNewest());
            }
        });
    }

    /**
     * 判断是 今日校园
     */
    public boolean isTodayCampus() {
        // True only when the stored tenant id is "public_tenant".
        return TextUtils.equals(SPCacheUtil.getSharedPreferences().getString("tenant_id", ""), "public_tenant");
    }

    /**
     * 获取 学校列表 数据
     */
    public List<SchoolNumBean> getSchoolList() {
        // Returns null when the list is absent or cannot be parsed; parse errors are dropped
        // without logging.
        String schoolLevelsStr = CacheFactory.loadSpCache("school_list", String.class, "");
        if (!TextUtils.isEmpty(schoolLevelsStr)) {
            try {
                List<SchoolNumBean> result = JSON.parseArray(schoolLevelsStr, SchoolNumBean.class);
                return result;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 判断是否 学校号管理端
     */
    public boolean isMediaManager(String id) {
        // Searches the cached school list for an entry whose wid equals id. TextUtils.equals
        // treats two nulls as equal, so a null id matches an entry with a null wid.
        List<SchoolNumBean> list = getSchoolList();
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }

        boolean isMedia = false;
        for (SchoolNumBean bean : list) {
            if (TextUtils.equals(bean.wid, id)) {
                isMedia = true;
                break;
            }
        }
        return isMedia;
    }

    //设置积分 到 User 账号信息里
    public void setScoreIntoUserInfo(int score) {
        // No-op when no user is stored. The score is set on the decoded user, which is re-encoded
        // with Gson and stored under the same key.
        LoginUserInfo userInfo = getLoginUserInfo();
        if (userInfo == null) {
            return;
        }
        userInfo.score = score;
        CacheFactory.refresSpCache("login_userinfo", String.class, Des3.encode(new Gson().toJson(userInfo)));
    }

    /**
     * Builds the menu list with "扫一扫" always first. Teachers with AMP3 then get a switch entry
     * labelled with the edition they would switch to. Network items follow in their order, minus
     * any whose URL is the scan URL (case-insensitive), so scan appears only once. For example, a
     * work-edition AMP3 teacher with network items [scan, A] gets [扫一扫, 切换资讯版, A].
     */
    public ArrayList<HomeDisplayItemInfo> getDisplayItems(List<HomeDisplayItemInfo> netDisplayItems) {
        ArrayList<HomeDisplayItemInfo> displayItems = new ArrayList<>();
        if (isTeacher()) {
            displayItems.add(new HomeDisplayItemInfo("扫一扫", "mamp://scan"));
            if (isTeacherAmp3Enable()) {
                String key = isTeacherLocalWorkEdition() ? "切换资讯版" : "切换办公版";
                displayItems.add(new HomeDisplayItemInfo(key, "mamp://switch_teacher_version"));
            }
            for (HomeDisplayItemInfo info : netDisplayItems) {
                if (info.openUrl.equalsIgnoreCase("mamp://scan")) {
                    continue;
                }
                displayItems.add(info);
            }
        } else {
            displayItems.add(new HomeDisplayItemInfo("扫一扫", "mamp://scan"));
            for (HomeDisplayItemInfo info : netDisplayItems) {
                if (info.openUrl.equalsIgnoreCase("mamp://scan")) {
                    continue;
                }
                displayItems.add(info);
            }
        }
        return displayItems;
    }

    public String getInnerInfoConversationId() {
        // A fixed conversation id that does not depend on user or tenant.
        return "inner_info";
    }
}
