/*
 * Static helpers that read the current tenant's Amp3 and robot addresses, build and check the Amp3
 * API, highlight keywords, make video thumbnails, and keep the per-user app-service caches in step
 * with the server. Both addresses come from SystemManager's tenant info and are returned ending in
 * "/", or as null when not configured. createAmp3Api yields null without an address, and
 * initAmp3Api and queryTaskFields then return without calling back. Server category lists pass
 * through refreshAppCache. The grouped list goes under userId+"app_service_label", the flattened
 * services go under userId+"app_all_services" where loadCachedAppServices reads them, and the
 * recent-use list is optionally pruned.
 */
package com.belnevia.solrifen.plus.ui.teacher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskOperationFieldBean;
import com.belnevia.solrifen.user.bean.event.SaveRecentUseAppServiceEvent;

import io.rong.imageloader.cache.disc.impl.ext.LruDiskCache;
import io.rong.imageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.TeacherApiRepository;
import unnamed.ApiManager;
import unnamed.ApmToast;
import unnamed.ToastUtils;

/**
 * Description：新老版本Util，移动Amp3工具类。
 */
public class TeacherVersionUtils {

    /**
     * Description:是否移动办公AMP3新版本
     */
    public static boolean isNewTeacherVersion() {
        // Missing tenant info means the old version.
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        // TextUtils.equals is null-safe, so a null teacherVersion gives false; only the exact,
        // case-sensitive "NEW" counts.
        return tenantInfo != null && TextUtils.equals(tenantInfo.teacherVersion, "NEW");
    }

    /**
     * 生成指南中心的url地址
     */
    public static String buildGuideUrl(String question) {
        // The tenant info is read twice, once for this check and once for the format below.
        if (getAmpRobotUrl() == null) {
            return "http://www.vendor.example";
        }
        return String.format("%smobile/index.html#/guide?question=%s", getAmpRobotUrl(), Uri.encode(question));
    }

