/*
 * A singleton runs the app's start-up sequence from the welcome screen through the guide, login
 * and home screens, driven by integer step codes passed to bootGuide with the activity on screen.
 * The welcome step compares the stored script version with the installed version code on a pooled
 * thread; when they match and the config file exists it calls onFinish directly, otherwise it
 * starts JsLoader with itself as callback. onFinish unpacks a bundled archive if present and posts
 * the welcome-close step, which picks the guide or the home screen, fetching tenant and user data
 * first when they are not cached. The stored activity is shared state: every step overwrites it,
 * and navigation steps clear it after finishing that activity.
 */
package com.belnevia.solrifen.campus.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.ShareConfig;
import com.module.basis.system.cache.db.impl.CacheDao;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solrifen.mamputils.JsLoader;
import com.solrifen.pluginimpl.compplugin.Des3;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.mvp.data.biz.StartPageAdCallback;
import com.belnevia.solrifen.campus.mvp.data.biz.impl.WelcomeBizImpl;
import com.belnevia.solrifen.campus.mvp.model.bean.AdItem;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.campus.mvp.view.app.IGuideView;
import com.belnevia.solrifen.plus.model.AppBasicInfo;
import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.plus.model.WrapperFun;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.home.HomeContract;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.Logger;
import unnamed.TabResLoader;

/**
 * Implementing the loader callback lets both the up-to-date path and a completed script load end
 * in onFinish.
 */
public class SystemBootManager implements JsLoader.Callback {

    /** 向导页面-》登录页面*/
    public static final int LOGIN_PAGE_OPEN = 5;
    /** 关闭登录页面*/
    public static final int LOGIN_PAGE_CLOSE = 6;
    /** 跳转至主页*/
    public static final int HOME_PAGE_OPEN = 7;
    /** 关闭主页*/
    public static final int HOME_PAGE_CLOSE = 8;
    /** 跳转到引导页*/
    public static final int GUIDE_PAGE_OPEN = 3;
    /** 完成引导页*/
    public static final int GUIDE_PAGE_CLOSE = 4;
    /** 先加载js资源-》再完成欢迎页-》进入引导页面或首界面*/
    public static final int WELCOME_PAGE_SHOW = 11;
    /** 完成欢迎页面*/
    public static final int WELCOME_PAGE_CLOSE = 2;

    private String TAG="SystemBootManger";
    /**
     * Activity the next step acts on; delayed runnables and the ad callback re-check it for null
     * because navigation clears it after finishing the page.
     */
    private Activity mCurrentPage;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SystemBootManager mManger = new SystemBootManager();

    private SystemBootManager() {}

    public static SystemBootManager getInstance() {
        return mManger;
    }

