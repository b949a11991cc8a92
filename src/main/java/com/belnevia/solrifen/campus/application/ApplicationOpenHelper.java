/*
 * Opens mini-apps described by AppService records and keeps each user's most-recently-used list.
 * openApp records the app in the recent list, then openAppWithMultiPath routes by URL. Router and
 * robot-chat URLs are handed off, remote or non-hybrid URLs are shown directly, and hybrid URLs
 * are resolved to a local file path on a worker thread. That worker downloads and unzips the
 * package when the local file is missing or the cached version is older. Two static fields are
 * shared across calls: the appId-to-version cache, which is loaded lazily and persisted after each
 * install, and the last opened AppService, which showApp passes to the browser page. Every final
 * display goes through showApp, which switches to the main thread.
 */
package com.belnevia.solrifen.campus.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.DownloadSuccess;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.file.FileUtils;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowseNormalPageActivity;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.IdsLoginActivity;
import com.belnevia.solrifen.campus.cache.DataCacheKeyEnum;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.UmengHelper;
import com.belnevia.solrifen.campus.mvp.base.track.shence.InsideAppClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.net.AppProtocol;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.irobot.IRobotFragment;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.bean.event.SaveRecentUseAppServiceEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import org.greenrobot.eventbus.EventBus;

import unnamed.ConfigUtils;
import unnamed.TopicDetailPresenter;
import unnamed.UrlRouter;
import unnamed.ZipArchive;

/**
 * 用来处理app打开的公共类
 */

public class ApplicationOpenHelper {

    /**
     * Both spellings of the hybrid folder marker are accepted, and every URL check tests for
     * either one.
     */
    public static final String HYBIRD_KEY = "/hybird/";
    public static final String HYBRID_KEY = "/hybrid/";
    public static final String TAG = "ApplicationOpenHelper";
    /**
     * Loaded lazily by getAppVersionCache; after a successful unzip its contents are written back
     * through refreshAppInfoVersionCache.
     */
    private static HashMap<String, String> mAppVersionCache; // <appId，version>
    /**
     * Regex for a literal dot, because String.split takes a pattern and an unescaped dot would
     * match every character.
     */
    public static final String SPLIE = "\\.";
    public static final String LOCAL_FILE_PREFIX = "file://";
    /**
     * The AppService most recently routed for display; showApp reads it when the browser page
     * opens, so it must be set before showApp runs.
     */
    private static AppService applicationInfo;
    public static final String LOCAL_RESOUCE_PREFIX = "res";

    public static void test() {
        // Builds a fixed sample AppService and sends it through openApp; the version cache is
        // loaded first.
        initAppInfoConfig();

        AppService applicationInfo = new AppService();
        applicationInfo.setAppId("4672504622173902");
        applicationInfo.setInstallUrl("http://www.apps.example/appcenter_dev/appResource/downloadMobileAppPackage/4672504622173902_1.0.4.zip");
        applicationInfo.setOpenUrl("mamp://hybird/lostFound/index.html");
        applicationInfo.setVersion("1.0.4");
        applicationInfo.setName("测试示例应用");

        openApp(applicationInfo);

    }

    /**
     * 初始化应用信息配置内容
     */
    public static void initAppInfoConfig() {
        // The cached map is untyped, so entries are trusted to be appId-to-version strings; when
        // nothing is stored, an empty map is used instead.
        mAppVersionCache = CacheFactory.loadSingleDBCache(DataCacheKeyEnum.app_info_version, HashMap.class);
        if (mAppVersionCache == null) {
            mAppVersionCache = new HashMap<>(10);
        }
    }

    /**
     * 获取应用版本信息
     *
     * @return
     */
    public static HashMap<String, String> getAppVersionCache() {
        if (mAppVersionCache == null) {
            initAppInfoConfig();
        }
        return mAppVersionCache;
    }

    /**
     * 检查是否需要更新
     *
     * @param appId
     * @param version
     * @return
     */
    private static boolean checkAppInfoUpdate(String appId, String version) {
        // An appId that has never been installed counts as needing an update; otherwise the stored
        // and offered versions are compared.
        if (!getAppVersionCache().containsKey(appId)) {
            return true;
        }
        String oldVersion = getAppVersionCache().get(appId);
        return checkVersion(oldVersion, version);

    }

