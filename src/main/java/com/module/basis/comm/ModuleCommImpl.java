/*
 * A process-wide singleton through which the base library offers shared services: preference
 * caching, JSON, networking, dialogs, file paths, logging and a thread pool, mostly passed on to
 * static helpers. App settings live in fields filled by setters at startup, and getTenantId
 * combines them with the cached tenant. Features the app must provide go through AppBridge:
 * trackEvent and viewShortVideo fall back when no bridge is set, while loadObjectData throws, so
 * setAppBridge must be called before it. The preference methods pick a typed getter or putter from
 * the given class and store any other type as JSON.
 */
package com.module.basis.comm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.basis.comm.publicclazz.DownloadSuccess;
import com.module.basis.comm.publicclazz.IShareData;
import com.module.basis.comm.publicclazz.SourceRequestResult;
import com.module.basis.comm.publicclazz.UploadFileParameter;
import com.module.basis.share.ShareMenuHolder;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.system.net.OkHTTPHelper;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.message.MyRunnable;
import com.module.basis.util.file.FileUtils;
import com.module.basis.util.image.ImageCompressManager;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基础库对外提供的公共能力（缓存、网络、弹窗、文件路径等）。
 * 与应用相关的配置（调试开关、客户端类型、独立包租户等）由应用启动时通过 setter 设置，
 * 需要应用实现的能力（服务端配置数据、埋点、视频播放）通过 setAppBridge 交给应用。
 */
public class ModuleCommImpl {

    /**
     * 旧版公共 js 服务地址（协议+主机+端口），为空时由应用按租户服务器地址生成
     */
    public static String mOldPublicJsServerUrl = "";

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile ModuleCommImpl sInstance;

    /**
     * 需要应用实现的能力
     */
    public interface AppBridge {
        /**
         * 从服务端加载对象数据（例如 type 1 为上传服务的临时凭证），在子线程调用，失败返回 null
         */
        <T> T loadObjectData(String key, Class<T> clazz, int type);

        /**
         * 记录埋点事件
         */
        void trackEvent(String serviceName, String eventName);

        /**
         * 播放短视频，返回 false 时使用系统播放器
         */
        boolean viewShortVideo(Activity activity, String videoPath);
    }

    /**
     * Null until setAppBridge is called; see loadObjectData, viewShortVideo and trackEvent for how
     * each handles that.
     */
    private AppBridge mAppBridge;
    /**
     * Created on the first share and reused afterwards.
     */
    private ShareMenuHolder mShareMenuHolder;
    private boolean mDebug;
    private boolean mPackageAlone;
    private boolean mNeedThirdPartyLogin;
    private String mClientType = "";
    /**
     * Starts as "0"; setBuildPackageType maps null to "", so the getter never returns null.
     */
    private String mBuildPackageType = "0";
    /**
     * Unlike the other string setters, setVirtualLoaclMode stores null as given.
     */
    private String mVirtualLocalMode = "0";
    /**
     * 独立包固定的租户，为空时使用缓存的租户
     */
    private String mPackageTenantId;

    private ModuleCommImpl() {
    }