    /**
     * 欢迎页显示 关闭
     * 引导页 开启 关闭 ， 登录页打开 关闭 ， 首页 打开 关闭
     */
    public void bootGuide(int type, Activity activity){
        // Every call replaces the stored activity, even with null; only WELCOME_PAGE_CLOSE falls
        // back to the foreground activity.
        mCurrentPage=activity;
        switch (type){
            case WELCOME_PAGE_SHOW:
                // Runs off the caller's thread because it reads preferences and the file system
                // and may start a script load.
                ThreadManager.getShortPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        String versionCode = "" + NetWorkUtil.getVersionCode();
                        String versionCodeSp = CacheFactory.loadSpCache("js_version", String.class, "");

                        File jsFileConfig = new File(JsLoader.getConfigPath(UIUtils.getContext()));

                        // Example: installed code 42 with stored "42" and the config file present
                        // skips the load; stored "41", an empty value or a missing file triggers a
                        // reload.
                        boolean jsUpToDate = !TextUtils.isEmpty(versionCodeSp)
                                && versionCode.equals(versionCodeSp)
                                && jsFileConfig.exists();
                        if(jsUpToDate){
                            // This runs on the pool thread; onFinish posts the follow-up step
                            // through UIUtils rather than running it here.
                            SystemBootManager.this.onFinish();
                        }else{
                            // The version is saved before loading starts. The old config file is
                            // removed first, so a load that fails or is interrupted is retried on
                            // the next launch.
                            CacheFactory.refresSpCache("js_version",String.class,versionCode);
                            jsFileConfig.delete();
                            JsLoader.loadJs(UIUtils.getContext(),SystemBootManager.this,versionCode);
                        }
                    }
                });
                break;
            case GUIDE_PAGE_OPEN:
                // Only pages implementing IGuideView are asked to check login; any other page is
                // ignored.
                if(mCurrentPage instanceof IGuideView){
                    ((IGuideView)mCurrentPage).checkIsLogin();
                }
                break;
            case GUIDE_PAGE_CLOSE:
                // The home screen restarts whether the fetch succeeded, failed or was skipped for
                // missing ids, because getUserInfoAndTenantInfo calls the callback in all three
                // cases.
                getUserInfoAndTenantInfo(new OnGetInfoCallback() {
                    @Override
                    public void onGetFinish() {
                        LoginCommonHelper.restartHome(mCurrentPage);
                    }
                });
                break;
            case LOGIN_PAGE_CLOSE:
                // Requires a non-null activity, since it is finished without a check.
                mCurrentPage.finish();
                break;
            case HOME_PAGE_OPEN:
                // Opening home closes any shown ad, may load a new one, registers the WeChat app
                // id and initialises app info config, in that order.
                loadingStartPageAd();
                registerWXAPI();
                ApplicationOpenHelper.initAppInfoConfig();
                break;
            case HOME_PAGE_CLOSE:
                // Home close clears the open flag, finishes the page if present, drops the
                // reference and then closes the cache database.
                BaseActivity.mSuccessOpen = false;
                if(mCurrentPage != null){
                    mCurrentPage.finish();
                }
                mCurrentPage =null;
                CacheDao.getInstance().closeDB();
                break;
            case WELCOME_PAGE_CLOSE:
                if(mCurrentPage == null){
                    mCurrentPage = BaseActivity.getForegroundActivity();
                }
                //新版本或未选择租户时显示引导页，否则进入主界面
                if(isNeedShowGuide()) {
                    // The 500 ms delay gives the welcome page time on screen; the runnable
                    // re-checks the activity since another step may have cleared it meanwhile.
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mCurrentPage == null){
                                return;
                            }
                            Intent intent = new Intent(mCurrentPage,GuideActivity.class);
                            mCurrentPage.startActivity(intent);
                            mCurrentPage.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                            mCurrentPage.finish();
                            mCurrentPage =null;
                        }
                    },500);

                }else{
                    // With tenant and user already cached, home opens at once and the fetch only
                    // refreshes the caches; otherwise home opens only after the fetch callback.
                    if (SystemManager.getInstance().getTenantInfo()!= null
                            && SystemManager.getInstance().getLoginUserInfo() != null){
                        getUserInfoAndTenantInfo(null);
                        jumpIntoHomeActivity();
                    }else {
                        getUserInfoAndTenantInfo(new OnGetInfoCallback() {
                            @Override
                            public void onGetFinish() {
                                jumpIntoHomeActivity();
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    private void registerWXAPI() {
        WXAPIFactory.createWXAPI(UIUtils.getContext(),ShareConfig.WX_APP_ID,true).registerApp(ShareConfig.WX_APP_ID);
    }

    /**
     * @return true：发现新版本
     */
    public boolean isInstallNewVersion(){
        // Stores the current name on mismatch, so only the first call after an update or fresh
        // install returns true and later calls return false.
        String currVersion = NetWorkUtil.getVersionName();
        String currVersionTemp = SPCacheUtil.getString("app_version_name","");
        if(!currVersion.equals(currVersionTemp)){
            SPCacheUtil.putString("app_version_name",currVersion);
            return true;
        }else {
            return false;
        }
    }

    /**
     * @return true 需要显示引导页面
     */
    public boolean isNeedShowGuide() {
        // isInstallNewVersion runs first and records the version, so a new version shows the guide
        // once; later launches depend on the tenant id alone.
        return isInstallNewVersion() || TextUtils.isEmpty(ModuleCommImpl.getInstance().getTenantId());
    }

    private void loadingStartPageAd() {
        // Any ad already on the home page is closed before deciding whether to load another.
        if(mCurrentPage instanceof HomeContract.View) {
            ((HomeContract.View)mCurrentPage).closeAd();
        }
        // Ads load only for a logged-in user with a tenant id.
        if(SystemManager.getInstance().isLogin() && !TextUtils.isEmpty(SystemManager.getInstance().getTenantId())){
            WelcomeBizImpl welcomeBiz = new WelcomeBizImpl();
            welcomeBiz.loadStartPageAd(new StartPageAdCallback() {
                @Override
                public void show(AdItem adItem) {
                    // The ad arrives later, so the page is re-checked in case it was cleared or
                    // replaced.
                    if(mCurrentPage != null && mCurrentPage instanceof HomeContract.View) {
                        ((HomeContract.View)mCurrentPage).showAd(adItem);
                    }
                }
            });
        }

    }

    @Override
    public void onFinish() {
        // The archive is unpacked on the calling thread before the next step is posted; on the
        // up-to-date path that is the pool thread.
        uzipCpdaily();
        // Captured in a final local for the runnable; the foreground activity is used when no page
        // was stored.
        final Activity finalActivity = mCurrentPage == null? BaseActivity.getForegroundActivity():mCurrentPage;
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                bootGuide(SystemBootManager.WELCOME_PAGE_CLOSE,finalActivity);
            }
        });
    }

    public void uzipCpdaily() {
        // Holds the project directory under the script path, ending in a slash; it is both where
        // the archive sits and where it is unpacked.
        String versionCode = ModuleCommImpl.getInstance().getFileJsPath()+"/project/";
        try {
            File file = new File(versionCode + "cpdaily.zip");
            if (file.exists()) {
                ApplicationOpenHelper.unzip(file.getAbsolutePath(), versionCode);
            }
        } catch (Exception e) {
            if(LogUtil.DEBUG_MODE)
                LogUtil.i(e.getMessage(),e);
        }
    }

    /**
     * Fired once the tenant and user fetch ends: on success, on error, or at once when an id is
     * missing.
     */
    interface OnGetInfoCallback{
        void onGetFinish();
    }

    public void getUserInfoAndTenantInfo(final OnGetInfoCallback callback) {
        //此处分别获取租户和用户信息，组合出AppBasicInfo，并缓存租户信息和用户信息
        final String tId = SPCacheUtil.getString("tenant_id","");
        final String uId = SPCacheUtil.getString("user_id","");
        if(!TextUtils.isEmpty(tId) && !TextUtils.isEmpty(uId)) {
            LoginCommonHelper.resetLoginState();
            List<TenantInfo> tenantInfos = new ArrayList<>(0);
            // onErrorReturnItem turns a failed request into a wrapper around an empty list or a
            // blank user, so one failed call does not by itself fail the zip.
            Observable.zip(BasePresenter.mBaseUserApi.getTenantInfo(tId).onErrorReturnItem(new Wrapper<>(tenantInfos)).map(new WrapperFun<List<TenantInfo>>()),
                    BasePresenter.mBaseUserApi.getLoginUserInfo().onErrorReturnItem(new Wrapper<>(new LoginUserInfo())).map(new WrapperFun<LoginUserInfo>()),
                    new BiFunction<List<TenantInfo>, LoginUserInfo, AppBasicInfo>() {
                @Override
                public AppBasicInfo apply(List<TenantInfo> tenants, LoginUserInfo loginUserInfo) {
                    AppBasicInfo result = new AppBasicInfo();
                    // Only the first tenant is used; an empty list leaves the result without
                    // tenant info and the cache untouched.
                    if (!tenants.isEmpty()) {
                        TenantInfo tenantInfo = tenants.get(0);
                        if (tenantInfo != null) {
                            SystemManager.saveTenantInfo(tenantInfo);
                            TabResLoader.cacheTenantRes(tenantInfo);
                            result.setTenantInfo(tenantInfo);
                        }
                    }

                    // A user without an id, such as the error fallback, is not cached but is still
                    // set on the result.
                    if (!TextUtils.isEmpty(loginUserInfo.id)) {
                        String str = new Gson().toJson(loginUserInfo);
                        CacheFactory.refresSpCache("login_userinfo", String.class, Des3.encode(str));
                    }
                    result.setUserInfo(loginUserInfo);

                    return result;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<AppBasicInfo>() {
                @Override
                public void onNextDo(AppBasicInfo appBasicInfo) {
                    Logger.logInfo(TAG,"获取租户及用户合并数据正常");
                    if(callback != null) callback.onGetFinish();

                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    Logger.logInfo(TAG,"获取租户及用户合并数据异常");
                    // The callback also runs on error so a waiting step still navigates.
                    if(callback != null) callback.onGetFinish();
                }
            });

        }else{
            if(callback != null) callback.onGetFinish();
        }
    }

    public void refreshTenantInfo() {
        final String tId = SPCacheUtil.getString("tenant_id","");
        if(!TextUtils.isEmpty(tId)){
            // Tenant-only refresh with no callback: the first tenant's resources are cached and it
            // is saved; errors go to the base handler only.
            ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getTenantInfo(tId), new ApiObserver<List<TenantInfo>>() {
                @Override
                public void onNextDo(List<TenantInfo> tenantInfos) {
                    if (!tenantInfos.isEmpty()) {
                        /** 当前租户只有一个 */
                        TenantInfo tenantInfo = tenantInfos.get(0);

                        /** 缓存租户资源 */
                        TabResLoader.cacheTenantRes(tenantInfo);

                        /** 保存租户信息 */
                        SystemManager.saveTenantInfo(tenantInfos.get(0));
                    }
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                }
            });
        }

    }

    /**
     * After 500 ms a logged-in non-teacher, or a teacher for whom LoginV6Helper.isAuth is true,
     * goes home; anyone else gets the multi-login screen and the stored page is kept.
     */
    private void jumpIntoHomeActivity() {
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mCurrentPage == null){
                    return;
                }
                if (SystemManager.getInstance().isLogin()) {
                    if (!SystemManager.getInstance().isTeacher() || LoginV6Helper.isAuth()) {
                        //跳转首页
                        Intent intent = new Intent(mCurrentPage, HomeActivity.class);
                        // CLEAR_TOP removes activities above an existing home instance instead of
                        // stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mCurrentPage.startActivity(intent);
                        mCurrentPage.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        mCurrentPage.finish();
                        mCurrentPage =null;
                        // Built only after the home screen has been launched and the boot page
                        // finished.
                        PublishFreshManager.getInstance().buildErrorPublishTask();
                    } else {
                        LoginCommonHelper.openMultiLogin(mCurrentPage);
                    }
                } else {
                    LoginCommonHelper.openMultiLogin(mCurrentPage);
                }
            }
        },500);
    }
}