    /**
     * 更新应用信息至缓存中
     */
    private static void refreshAppInfoVersionCache() {
        // Persisting is skipped when the cache was never loaded, so an empty map never overwrites
        // the stored one.
        if (mAppVersionCache != null) {
            CacheFactory.refreshDBCache(DataCacheKeyEnum.app_info_version, mAppVersionCache);
        }
    }

    public static void openApp(AppService applicationInfo) {
        // Records recent use before opening, so the recent list changes even if the open is later
        // routed elsewhere or fails.
        saveRecentUseServiceList(applicationInfo);
        openAppWithMultiPath(applicationInfo, "全部应用页", applicationInfo.getOpenUrl());
    }

    public static String getRecentUserServiceKey() {
        StringBuilder subKey = new StringBuilder();
        // The key is scoped to the current user, so each user keeps a separate recent list, e.g.
        // user "42" uses "42_RecentUseService".
        subKey.append(SystemManager.getInstance().getUserId());
        subKey.append("_RecentUseService");
        return subKey.toString();
    }

    /**
     * 维护最近使用的服务列表
     *
     * @param applicationInfo
     */
    public static void saveRecentUseServiceList(final AppService applicationInfo) {
        String userId = SystemManager.getInstance().getUserId();
        // Without a logged-in user id nothing is stored, since the storage key would have no
        // owner.
        if (applicationInfo == null || TextUtils.isEmpty(userId))
            return;

        List<AppService> recentUseServiceList = getRecentUseServiceList();
        // Matching relies on AppService equality; a hit is moved to the front, e.g. [A,B,C]
        // opening C gives [C,A,B], and the list is never capped here.
        if (recentUseServiceList.contains(applicationInfo)) {
            int index = recentUseServiceList.indexOf(applicationInfo);
            if (index == 0) {
                // Already first: nothing changes, so neither the save nor the change event
                // happens.
                return;
            } else {
                AppService remove = recentUseServiceList.remove(index);
                recentUseServiceList.add(0, remove);
            }
        } else {
            recentUseServiceList.add(0, applicationInfo);
        }
        String jsonString = new Gson().toJson(recentUseServiceList);
        // The whole list is reserialised to JSON and replaces the previous value under the user's
        // key.
        SPCacheUtil.putString(getRecentUserServiceKey(), jsonString);

        //统一发送事件，最近使用的变了
        SaveRecentUseAppServiceEvent event = new SaveRecentUseAppServiceEvent(applicationInfo);
        EventBus.getDefault().post(event);
    }

    /**
     * Returns at most four entries: up to four recent apps, or, when recent topics exist, a
     * placeholder AppService for the first topic followed by up to three recent apps.
     */
    public static List<AppService> getSuperTopicAndRecentUseServiceList() {
        TopicDetailPresenter topic = new TopicDetailPresenter(null);
        List<String> ids = topic.getRecentSuperTopics();
        List<AppService> recentUseServiceList;
        if (ids.isEmpty()) {
            recentUseServiceList = getRecentUseServiceList(4);
        } else {
            AppService appService = new AppService(true);
            appService.setAppId(ids.get(0));
            appService.setName("超级话题");
            recentUseServiceList = getRecentUseServiceList(3);
            // getRecentUseServiceList(3) may return a subList view, and inserting into it also
            // inserts into the freshly parsed backing list, which is not stored anywhere.
            recentUseServiceList.add(0, appService);
        }
        return recentUseServiceList;
    }

    /**
     * 得到最近使用最多的maxSize个服务列表
     *
     * @param maxSize
     * @return
     */
    public static List<AppService> getRecentUseServiceList(int maxSize) {
        List<AppService> serviceArrayList = getRecentUseServiceList();
        if (serviceArrayList.size() > maxSize) {
            // The result is a view over the full list, not a copy.
            return serviceArrayList.subList(0, maxSize);
        }
        return serviceArrayList;
    }