    /**
     * Description：获取amp3服务器请求地址，返回的结果会保证为分隔符结尾。为空则没有配置
     */
    public static String getAmp3Url() {
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo == null) {
            return null;
        }
        String amp3url = tenantInfo.amp3Url;
        // An empty amp3Url falls back to the robot address, so both can share one server.
        if (TextUtils.isEmpty(amp3url)) {
            amp3url = tenantInfo.ampRobotUrl;
        }
        if (!TextUtils.isEmpty(amp3url)) {
            if (!amp3url.endsWith("/")) {
                amp3url += "/";
            }
            return amp3url;
        }
        return null;
    }

    /**
     * Description：获取ampRobot服务器请求地址，返回的结果会保证为分隔符结尾。为空则没有配置
     */
    public static String getAmpRobotUrl() {
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo == null) {
            return null;
        }
        String ampRobotUrl = tenantInfo.ampRobotUrl;
        if (!TextUtils.isEmpty(ampRobotUrl)) {
            if (!ampRobotUrl.endsWith("/")) {
                ampRobotUrl += "/";
            }
            return ampRobotUrl;
        }
        return null;
    }

    /**
     * Description：创建移动Amp3Api
     */
    public static Amp3Api createAmp3Api() {
        String amp3url = getAmp3Url();
        // isEmpty also covers the null returned when no tenant or address is set.
        if (!TextUtils.isEmpty(amp3url)) {
            return ApiManager.getInstance().createForUrl(amp3url, Amp3Api.class);
        }
        return null;
    }

    /**
     * Description：获取移动Amp3Api接口
     */
    public static Amp3Api getAmp3Api() {
        // Each call reads the tenant address again, so a changed address is picked up on the next
        // call.
        return createAmp3Api();
    }

    /**
     * Description：检查Amp3Api接口是否可用，不可用将弹出警告提示
     */
    public static boolean checkAmp3Api(Amp3Api amp3Api, IBaseView view) {
        // Returns true when the API is unusable, so callers should stop on true.
        if (amp3Api == null) {
            if (view != null) {
                view.alertWarn("Amp3 地址配置错误!");
            }
            return true;
        }
        return false;
    }

    /**
     * Description：高亮关键字
     */
    public static String highlightKeyword(String keyword, String text) {
        // Uses the fixed colour 52C7CA.
        return highlightKeywordWithColor(keyword, text, "52C7CA");
    }

    public static String highlightKeywordWithColor(String keyword, String text, String color) {
        // A null or empty text is returned as it is, and an empty keyword leaves the text
        // unchanged.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(text)) {
            return text;
        }
        // Every literal, case-sensitive occurrence is wrapped, so keyword "ab" in "xaby" gives
        // "x<font color=#52C7CA>ab</font>y".
        return text.replace(keyword, String.format(Locale.CHINA, "<font color=#%s>%s</font>", color, keyword));
    }

    /**
     * 获取视频的缩略图
     * 先通过MediaMetadataRetriever取出视频的一帧，然后再利用ThumbnailUtils来生成指定大小的缩略图。
     *
     * @param videoPath 视频的路径
     * @param width     指定输出视频缩略图的宽度
     * @param height    指定输出视频缩略图的高度度
     * @return 指定大小的视频缩略图
     */
    public static Bitmap createVideoThumbnail(String videoPath, int width, int height) {
        Bitmap bitmap = null;
        try {
            //尝试以url作为key来获取图片
            LruDiskCache lruDiskCache = new LruDiskCache(UIUtils.getContext().getCacheDir(), new Md5FileNameGenerator(), 20 * 1024 * 1024);
            File file = lruDiskCache.get(videoPath);
            if (file != null && file.exists()) {
                // A cache hit is decoded at its stored size, and the width and height arguments
                // are ignored.
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }

            // A zero size means the default: screen width minus 40dp wide and 188dp high.
            if (width == 0) {
                width = UIUtils.getScreenWidth() - UIUtils.dip2px(40);
            }
            if (height == 0) {
                height = UIUtils.dip2px(188);
            }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Any failure while reading the video is swallowed here and leaves bitmap null, so
                // null is returned with nothing cached.
                retriever.setDataSource(videoPath, new HashMap<String, String>());
                bitmap = retriever.getFrameAtTime();
            } catch (Exception e) {

            } finally {
                try {
                    // Release errors are ignored so they cannot hide a frame that was already
                    // taken.
                    retriever.release();
                } catch (Exception e) {

                }
            }
            if (bitmap != null) {
                // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the scaled and cropped
                // thumbnail is made. Only the thumbnail is cached under the video path.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                lruDiskCache.save(videoPath, bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Description:加载包含服务标签的服务,如果没有则返回空列表
     */
    public static ArrayList<AppService> loadCachedAppServices() {
        ArrayList<AppService> services;
        // The key is the user id plus "app_all_services", the same key collectAllServices writes.
        String appServices = CacheFactory.loadSpCache(SystemManager.getInstance().getUserId() + "app_all_services", String.class, "");
        if (!TextUtils.isEmpty(appServices)) {
            services = (ArrayList<AppService>) JSON.parseArray(appServices, AppService.class);
        } else {
            services = new ArrayList<>(0);
        }
        return services;
    }

    /**
     * Description:更新应用服务分类,refreshRecent是否刷新最近使用的应用，
     * 只需要更新缓存的时候可以传false。
     */
    public static void requestAppGroupByCategory(BasePresenter presenter, boolean refreshRecent) {
        //更新缓存
        presenter.makeAmpRequest("app/userAppListGroupByCategory", BasePresenter.mBaseOpenApi.getAppGroupByCategoryList(ApiManager.getCookieParams()), new ApiObserver<List<AppGroupByCategory>>() {
            @Override
            public void onNextDo(List<AppGroupByCategory> appGroupByCategories) {
                // refreshRecent is captured from the enclosing call and passed through unchanged.
                refreshAppCache(appGroupByCategories, refreshRecent);
            }
        });
    }

    /**
     * Description:更新应用服务分类,refreshRecent是否刷新最近使用的应用，
     * 只需要更新缓存的时候可以传false。
     */
    public static void getAppGroupByCategoryList(boolean refreshRecent) {
        // Uses a new BasePresenter to issue the request.
        requestAppGroupByCategory(new BasePresenter(), refreshRecent);
    }

    /**
     * Description:应用服务分类刷新缓存
     */
    public static void refreshAppCache(List<AppGroupByCategory> appGroupByCategories, boolean refreshRecent) {
        // The steps run in order: first the grouped list, then the flattened and deduplicated
        // services, which the recent-use pruning compares against.
        cacheGroupByCategory(appGroupByCategories);
        List<AppService> allService = collectAllServices(appGroupByCategories);
        if (refreshRecent) {
            updateRecentUseServices(allService);
        }
    }

    /**
     * 缓存分组服务列表
     */
    private static void cacheGroupByCategory(List<AppGroupByCategory> appGroupByCategories) {
        //缓存分类数据
        CacheFactory.refresSpCache(SystemManager.getInstance().getUserId() + "app_service_label", String.class, JSON.toJSONString(appGroupByCategories));
    }

    /**
     * 缓存所有分类下的服务
     */
    private static List<AppService> collectAllServices(List<AppGroupByCategory> appGroupByCategories) {
        //缓存所有服务
        List<AppService> totalService = new ArrayList<>();
        // Deduplication uses AppService equality, so a service listed under several categories is
        // kept once, at its first position.
        for (AppGroupByCategory category : appGroupByCategories) {
            if (category.getApps() != null && !category.getApps().isEmpty()) {
                for (AppService appService : category.getApps()) {
                    if (!totalService.contains(appService)) {
                        totalService.add(appService);
                    }
                }
            }
        }
        // The cache is overwritten even when the list is empty, which clears earlier services.
        CacheFactory.refresSpCache(SystemManager.getInstance().getUserId() + "app_all_services", String.class, JSON.toJSONString(totalService));
        return totalService;
    }

    /**
     * 用于检测是否存在下架服务
     *
     * @param totalService 所有的服务
     */
    private static void updateRecentUseServices(List<AppService> totalService) {
        List<AppService> recentUseServices = ApplicationOpenHelper.getRecentUseServiceList();
        ArrayList<AppService> resultList = new ArrayList<>(recentUseServices.size());
        for (AppService service : recentUseServices) {
            // The matching object from the fresh list replaces the stored one, so its newer fields
            // are saved while the recent-use order is kept.
            if (totalService.contains(service)) {
                resultList.add(totalService.get(totalService.indexOf(service)));
            }
        }
        // The pruned list is saved and the event posted on every call, even when nothing was
        // removed.
        SPCacheUtil.putString(ApplicationOpenHelper.getRecentUserServiceKey(), new Gson().toJson(resultList));
        EventBus.getDefault().post(new SaveRecentUseAppServiceEvent(null));
        // For example, with 5 recent services of which 3 are still offered, removed is 2 and the
        // toast reports 2.
        if (recentUseServices.size() > resultList.size()) {
            int removed = recentUseServices.size() - resultList.size();
            ToastUtils.showToast(String.format(Locale.CHINA, "最近使用应用中有%d个应用下架了", removed));
        }
    }


    /**
     * amp3接口登录
     */
    public static void initAmp3Api(final InitCallback callback) {
        // The API instance only serves as a check that an address is configured; without one,
        // neither callback is called.
        Amp3Api amp3Api = TeacherVersionUtils.createAmp3Api();
        if (amp3Api == null) {
            return;
        }
        TeacherApiRepository.getInstance().initLogin(new ApiManager.RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.initSuccess();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (callback != null) {
                    callback.initFail();
                }
            }
        });
    }

    /**
     * 查询任务操作栏字段
     */
    public static void queryTaskFields(JsonObject param, final FieldsCallback callback) {
        // As in initAmp3Api, a missing address returns without calling back.
        Amp3Api amp3Api = TeacherVersionUtils.createAmp3Api();
        if (amp3Api == null) {
            return;
        }
        TeacherApiRepository.getInstance().queryFields(param, new ApiManager.RequestCallback<ArrayList<TaskOperationFieldBean>>() {
            @Override
            public void onSuccess(ArrayList<TaskOperationFieldBean> result) {
                if (callback != null) {
                    callback.queryFieldSuccess(result);
                }
            }

            @Override
            public void onError(Throwable error) {
                // The failure callback runs before the optional toast.
                if (callback != null) {
                    callback.queryFieldFail();
                }
                final String message = error.getMessage();
                // Only messages with the "api_error_" prefix are shown, minus that prefix; for
                // example, "api_error_Timeout" shows "Timeout".
                if (!TextUtils.isEmpty(message) && message.startsWith("api_error_")) {
                    ApmToast.showForegroundToast(message.substring("api_error_".length()));
                }
            }
        });
    }

    /**
     * Receives the outcome of initAmp3Api; it is not called when no Amp3 address is set.
     */
    public interface InitCallback {
        void initSuccess();

        void initFail();
    }

    /**
     * Receives the result of queryTaskFields; it is not called when no Amp3 address is set.
     */
    public interface FieldsCallback {
        void queryFieldSuccess(ArrayList<TaskOperationFieldBean> result);

        void queryFieldFail();
    }
}