    public static ModuleCommImpl getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (sInstance == null) {
            synchronized (ModuleCommImpl.class) {
                if (sInstance == null) {
                    sInstance = new ModuleCommImpl();
                }
            }
        }
        return sInstance;
    }

    // ---------------------------------------------------------------- 应用配置

    public void setAppBridge(AppBridge appBridge) {
        mAppBridge = appBridge;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
        // Also switches the global LogUtil flag, which decides whether the catch blocks below log
        // their errors.
        LogUtil.DEBUG_MODE = debug;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public void setPackageAlone(boolean packageAlone, String packageTenantId) {
        mPackageAlone = packageAlone;
        // The tenant id only takes effect in getTenantId when packageAlone is true and the id is
        // not empty.
        mPackageTenantId = packageTenantId;
    }

    /**
     * 是否为单个学校的独立包
     */
    public boolean isPackageAlone() {
        return mPackageAlone;
    }

    public void setBuildPackageType(String buildPackageType) {
        mBuildPackageType = buildPackageType == null ? "" : buildPackageType;
    }

    /**
     * 请求头 CpdailyStandAlone 的值
     */
    public String getBuildPackageType() {
        return mBuildPackageType;
    }

    public void setNeedThirdPartyLogin(boolean needThirdPartyLogin) {
        mNeedThirdPartyLogin = needThirdPartyLogin;
    }

    public boolean isNeedThirdPartyLogin() {
        return mNeedThirdPartyLogin;
    }

    public void setClientType(String clientType) {
        mClientType = clientType == null ? "" : clientType;
    }

    public String getClientType() {
        return mClientType;
    }

    public void setVirtualLoaclMode(String virtualLocalMode) {
        mVirtualLocalMode = virtualLocalMode;
    }

    /**
     * 本地调试模式标记，交给 H5 判断
     */
    public String getVirtualLoaclMode() {
        return mVirtualLocalMode;
    }

    /**
     * 当前租户：独立包为固定租户，否则为缓存的租户
     */
    public String getTenantId() {
        // Example: packageAlone true with an empty tenant id falls back to the cached "tenant_id",
        // and to "" when nothing is cached.
        if (mPackageAlone && !TextUtils.isEmpty(mPackageTenantId)) {
            return mPackageTenantId;
        }
        return SPCacheUtil.getString("tenant_id", "");
    }

    public Context getContext() {
        return UIUtils.getContext();
    }

    // ---------------------------------------------------------------- 文件路径

    public String getFileJsPath() {
        return FileUtils.getFileJsPath(getContext());
    }

    public String getFileJsAppPath() {
        return FileUtils.getFileJsAppPath(getContext());
    }

    public String getAppDataPath() {
        return FileUtils.getAppDataPath(getContext());
    }

    // ---------------------------------------------------------------- 日志、线程

    public void i(String msg) {
        LogUtil.i(msg);
    }

    public void runThread(Runnable runnable) {
        ThreadManager.getLongPool().execute(runnable);
    }

    // ---------------------------------------------------------------- SharedPreferences 缓存

    /**
     * 读取缓存：String、boolean、int、long、float、Set 按原类型读取，其他类型按 JSON 读取
     */
    public <T> T loadSpCache(String key, Class<T> clazz, T defValue) {
        SharedPreferences sp = SPCacheUtil.getSharedPreferences();
        // Checking first means a missing key returns defValue for every type without reading it.
        if (!sp.contains(key)) {
            return defValue;
        }
        try {
            Object value;
            if (clazz == String.class) {
                value = sp.getString(key, (String) defValue);
            } else if (clazz == boolean.class || clazz == Boolean.class) {
                // If the stored type differs from clazz, the typed getter throws a
                // ClassCastException, which is caught below and gives defValue; e.g. a key stored
                // as the string "1" and read with Integer.class.
                value = sp.getBoolean(key, defValue != null && (Boolean) defValue);
            } else if (clazz == int.class || clazz == Integer.class) {
                value = sp.getInt(key, defValue == null ? 0 : (Integer) defValue);
            } else if (clazz == long.class || clazz == Long.class) {
                value = sp.getLong(key, defValue == null ? 0L : (Long) defValue);
            } else if (clazz == float.class || clazz == Float.class) {
                value = sp.getFloat(key, defValue == null ? 0f : (Float) defValue);
            } else if (Set.class.isAssignableFrom(clazz)) {
                Set<String> set = sp.getStringSet(key, null);
                // A copy is returned because the set from SharedPreferences must not be modified.
                value = set == null ? defValue : new HashSet<>(set);
            } else {
                String json = sp.getString(key, null);
                // Any class not handled above is read as a JSON string; an empty string gives
                // defValue and a parse error is caught below.
                value = TextUtils.isEmpty(json) ? defValue : JSON.parseObject(json, clazz);
            }
            // For primitive classes the value comes back boxed, e.g. an Integer for int.class.
            return (T) value;
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) LogUtil.e(e.getMessage(), e);
            return defValue;
        }
    }

    /**
     * 写入缓存；clazz 为 String 而 value 不是字符串时保存其 JSON
     */
    public void refreshSpCache(String key, Class<?> clazz, Object value) {
        SharedPreferences.Editor editor = SPCacheUtil.getSharedPreferences().edit();
        // Removing the key makes a later loadSpCache return its defValue.
        if (value == null) {
            editor.remove(key);
        } else if (clazz == boolean.class || clazz == Boolean.class) {
            // value must match clazz here; a mismatched cast throws, because this method has no
            // catch.
            editor.putBoolean(key, (Boolean) value);
        } else if (clazz == int.class || clazz == Integer.class) {
            // Any Number is accepted and narrowed, e.g. a Double 3.7 with Integer.class is stored
            // as 3.
            editor.putInt(key, ((Number) value).intValue());
        } else if (clazz == long.class || clazz == Long.class) {
            editor.putLong(key, ((Number) value).longValue());
        } else if (clazz == float.class || clazz == Float.class) {
            editor.putFloat(key, ((Number) value).floatValue());
        } else if (value instanceof Set) {
            Set<String> set = new HashSet<>();
            for (Object o : (Set<?>) value) {
                set.add(String.valueOf(o));
            }
            editor.putStringSet(key, set);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // Any other value is stored as JSON whatever clazz says, e.g. a map given with
            // String.class.
            editor.putString(key, JSON.toJSONString(value));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    // ---------------------------------------------------------------- JSON

    public <T> T parseObject(String json, Class<T> clazz) {
        try {
            // Parse errors give null instead of an exception.
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) LogUtil.e(e.getMessage(), e);
            return null;
        }
    }

    public <T> List<T> parseArray(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) LogUtil.e(e.getMessage(), e);
            return null;
        }
    }

    public String convertJson(Object object) {
        // Unlike the parse methods, this does not catch exceptions.
        return JSON.toJSONString(object);
    }

    // ---------------------------------------------------------------- 网络

    /**
     * 下载文件到 savePath，成功后在当前线程回调（文件名后缀可能按实际类型修改）
     */
    public String download(String url, String savePath, DownloadSuccess downloadSuccess) {
        // No failure callback is passed in this overload.
        return download(url, savePath, downloadSuccess, null);
    }

    public String download(String url, String savePath, DownloadSuccess downloadSuccess, Runnable downloadFail) {
        // Each call uses a new helper instance.
        return new OkHTTPHelper().download(url, savePath, downloadSuccess, downloadFail);
    }

    /**
     * 网络请求，返回 [内容, 内容类型, 字节]；无网络时返回 null
     *
     * @param method get 或 post
     */
    public Object[] requestNetwork(String method, String url, Map<String, String> requestHeader, Map<String, String> params) {
        return new OkHTTPHelper().requestNetwork(method, url, requestHeader, params);
    }

    /**
     * 加载网页资源（带租户、User-Agent 等请求头从网络读取，失败返回 null）。
     * 本地离线缓存尚未接入，useCache、intercept 目前不改变行为
     */
    public SourceRequestResult loadUrlResouce(String url, boolean useCache, boolean intercept, Map<String, String> requestHeader) {
        return new OkHTTPHelper().loadUrlResouceSimplistic(url, requestHeader);
    }

    public void upload(UploadFileParameter parameter) {
        new OkHTTPHelper().upload(parameter);
    }

    /**
     * 从服务端加载对象数据，由应用实现
     */
    public <T> T loadObjectData(String key, Class<T> clazz, int type) {
        // Unlike the other bridge uses there is no fallback here, because the data can only come
        // from the app.
        if (mAppBridge == null) {
            throw new IllegalStateException("ModuleCommImpl.setAppBridge has not been called");
        }
        return mAppBridge.loadObjectData(key, clazz, type);
    }

    // ---------------------------------------------------------------- 图片、视频

    /**
     * 压缩图片，返回压缩后的路径
     */
    public String compressImage(String path) {
        return ImageCompressManager.compressImage(path);
    }

    public void viewShortVideo(Activity activity, String videoPath) {
        // The app's player has first chance; true means it handled the video and the system viewer
        // is not used.
        if (mAppBridge != null && mAppBridge.viewShortVideo(activity, videoPath)) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(videoPath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = videoPath.startsWith("/") ? Uri.parse("file://" + videoPath) : Uri.parse(videoPath);
        intent.setDataAndType(uri, "video/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can play the video, so a warning is shown instead of a crash.
            MessageManager.showMessage("没有可以播放视频的应用", MessageManager.SingleMessageType.WARNING);
        } catch (RuntimeException e) {
            // Any other runtime failure while starting the viewer is also shown as a warning;
            // details are logged only in debug mode.
            if (LogUtil.DEBUG_MODE) LogUtil.e(e.getMessage(), e);
            MessageManager.showMessage("无法播放该视频", MessageManager.SingleMessageType.WARNING);
        }
    }

    // ---------------------------------------------------------------- 埋点

    public void trackEvent(String serviceName, String eventName) {
        // Without a bridge, events are only logged in debug mode and are otherwise dropped.
        if (mAppBridge != null) {
            mAppBridge.trackEvent(serviceName, eventName);
        } else if (LogUtil.DEBUG_MODE) {
            LogUtil.v("trackEvent " + serviceName + " " + eventName);
        }
    }

    // ---------------------------------------------------------------- 弹窗

    public void showProgressDialog(Activity activity, String msg, boolean lockBack, MyRunnable cancelRunnable) {
        MessageManager.showProgressDialog(activity, msg, lockBack, cancelRunnable);
    }

    public void closeCrrentDialog() {
        MessageManager.closeCurrentDialog();
    }

    /**
     * 提示对话框
     */
    public void showDialog(int titleIconRes, String title, String msg, boolean showTip, Runnable action,
                           String actionText, boolean showCancel, Runnable cancelAction, String cancelText,
                           boolean lockBack) {
        // Plain Runnables are adapted to the MyRunnable that MessageManager expects.
        MessageManager.showDialog(titleIconRes, title, msg, showTip, wrap(action), actionText, showCancel,
                wrap(cancelAction), cancelText, lockBack);
    }

    private static MyRunnable wrap(final Runnable runnable) {
        // Null passes through as null; a MyRunnable is reused without a wrapper.
        if (runnable == null) {
            return null;
        }
        if (runnable instanceof MyRunnable) {
            return (MyRunnable) runnable;
        }
        return new MyRunnable() {
            @Override
            public void run() {
                runnable.run();
            }
        };
    }

    /**
     * 在前台页面上显示分享菜单（微信好友、朋友圈、QQ、QQ空间）
     */
    public void openShareMenu(IShareData shareData) {
        // Nothing is shown without share data or a foreground page to show the menu on.
        if (shareData == null || BaseActivity.getForegroundActivity() == null) {
            return;
        }
        // 同一个菜单在各页面间复用：已加在当前页面上时只重新显示
        if (mShareMenuHolder == null) {
            mShareMenuHolder = new ShareMenuHolder();
        }
        mShareMenuHolder.open(shareData);
    }
}