    /**
     * 拿到最近使用的服务列表
     *
     * @return
     */
    public static List<AppService> getRecentUseServiceList() {
        // An empty string, which clearRecentUseServiceList writes, is treated the same as no saved
        // list and gives an empty mutable list.
        String serviceArrayString = SPCacheUtil.getString(getRecentUserServiceKey(), "");
        if (!TextUtils.isEmpty(serviceArrayString)) {
            return new Gson().fromJson(serviceArrayString, new TypeToken<ArrayList<AppService>>() {
            }.getType());
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * 清空最近使用列表
     */
    public static void clearRecentUseServiceList() {
        // Stores an empty string instead of removing the key; readers treat both the same way.
        SPCacheUtil.putString(getRecentUserServiceKey(), "");
        //统一发送事件，最近使用的变了
        SaveRecentUseAppServiceEvent event = new SaveRecentUseAppServiceEvent(null);
        EventBus.getDefault().post(event);
    }

    public static void openAppWithMultiPath(final AppService applicationInfo, String fromPage,
                                            final String openPath) {
        // The domain-prefixed URL is used only for routing and the empty check below; the later
        // display logic reads getOpenUrl alone.
        String openUrl;
        if (TextUtils.isEmpty(applicationInfo.getServerDomain())) {
            openUrl = applicationInfo.getOpenUrl();
        } else {
            openUrl = applicationInfo.getServerDomain() + applicationInfo.getOpenUrl();
        }
        if (TextUtils.isEmpty(openUrl)) return;

        if (openUrl.contains("mamp://thirdapp")
                || openUrl.contains("http://thirdapp")
                || openUrl.contains("https://thirdapp")
                || (openUrl.startsWith("mamp://") && (!openUrl.toLowerCase().contains(HYBRID_KEY)) && (!openUrl.toLowerCase().contains(HYBIRD_KEY)))) {
            UrlRouter.handleMampUrl(BaseActivity.getForegroundActivity(), openUrl);
            return;
        }

        // Robot-chat URLs open a container screen named after the app; when no activity is in the
        // foreground, the request is dropped.
        if (openUrl.startsWith("http://robotChat") || openUrl.startsWith("mamp://robotChat")) {//小i
            Activity foregroundActivity = BaseActivity.getForegroundActivity();
            if (foregroundActivity != null)
                foregroundActivity.startActivity(ContainerActivity.getIntent(foregroundActivity, IRobotFragment.class)
                        .putExtra("robot_name", applicationInfo.getName()));
            return;
        }

        // Set only after the early returns, so routed and robot-chat opens leave the previous
        // value in place.
        ApplicationOpenHelper.applicationInfo = applicationInfo;
        // Only opens from the two listing pages are tracked, as fromPage decides.
        if ("全部应用页".equals(fromPage) || "应用搜索结果页".equals(fromPage)) {
            //页面访问埋点
            UmengHelper.trackNative("enterApp", fromPage, applicationInfo.getAppId(), applicationInfo.getName());
        }

        final String openedAppName = applicationInfo.getName();
        // The public JS server base comes from the app's own domain, or else from the URI returned
        // by StringUtil.getIP for the cached amp_server address.
        ModuleCommImpl.mOldPublicJsServerUrl = applicationInfo.getServerDomain();
        if (TextUtils.isEmpty(ModuleCommImpl.mOldPublicJsServerUrl)) {
            String ampServer = CacheFactory.loadSpCache("amp_server", String.class, "");
            if (!TextUtils.isEmpty(ampServer)) {
                URI ip = StringUtil.getIP(URI.create(ampServer));
                ModuleCommImpl.mOldPublicJsServerUrl = ip.toString();
            }
        }
        if (!TextUtils.isEmpty(ModuleCommImpl.mOldPublicJsServerUrl)
                && !ModuleCommImpl.mOldPublicJsServerUrl.endsWith("/")) {
            ModuleCommImpl.mOldPublicJsServerUrl += "/";
        }
        String openUrlLowercase = applicationInfo.getOpenUrl().toLowerCase();
        // Remote links, and any URL without a hybrid folder, skip the local package check and are
        // shown right away.
        if (openUrlLowercase.startsWith("http://") || openUrlLowercase.startsWith("https://")
                || !(openUrlLowercase.contains(HYBRID_KEY) || openUrlLowercase.contains(HYBIRD_KEY))) {
            //如果地址是外链，或者不包含放置外包的文件夹名称，就直接显示
            if (applicationInfo.getOpenUrl().contains(".5156edu.")) {
                BrowseNormalPageActivity.open(applicationInfo.getName(), applicationInfo.getOpenUrl());
            } else {
                String finalInstallUrl = applicationInfo.getOpenUrl();
                // A site-relative path such as "/page/index.html" is prefixed with the app's
                // server domain, or with the cached amp_server value when the app has none.
                if (finalInstallUrl.startsWith("/")) {
                    String serverDomain = applicationInfo.getServerDomain();
                    if (TextUtils.isEmpty(serverDomain)) {
                        //如果服务器域名为空，则使用amp server 中的服务器地址
                        serverDomain = CacheFactory.loadSpCache("amp_server", String.class, "");
                    }
                    finalInstallUrl = serverDomain + finalInstallUrl;

                }
                showApp(openedAppName, finalInstallUrl);
            }
            return;
        }
        // 其他有可能需要打开本地的情况，则需要先检查app是否更新
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                checkUpdateAndOpenWithMultiPath(applicationInfo, openPath);
            }
        });


    }


    private static void checkUpdateAndOpenWithMultiPath(final AppService applicationInfo, final String openPath) {
        final String name = applicationInfo.getName();

        // Opened here and closed by showApp through closeCurrentDialog once the page is ready to
        // show.
        MessageManager.showProgressDialog("努力加载中...");

        final Context context = UIUtils.getContext();
        final String localUrl = convertUrlToLocalUrl(context, openPath);
        // The version is compared only when a local file exists; a missing file always forces a
        // download.
        boolean fileExist = checkLocalJsFileExist(localUrl);
        boolean needUpdate = false;
        if (fileExist) {
            needUpdate = checkAppInfoUpdate(applicationInfo.getAppId(), applicationInfo.getVersion());
        }

        if (!fileExist || needUpdate) {
            final String pathModule = FileUtils.getFileJsPath(context);
            final String installUrl = applicationInfo.getInstallUrl();
            // Only an http or https install URL can be downloaded; anything else ends with the
            // failure message.
            if (!TextUtils.isEmpty(installUrl) && (installUrl.startsWith("http://") || installUrl.startsWith("https://"))) {
                File file = new File(pathModule);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The package name includes the version, e.g. ".../4672504622173902_1.0.4.zip", so
                // different versions do not share a file.
                final String savePath = pathModule + File.separator + applicationInfo.getAppId() + "_" + applicationInfo.getVersion() + ".zip";
                ModuleCommImpl.getInstance().download(installUrl, savePath, new DownloadSuccess() {
                    @Override
                    public void success(String path, String md5Sign) {
                        String filePath = FileUtils.getFileJsAppPath(UIUtils.getContext());
                        try {
                            // Extracts into the shared JS app folder and deletes the zip
                            // afterwards; the version is recorded only after extraction succeeds,
                            // so a failed unzip leaves the app marked as needing an update.
                            unzip(path, filePath);
                            if (applicationInfo != null) {
                                getAppVersionCache().put(applicationInfo.getAppId(), applicationInfo.getVersion());
                            }
                            refreshAppInfoVersionCache();

                            // Opens the local URL worked out before the download, which is
                            // expected to exist once the package has been extracted.
                            showApp(name, localUrl);
                        } catch (ZipException e) {
                            if (LogUtil.DEBUG_MODE) {
                                LogUtil.i(e.getMessage(), e);
                            }
                            showMessage("加载应用失败");
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        showMessage("加载应用失败");
                    }
                });
                return;
            }
            showMessage("加载应用失败");
            return;
        }

        showApp(name, localUrl);
    }

    /**
     * 检测本地是否有js文件，没有则获取应用信息后打开
     *
     * @param name    动态化应用名称
     * @param openUrl 动态化应用打开地址
     */
    public static void showAppCheck(final String name, final String openUrl) {
        MessageManager.showProgressDialog("努力加载中...");
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final Context context = UIUtils.getContext();
                String localUrl = convertUrlToLocalUrl(context, openUrl);
                // With no local file, the app record is fetched from the server by its open URL,
                // then re-entered through openApp, so recent use is recorded and the normal
                // download path runs.
                if (!checkLocalJsFileExist(localUrl)) {
                    AppProtocol protocol = new AppProtocol();
                    final AppService application = protocol.getAppInfoByOpenUrl(openUrl);

                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (application != null) {
                                // The requested URL replaces the fetched one, so the page that was
                                // asked for is opened rather than the app's default page.
                                application.setOpenUrl(openUrl);
                                ApplicationOpenHelper.openApp(application);
                            } else {
                                // With no app record found, the loading dialog is simply closed
                                // and nothing opens.
                                MessageManager.closeProgressDialog();
                            }
                        }
                    });
                } else {
                    // The fetched record is stored in the shared field so showApp passes it to the
                    // browser page; the lookup runs even though the file already exists.
                    ApplicationOpenHelper.applicationInfo = new AppProtocol().getAppInfoByOpenUrl(openUrl);
                    showApp(name, localUrl);
                }


            }
        });
    }

    /**
     * 显示指定应用
     *
     * @param name    应用名称
     * @param openUrl 应用地址
     */
    public static void showApp(final String name, final String openUrl) {
        // Callers may run on the worker pool, and the dialog and activity calls must happen on the
        // main thread.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                MessageManager.closeCurrentDialog();
                BrowsePageActivity.openApp(name, openUrl, applicationInfo);
            }
        });

    }

    private static void showMessage(String message) {
        MessageManager.showDialog(0, "温馨提示", message, null);
    }

    /**
     * 将访问地址转换为本地访问地址
     *
     * @param context 上下文
     * @param url     需要转换的域名
     * @return 转换后的域名地址
     */
    private static String convertUrlToLocalUrl(Context context, String url) {
        String localPart = null;
        String localUrl = null;
        try {
            String lowerUrl = url.toLowerCase();
            // The text after the first hybrid marker is the local part; the marker is found in the
            // lower-cased copy but cut from the original, so the case of the path is kept.
            if (lowerUrl.contains(HYBIRD_KEY)) {
                localPart = url.substring(lowerUrl.indexOf(HYBIRD_KEY) + HYBIRD_KEY.length());
            } else if (lowerUrl.contains(HYBRID_KEY)) {
                localPart = url.substring(lowerUrl.indexOf(HYBRID_KEY) + HYBRID_KEY.length());
            }

            if (localPart == null) {
                // Null means the URL has no hybrid folder; checkLocalJsFileExist then reports
                // false.
                return null;
            } else if (localPart.toLowerCase().startsWith(LOCAL_RESOUCE_PREFIX)) {
                localUrl = LOCAL_FILE_PREFIX + FileUtils.getFileJsAppPath(context) + localPart.substring(LOCAL_RESOUCE_PREFIX.length());
            } else if (localPart.toLowerCase().startsWith("server")) {
                // A "server" prefix is replaced by the configured fsUrl value instead of a local
                // path.
                localUrl = ConfigUtils.getValue(context, "fsUrl") + localPart.substring("server".length());
            } else {
                localUrl = LOCAL_FILE_PREFIX + FileUtils.getFileJsAppPath(context) + File.separator + localPart;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }

        }
        return localUrl;
    }

    /**
     * 检查本地文件是否存在
     *
     * @param localUrl 本地路径，可带file://前缀
     * @return 是否存在
     */
    public static boolean checkLocalJsFileExist(String localUrl) {

        if (!TextUtils.isEmpty(localUrl)) {
            if (localUrl.startsWith("file://")) {
                localUrl = localUrl.split("file://")[1];
            }
            File file = new File(localUrl);
            return file.exists();
        }
        // Null or empty input is reported as not existing.
        return false;

    }

    /**
     * 版本比较，将字符串根据特殊字符拆分为对应位置的相比
     *
     * @param oldversion 原版本
     * @param nowversion 新版本
     * @return 是否更新
     */
    public static boolean checkVersion(String oldversion, String nowversion) {
        // A missing version on either side counts as needing an update.
        if (TextUtils.isEmpty(oldversion) || TextUtils.isEmpty(nowversion)) {
            return true;
        }
        String[] nowv = nowversion.split(SPLIE);
        String[] oldv = oldversion.split(SPLIE);
        // Segments are compared left to right as integers, and the first difference decides, e.g.
        // old "1.0.4" against new "1.0.5" returns true at the third segment.
        for (int i = 0; i < nowv.length; i++) {
            try {
                if (Integer.valueOf(nowv[i]) > Integer.valueOf(oldv[i])) {
                    return true;
                } else if (Integer.valueOf(nowv[i]) < Integer.valueOf(oldv[i])) {
                    return false;
                }
            } catch (ArrayIndexOutOfBoundsException exx) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(exx.getMessage(), exx);
                }
                return Integer.valueOf(nowv[i]) > 0;
            } catch (Exception ex) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(ex.getMessage(), ex);
                }
                return false;
            }
        }
        // Equal versions, or a new version with fewer segments, e.g. old "1.0.4" against new
        // "1.0", are not updates.
        return false;
    }


    /**
     * Deletes the zip after extracting.
     */
    public static void unzip(String zipFile, String targetDir) throws ZipException {
        unzip(zipFile, targetDir, true);
    }

    /**
     * 解压缩文件
     *
     * @param zipFile   zip包文件地址
     * @param targetDir 解压目标地址
     * @param delete    是否删除源文件
     * @throws ZipException zip异常
     */
    public static void unzip(String zipFile, String targetDir, boolean delete) throws ZipException {
        ZipArchive zipArchive = new ZipArchive(zipFile);
        // Entry names are read as GBK so non-ASCII file names inside the package decode correctly.
        zipArchive.setFileNameCharset("GBK");
        // A corrupt or non-zip file fails here with ZipException before anything is extracted.
        if (!zipArchive.isValidZip()) {
            throw new ZipException("压缩文件不合法,可能被损坏.");
        }
        File targetFolder = new File(targetDir);
        if (targetFolder.isDirectory() && !targetFolder.exists()) {
            targetFolder.mkdir();
        }
        if (zipArchive.isEncrypted()) {
            zipArchive.setPassword("".toCharArray());
        }
        zipArchive.extractAll(targetDir);
        if (delete) {
            // Deletion happens only after extractAll returns; a failed extraction throws first and
            // leaves the zip on disk.
            zipArchive.getFile().delete();
        }
    }

    public static void verifyThenOpenApp(final AppService application, final Context context) {
        // This check runs before the null check and casts context to Activity, so callers must
        // pass an Activity.
        if (SystemManager.getInstance().isTodayCampus()) {
            DialogUtils.showTipDialog(((Activity) context), UIUtils.getString(R.string.confirm_consult_tip));
            return;
        }
        if (application == null) return;

        //记录应用点击
        ShenCeHelper.track(ShenCeEvent.INSIDE_APP.getActionName(),
                new InsideAppClickEventProperty(application.getAppId(), application.getName()).
                        toJsonObject());

        boolean loginState = SystemManager.getInstance().isLogin();
        // Apps whose access auth is "0" open without any login or campus check.
        if ("0".equals(application.getAccessAuth())) {//加判断无需验证身份
            openApp(application);
        } else if (LoginV6Helper.checkAuthOnTopActivity()) {
        } else if (!loginState) {
            PageHelper.openLoginPage();
        } else {
            // Status 1 opens the app, 2 offers campus re-verification, 3 reports a server fault,
            // and any other value does nothing.
            int campusStatus = LoginCommonHelper.getCampusStatus();
            if (campusStatus == 1) {
                openApp(application);
            } else if (campusStatus == 2) {
                DialogUtils.createConfirmDialog(context, "身份失效", "校内身份已失效，请重新验证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginV6Helper.validate();
                        // The login screen opens only when tenant info is available; the extra
                        // hides its registration option.
                        if (SystemManager.getInstance().getTenantInfo() != null) {
                            Intent intent = new Intent(context, IdsLoginActivity.class);
                            intent.putExtra("hide_register", true);
                            context.startActivity(intent);
                        }
                    }
                }).show();
            } else if (campusStatus == 3) {
                DialogUtils.createConfirmDialog(context, "查看失败", "校内平台服务器故障，请稍后再试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginV6Helper.validate();
                    }
                }).show();
            }
        }
    }

}
