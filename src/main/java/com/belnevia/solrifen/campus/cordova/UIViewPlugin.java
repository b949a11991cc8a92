/*
 * Answers JavaScript bridge calls from Cordova web pages by running native actions and replying
 * through Cordova callback contexts. customMethod unpacks the callback, activity and web view
 * holder from a map. It then dispatches on a numeric call type and an action name to handlers for
 * app features, page UI, social sharing, proxied HTTP and the media picker. Several page callbacks
 * are kept in fields and fed repeated results with keep-callback set, by hooks such as
 * onWebViewResume, loadJsCallBackFunc, loadJsNavTabFunc and onPublishFreshListener. The extension
 * HTTP path moves its blocking request onto a thread pool, and view changes are posted to the main
 * thread.
 */
package com.belnevia.solrifen.campus.cordova;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.CallActivityResult;
import com.module.basis.comm.publicclazz.DownloadSuccess;
import com.module.basis.comm.publicclazz.IShareData;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.system.net.HttpResult;
import com.module.basis.system.net.OkHTTPHelper;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.file.FileUtils;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solrifen.mampshell.LocationUtil;
import com.solrifen.pluginimpl.GeolocationImpl;
import com.solrifen.pluginimpl.IUIViewPlugin;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.compplugin.IActivityResultHook;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BackGroundWallActivity;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.chooseSchool.ChooseCityActivity;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.holder.cordova.CordovaHolder;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.im.tribe.TribeActivity;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.CordovaActivity;
import com.belnevia.solrifen.campus.mvp.base.track.TrackTime;
import com.belnevia.solrifen.campus.mvp.base.track.UmengHelper;
import com.belnevia.solrifen.campus.mvp.base.track.ZhuGeIoHelper;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplay;
import com.belnevia.solrifen.campus.mvp.model.net.AppProtocol;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.belnevia.solrifen.campus.mvp.model.net.CpdailyProtocol;
import com.belnevia.solrifen.campus.mvp.view.app.IMainView;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.job.search.JobSearchFragment;
import com.belnevia.solrifen.plus.ui.settings.SettingsFragment;
import com.belnevia.solrifen.plus.ui.userlist.UserListFragment;
import com.belnevia.solrifen.plus.ui.welcomenew.SeeAllTribeMemberFragment;
import com.belnevia.solrifen.plus.ui.welcomenew.citypicker.CityPickerFragment;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.user.bean.OpenIdS;
import com.belnevia.solrifen.utils.RecordAudioUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.apache.cordova.camera.CameraLauncher;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.ConfigUtils;
import unnamed.Base64Utils;
import unnamed.StringUtils;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.UrlRouter;
import unnamed.Logger;
import unnamed.ApiManager;
import unnamed.ConsultRouter;
import unnamed.ClipboardUtils;
import unnamed.DesCipher;
import unnamed.ToastUtils;
import unnamed.BeaconManager;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UIViewPlugin implements IUIViewPlugin {

    /**
     * Single callback of the page following main navigation tab changes; a later registration
     * replaces the earlier one, and loadJsNavTabFunc sends each new tab name to it.
     */
    private CallbackContext homeNavTabFunc;

    /**
     * Callbacks that follow the user's app list, keyed by Cordova callback id so several pages can
     * register at once; loadJsCallBackFunc pushes the list to all of them.
     */
    private Map<String, CallbackContext> homeAppCallBackFunc;

    /**
     * Set by the webviewOnResume UI action and cleared by webviewCancelResume; onWebViewResume
     * notifies it while it is set.
     */
    private CallbackContext resumeCallback;

    private CallbackContext httpContext;

    /**
     * Activity result hook held for the host; it is set and read only through
     * setActivityResultHook and getActivityResultHook.
     */
    private IActivityResultHook mActivityResultHook;
    /**
     * Publish listeners keyed by the tag the page passes; the map is created on the first
     * registration, so it stays null until then, and a second registration with the same tag
     * replaces the first.
     */
    private Map<String, CallbackContext> mPublishFreshCallback;

    /**
     * Callback of the latest getUserInfo call, which is answered at once when it is set.
     */
    private CallbackContext userinfoContext;

    /**
     * Options of timed tracking events keyed by event name, filled by trackEvent_vip and created
     * on first use; the host reads it through getTrackTimeEventOptionsMap.
     */
    private Map<String, String> eventOptionsMap;

    /**
     * Only the app list callback map is created up front, so registration and loadJsCallBackFunc
     * can use it directly; the other maps are created when first needed.
     */
    public UIViewPlugin() {
        homeAppCallBackFunc = new HashMap<String, CallbackContext>();
    }

    /**
     * Both login overloads open the same login page; the flag, and in the second overload the
     * return url, are only written to the debug log.
     */
    @Override
    public void showLoginView(boolean callback) {
        Logger.logDebug("showLoginView", "toLogin=" + callback);
        PageHelper.openLoginPage();
    }

    @Override
    public void showLoginView(boolean callback, String loginBackUrl) {
        Logger.logDebug("showLoginView", "toLogin=" + callback + ",params=" + loginBackUrl);
        PageHelper.openLoginPage();
    }

    /**
     * Looks up the callback stored under the given class name key in the caller's map and sends it
     * an empty OK result with keep-callback set, so the same callback can be notified again on the
     * next resume; a null map or missing key sends nothing.
     */
    @Override
    public void onWebViewOnResumeListener(String classNames, Map<String, CallbackContext> webviewFCList) {
        if (webviewFCList != null && webviewFCList.get(classNames) != null) {
            CallbackContext callback = webviewFCList.get(classNames);
            if (callback != null) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.e("webviewOnResume--sendPluginResult-" + callback.getCallbackId());
                }
                PluginResult result = new PluginResult(PluginResult.Status.OK);
                result.setKeepCallback(true);
                callback.sendPluginResult(result);
            }

        }

    }

    /**
     * Fans one publish result out to every registered publish listener; keep-callback lets each
     * listener receive later results too, and nothing is sent before the first registration
     * creates the map.
     */
    @Override
    public void onPublishFreshListener(JSONObject result) {

        if (mPublishFreshCallback != null) {
            Collection<CallbackContext> values = mPublishFreshCallback.values();

            for (CallbackContext callbackContext : values) {
                if (LogUtil.DEBUG_MODE) {
                    UIUtils.showToastSafe("onPublishFreshListener");
                }
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
                pluginResult.setKeepCallback(true);
                callbackContext.sendPluginResult(pluginResult);
            }
        }
    }

    /**
     * These three helpers act only when the activity implements IMainView; for any other activity,
     * or null, they do nothing.
     */
    public void showOrHideTabbar(boolean isShow, Activity activity) {
        if (activity != null && activity instanceof IMainView) {
            ((IMainView) activity).showOrHideTabBar(isShow);
        }

    }

    public void switchHomeTopTab(String tab, Activity activity) {
        if (activity != null && activity instanceof IMainView) {
            ((IMainView) activity).switchHomeTopTab(tab);
        }

    }


    public void toggleNavBar(boolean isShow, Activity activity) {
        if (activity != null && activity instanceof IMainView) {
            ((IMainView) activity).toggleNavBar(isShow);
        }

    }

    /**
     * Opens settings from whichever activity is in the foreground, not from one the caller
     * supplies.
     */
    public void showSettingView() {
        Activity activity = BaseActivity.getForegroundActivity();
        Intent intent = ContainerActivity.getIntent(activity, SettingsFragment.class);
        activity.startActivity(intent);
    }

    public void openHomeUserPage(Activity activity,String openId) {
        ConsultRouter.openUserHome(activity, openId);
    }

    /**
     * Turns a JSON array of open ids into one comma separated string, so ["a","b"] becomes "a,b",
     * and passes it to the user list page; input that is not a JSON array is printed and nothing
     * opens.
     */
    public void openUsersPage(String openIdJson) {
        StringBuilder openIds = new StringBuilder();
        try {
            JSONArray jsonObject = new JSONArray(openIdJson);
            int length = jsonObject.length();
            for (int i = 0; i < length; i++) {
                String s = jsonObject.getString(i);
                openIds.append(s);
                if (i < length - 1) {
                    openIds.append(",");
                }
            }
            // The list page opens only when a foreground activity exists.
            BaseActivity activity = BaseActivity.getForegroundActivity();
            if (activity != null) {
                Intent intent = ContainerActivity.getIntent(activity, UserListFragment.class);
                intent.putExtra("openIds", openIds.toString());
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The protocol call returns its reply as a string, which goes straight to the page; the focus
     * value is "DO" or "UNDO" as chosen by the toggleFocus action.
     */
    public void toggleFocus(CallbackContext context, String openId, String focus) {
        CpdailyProtocol protocol = new CpdailyProtocol();
        context.success(protocol.toggleFocus(openId, focus));
    }

    /**
     * Runs the protocol lookup in the calling thread and parses its reply as a JSON object; a
     * reply that is not valid JSON is answered with an empty object instead of an error.
     */
    public void getUserBasicInfos(CallbackContext context, String openIdsJson) {
        CpdailyProtocol protocol = new CpdailyProtocol();
        String basicInfos = protocol.getUserBasicInfos(openIdsJson);
        try {
            JSONObject userBasicInfos = new JSONObject(basicInfos);
            context.success(userBasicInfos);
        } catch (JSONException e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
            context.success(new JSONObject());
        }
    }

    private void share(String title, final String url) {

        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                ModuleCommImpl.getInstance().openShareMenu(new IShareData() {
                    @Override
                    public String getShareUrl() {
                        return url;
                    }

                    @Override
                    public String getShareTitle() {
                        return title;
                    }

                    @Override
                    public String getShareDescription() {
                        return title;
                    }

                    @Override
                    public String getShareThumbnail() {
                        return "";
                    }
                });
            }
        });

    }

    /**
     * Downloads each url into the JS file directory under a name made from the current time in
     * milliseconds; each download's success callback appends the picture's width, height and file
     * extension to a shared array, which is sent to the page once the loop has issued all
     * downloads.
     */
    private void getImagesInfo(final CallbackContext context, JSONArray imagesUrlArray) {

        // The directory is created first so the downloads have a place to write.
        String fileJsPath = FileUtils.getFileJsPath(UIUtils.getContext());
        File file = new File(fileJsPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        final JSONArray imagesArray = new JSONArray();
        for (int i = 0; i < imagesUrlArray.length(); i++) {
            String url = imagesUrlArray.optString(i);
            ModuleCommImpl.getInstance().download(url, fileJsPath + "/" + System.currentTimeMillis() + ".jpg", new DownloadSuccess() {
                @Override
                public void success(String filePath, String url) {
                    try {
                        // The text after the last dot serves as the mime value, so a path ending
                        // "123.jpg" gives "jpg".
                        String substring = filePath.substring(filePath.lastIndexOf(".") + 1);
                        JSONObject imageInfo = getImageWH(filePath);
                        JSONObject imageObject = new JSONObject();
                        imageObject.put("width", imageInfo.optInt("width"));
                        imageObject.put("height", imageInfo.optInt("height"));
                        imageObject.put("mime", substring);
                        imagesArray.put(imageObject);
                    } catch (Exception e) {
                        if (LogUtil.DEBUG_MODE) {
                            LogUtil.e(e.getMessage(), e);
                        }
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        context.success(imagesArray);
    }

    /**
     * Produces a data URL of an image. A value starting with neither "http:" nor "https:" is read
     * as a local file path and encoded at once; a remote url is downloaded into the JS file
     * directory first.
     */
    private void formatImageToBase64(final CallbackContext callbackContext, String url) {
        String fileJsPath = FileUtils.getFileJsPath(UIUtils.getContext());
        File file = new File(fileJsPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            // The subtype is the text after the last dot, so "/sdcard/a/pic.png" gives
            // "data:image/png;base64," followed by the file content in Base64.
            String suffix = url.substring(url.lastIndexOf(".") + 1);
            callbackContext.success("data:image/" + suffix + ";base64," + Base64Utils.encodeFileToBase64(url));
            return;
        }

        // The success callback encodes the downloaded file the same way; an encoding error or a
        // failed download answers with an empty string.
        ModuleCommImpl.getInstance().download(url, fileJsPath, new DownloadSuccess() {
            @Override
            public void success(String fileUrl, String url) {
                try {
                    String suffix = fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
                    callbackContext.success("data:image/" + suffix + ";base64," + Base64Utils.encodeFileToBase64(fileUrl));
                } catch (Exception e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.e(e.getMessage(), e);
                    }
                    callbackContext.success("");
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                callbackContext.success("");
            }
        });

    }

    /**
     * Builds a link preview of the page at url: its title and a suitable picture. The fetch runs
     * synchronously in the calling thread. An empty body, or any failure, answers with both fields
     * empty; a page with no suitable picture answers with its title and an empty img.
     */
    private void parseInfoFromHTML(CallbackContext context, String url) {

        try {
            // 获取网站返回的内容
            OkHTTPHelper okhttpHelper = new OkHTTPHelper();
            HttpResult httpResult = okhttpHelper.get(url, null, null);
            String info = httpResult.data;
            if (TextUtils.isEmpty(info)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("img", "");
                    jsonObject.put("title", "");
                    context.success(jsonObject);
                } catch (JSONException e) {
                }
                return;
            }

            // 获取网页的title
            String title = getTitle(info);
            Set<String> imgUrlSet = getImgStr(info); // 获取所有图片的url
            // Only the first ten image urls, in page order, are tried and later ones are skipped
            // by continue; each try downloads the picture to measure it.
            int count = 0;
            for (String imgUrl : imgUrlSet) {
                if (count < 10) {
                    count++;
                } else {
                    continue;
                }
                try {

                    // Relative sources are resolved against the page url, so a src of "img/a.png"
                    // on a page at path "/news/item.html" resolves to "/news/img/a.png" on the
                    // same host.
                    URL imageURL = new URI(url).resolve(imgUrl).toURL();
                    JSONObject imageInfo = getImageWH(imageURL.toString());

                    // The first picture at least 300 pixels wide and 200 high wins and ends the
                    // method; smaller ones, and pictures that fail to decode and so report 0
                    // through optInt, are passed over.
                    if (imageInfo.optInt("width") >= 300 && imageInfo.optInt("height") >= 200) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("img", imageURL.toString());
                        jsonObject.put("title", title);
                        context.success(jsonObject);

                        return;
                    }

                } catch (Exception e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.e(e.getMessage(), e);
                    }
                }

            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("img", "");
            jsonObject.put("title", title);
            context.success(jsonObject);

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("img", "");
                jsonObject.put("title", "");
                context.success(jsonObject);
            } catch (JSONException jsonException) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.e(e.getMessage(), e);
                }
            }

        }
    }

    /**
     * Measures a picture by fully decoding it. Any url beginning with "http", which includes
     * "https", is downloaded through OkHTTPHelper; anything else is read as a file path. The
     * result has width and height only when decoding succeeds, otherwise it is an empty object, so
     * callers reading it with optInt get 0.
     */
    public JSONObject getImageWH(String imageUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            Bitmap bitmap = null;
            if (imageUrl.startsWith("http")) {

                OkHTTPHelper okhttpHelper = new OkHTTPHelper();
                InputStream inputStream = okhttpHelper.download(imageUrl);

                if (inputStream != null) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(imageUrl);
            }

            if (bitmap != null) {
                jsonObject.put("width", bitmap.getWidth());
                jsonObject.put("height", bitmap.getHeight());
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return jsonObject;
    }

    /**
     * Returns the text of the first title element with any inner tags removed, or an empty string
     * when there is none; "<title>News</title>" gives "News". Because "." does not match line
     * breaks by default in Java regex, a title split over several lines is not matched.
     */
    public String getTitle(String htmlInf) {
        List<String> list = new ArrayList<String>();
        Pattern p = Pattern.compile("<title>.*?</title>");
        Matcher m = p.matcher(htmlInf);
        while (m.find()) {
            list.add(m.group());
        }
        String title = "";
        // Each pass reads element 0, so the result is the first match however many there are.
        for (int i = 0; i < list.size(); i++) {
            title = list.get(0);
        }
        title = title.replaceAll("<.*?>", "");
        return title;
    }

    /**
     * Collects image sources in page order without duplicates. The first pattern finds img tags
     * case-insensitively; the second takes the src value up to a closing quote, a '>' or
     * whitespace, so both <img src="a.png"> and <img src=a.png alt=x> yield "a.png".
     */
    public static Set<String> getImgStr(String htmlStr) {
        Set<String> pics = new LinkedHashSet<String>();
        String img = "";
        Pattern p_image;
        Matcher m_image;
        String regEx_img = "<img.*src\\s*=\\s*(.*?)[^>]*?>";
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            img = m_image.group();
            Matcher m = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img); // 匹配src
            while (m.find()) {
                pics.add(m.group(1));
            }
        }
        return pics;
    }

    @Override
    public void openImPage(String params) {
        IMHelper.openP2pChattingPage(params, null);
    }

    /**
     * Dispatches one bridge call. objects may be a map holding "callbackContext", "activity" and
     * "cordovaWebView", any of which may be missing. Each action name is turned into its enum with
     * valueOf, so an unknown name throws and, like any other exception, is caught below and only
     * logged in debug builds. The method returns null except for mainAppListChange, which returns
     * the app list string directly.
     */
    @Override
    public String customMethod(int type, String action, JSONArray params, Object objects) {
        try {
            CallbackContext callbackContext = null;
            CordovaHolder cordovaHolder = null;
            Activity activity = null;
            if (objects instanceof Map) {
                Map<String, Object> callMap = (Map<String, Object>) objects;
                if (callMap.containsKey("callbackContext")) {
                    callbackContext = (CallbackContext) callMap.get("callbackContext");
                }

                if (callMap.containsKey("activity")) {
                    activity = (Activity) callMap.get("activity");
                }

                if (callMap.containsKey("cordovaWebView")) {
                    CordovaWebView cordovaWebView = (CordovaWebView) callMap.get("cordovaWebView");
                    // The holder is set only when a web view is supplied; the pull refresh actions
                    // do nothing without it.
                    cordovaHolder = (CordovaHolder) cordovaWebView.getCordovaHolder();
                }
            }

            // The foreground activity stands in when the caller gave none, and it can still be
            // null.
            if (activity == null) {
                activity = BaseActivity.getForegroundActivity();
            }

            switch (type) {
                case CPDAILY:
                    CpdailyAction cpdailyAction = CpdailyAction.valueOf(action);
                    // This action is answered by the return value instead of a callback.
                    if (cpdailyAction == CpdailyAction.mainAppListChange) {

                        return getAppList();
                    } else {
                        optionCpdailyAction(params, callbackContext, activity, cpdailyAction);
                    }
                    break;
                case UIIMPL:
                    UIAction uiAction = UIAction.valueOf(action);
                    optionUIAction(params, callbackContext, activity, cordovaHolder, uiAction);
                    break;
                case SOCIAL:
                    SocialAction socialAction = SocialAction.valueOf(action);
                    // Social calls pass their options as the first array element; a failed auth
                    // check has already sent an error to the page, so the call just stops.
                    JSONObject data = params.optJSONObject(0);
                    if (!hasSocialAuth(data, callbackContext)) {
                        return null;
                    }
                    String title = data.optString("title");
                    String description = data.optString("content");
                    String linkUrl = data.optString("linkUrl");
                    String iconUrl = data.optString("iconUrl");
                    String innerUrl = data.optString("innerUrl");
                    String outterUrl = data.optString("outterUrl");
                    if (socialAction == SocialAction.share) {
                        final CallbackContext finalCallbackContext = callbackContext;
                        // linkUrl is passed in two argument positions; outcomes go back through
                        // shareCallback with code 0 for done, 1 for error and 2 for cancel.
                        ShareUtils.shareToPlatform(activity, title, linkUrl, description, iconUrl,
                                linkUrl, new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        shareCallback(finalCallbackContext, platform, 0);
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        shareCallback(finalCallbackContext, platform, 1);
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        shareCallback(finalCallbackContext, platform, 2);
                                    }
                                });
                    } else if (socialAction == SocialAction.shareAll) {
                        final CallbackContext finalCallbackContext = callbackContext;
                        final Activity finalActivity = activity;
                        // Builds the shared resource with type 4 plus the inner and outer urls,
                        // and shows a toast matching each outcome in addition to answering the
                        // page.
                        FreshCustomRes customRes = new FreshCustomRes(title, iconUrl, linkUrl, description, 4);
                        ShareUtils.shareCustomRes(activity, customRes, innerUrl, outterUrl,
                                new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        shareCallback(finalCallbackContext, platform, 0);
                                        ToastUtils.showSuccess(finalActivity, "分享成功");
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        shareCallback(finalCallbackContext, platform, 1);
                                        ToastUtils.showError(finalActivity, "分享失败");
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        shareCallback(finalCallbackContext, platform, 2);
                                        ToastUtils.showError(finalActivity, "分享取消");
                                    }
                                });
                    }
                    break;
                case HTTP:
                    httpContext = callbackContext;
                    HttpAction httpAction = HttpAction.valueOf(action);
                    JSONObject jsonObject = params.optJSONObject(0);
                    if (!hasInnerAuth(jsonObject, callbackContext)) {
                        return null;
                    }
                    String headersStr = jsonObject.optString("headers");
                    Map<String, String> headers = null;
                    if (!TextUtils.isEmpty(headersStr)) {
                        // The headers option is a JSON string parsed with fastjson; an empty
                        // string leaves the map null, which is replaced by an empty map next.
                        headers = JSON.parseObject(headersStr, Map.class);
                    }
                    if (headers == null) {
                        headers = new HashMap<>();
                    }
                    // A header "extension" equal to "1" routes the request through getDeviceInfo,
                    // which adds the device location as a header before sending; other requests
                    // are sent here on the current thread.
                    if (headers.containsKey("extension")
                            && TextUtils.equals(headers.get("extension"), "1")) {
                        getDeviceInfo(activity, httpAction, jsonObject, headersStr, callbackContext);
                    } else {
                        doHttpAction(httpAction, jsonObject, headers, callbackContext);
                    }
                    break;
                case SYSTEM_ABILITY:

                    final SystemAction systemAction = SystemAction.valueOf(action);
                    if (systemAction == SystemAction.takeAllMedia) {
                        JSONObject mediaOptions = params.optJSONObject(0);
                        // getBoolean and getInt throw when the options lack "allowVideo" or
                        // "limit", which ends the call in the catch below without a reply.
                        final boolean allowVideo = mediaOptions.getBoolean("allowVideo");
                        int limit = mediaOptions.getInt("limit");
                        final List<String> images = new ArrayList<>(limit);
                        final CallbackContext finalContext = callbackContext;
                        // The album page fills images and then runs the callback, which answers
                        // with the picked files as built by mediaResult. Only takeAllMedia is
                        // handled for this call type.
                        PageHelper.openAblum(allowVideo, limit, images, new Runnable() {
                            @Override
                            public void run() {
                                finalContext.success(mediaResult(images));
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
        return null;
    }

    /** The picked files as the page reads them: the path, the picture as a data URL and the size of each. */
    static JSONArray mediaResult(List<String> images) {
        JSONArray imageArrays = new JSONArray();
        for (String image : images) {
            try {
                JSONObject object = new JSONObject();
                object.put("url", image);
                // The prefix names jpg for every file, whatever its real type.
                object.put("base64", "data:image/jpg;base64," + Base64Utils.encodeFileToBase64(image));
                File file = new File(image);
                // Size is added only for an existing regular file, so an entry whose path is not
                // such a file has no size key.
                if (file.isFile() && file.exists()) {
                    object.put("size", file.length());
                }
                // An entry is added only when all its puts succeed; a JSON error drops that one
                // entry and the rest are still returned.
                imageArrays.put(object);
            } catch (JSONException e2) {
            }
        }
        return imageArrays;
    }

    /**
     * Gate for HTTP calls. Without a true "needAuth" the call passes; with it, the client must be
     * an inner client (error code 50004 otherwise) and the options must carry "appKey" (error
     * 50002 otherwise) before checkIsHasPermission compares the key. Each refusal sends an ERROR
     * result itself and returns false, so the caller stops without sending more.
     */
    private boolean hasInnerAuth(JSONObject jsonObject, CallbackContext context) {
        try {
            boolean needAuth = jsonObject.has("needAuth")
                    && jsonObject.optBoolean("needAuth");
            if (needAuth) {
                if (!JCpdaily.isInnerClient) {
                    JSONObject error = new JSONObject();
                    error.put("errcode", 50004);
                    context.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, error));
                    return false;
                }

                if (jsonObject.has("appKey")) {
                    return checkIsHasPermission(jsonObject, context);
                } else {
                    JSONObject error = new JSONObject();
                    error.put("errcode", 50002);
                    context.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, error));
                    return false;
                }
            } else {
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Same gate as hasInnerAuth but without the inner client check, so a call with a matching
     * appKey passes on any client.
     */
    private boolean hasSocialAuth(JSONObject jsonObject, CallbackContext context) {
        try {
            boolean needAuth = jsonObject.has("needAuth")
                    && jsonObject.optBoolean("needAuth");
            if (needAuth) {
                if (jsonObject.has("appKey")) {
                    return checkIsHasPermission(jsonObject, context);
                } else {
                    JSONObject error = new JSONObject();
                    error.put("errcode", 50002);
                    context.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, error));
                    return false;
                }
            } else {
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Compares the page's key with the state held in CameraLauncher's static fields: code 1 when
     * that authorization flag is not set, code 2 for an empty appKey, code 3 when it differs from
     * the stored key, and true only on an exact match.
     */
    private boolean checkIsHasPermission(JSONObject jsonObject, CallbackContext context)
            throws JSONException {
        if (CameraLauncher.isAuthSucess) {
            String appKey = jsonObject.optString("appKey");
            if (TextUtils.isEmpty(appKey)) {
                JSONObject error = new JSONObject();
                error.put("code", 2);
                context.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, error));
                return false;
            } else if (!TextUtils.equals(CameraLauncher.appKey, appKey)) {
                JSONObject error = new JSONObject();
                error.put("code", 3);
                context.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, error));
                return false;
            } else {
                return true;
            }
        } else {
            JSONObject error = new JSONObject();
            error.put("code", 1);
            context.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, error));
            return false;
        }
    }

    /**
     * Sends a proxied HTTP request in the calling thread and answers with an HttpResult converted
     * to JSON through fastjson. GET goes through OkHTTPHelper with the caller's params; POST
     * builds the OkHttp request here. Any exception answers with error and the exception message,
     * which becomes the text "null" for an exception without one.
     */
    private void doHttpAction(HttpAction httpAction, JSONObject jsonObject, Map<String, String> headers, CallbackContext callbackContext) {

        try {
            String url = jsonObject.optString("url");
            if (httpAction == HttpAction.sendGetRequest) {
                String paramsStr = jsonObject.optString("params");
                Map<String, String> params = null;
                if (!TextUtils.isEmpty(paramsStr)) {
                    // Query params come as a JSON string; when it is empty, params stays null and
                    // the request carries none.
                    params = JSON.parseObject(paramsStr, Map.class);
                }

                // An "Except-Encoding" header is added, keeping the caller's value or using
                // "utf-8", and goes out with the request.
                headers.put("Except-Encoding", headers.containsKey("Except-Encoding") ? headers.get("Except-Encoding") : "utf-8");
                OkHTTPHelper okhttpHelper = new OkHTTPHelper();
                HttpResult httpResult = okhttpHelper.get(url, headers, params);
                JSONObject object = new JSONObject(JSON.toJSONString(httpResult));
                callbackContext.success(object);

            } else if (httpAction == HttpAction.sendPostRequest) {

                String bodyString = jsonObject.optString("bodyString");
                String contentType = null;
                if (headers != null) {
                    contentType = headers.get("Content-Type");
                    // The lowercase key is tried as well because the map lookup is case sensitive,
                    // so "content-type" from the page would not match "Content-Type".
                    if (contentType == null) {
                        contentType = headers.get("content-type");
                    }
                }

                if (contentType == null) {
                    // Without either header the body is sent as JSON in UTF-8.
                    contentType = "application/json; charset=utf-8";
                }

                // The same header names the charset used below to decode a text response, so a
                // page can ask for "gbk" to read such a reply.
                String encoding = "utf-8";
                if (headers.containsKey("Except-Encoding")) {
                    encoding = headers.get("Except-Encoding");
                }


                OkHttpClient httpClient = OkHTTPHelper.getOkHttpBuilder().build();
                Headers.Builder splicingHeaderBuilder = new Headers.Builder();
                // Fixed headers go first: tenantId from shared preferences, or empty, then the
                // user agent and the build package type. Headers.Builder.add appends rather than
                // replaces, so a caller header with the same name is sent as a second value.
                splicingHeaderBuilder.add("tenantId", SPCacheUtil.getString("tenant_id",""))
                        .add("User-Agent", NetWorkUtil.getDefaultConfigUserAgent())
                        .add("CpdailyStandAlone", ModuleCommImpl.getInstance().getBuildPackageType());

                for (String s : headers.keySet()) {
                    splicingHeaderBuilder.add(s, headers.get(s));
                }
                Headers splicingHeader = splicingHeaderBuilder.build();
                Request request = new Request.Builder()
                        .url(url)
                        .headers(splicingHeader)
                        .post(RequestBody.create(MediaType.parse(contentType), bodyString))
                        .build();
                // execute blocks until the response arrives, which is why the extension path calls
                // this method from a pool thread.
                Response response = httpClient.newCall(request).execute();
                HttpResult httpResult = new HttpResult();
                httpResult.code = response.code();
                // Parameters after ';' are cut off, so "image/png; charset=binary" is compared as
                // "image/png".
                String responseContentType = getContentType(response.header("Content-Type"));
                if (TextUtils.isEmpty(responseContentType) || !responseContentType.startsWith("image/")) {
                    responseContentType = getContentType(response.header("content-type"));
                }
                // Image replies are returned as a data URL, "data:image/png;base64," followed by
                // the body in Base64 without line breaks; other replies are decoded as text with
                // the chosen charset.
                if (!TextUtils.isEmpty(responseContentType) && responseContentType.startsWith("image/")) {

                    String image64 = Base64.encodeToString(response.body().bytes(), Base64.NO_WRAP);
                    String base64 = "data:" + responseContentType + ";" + "base64," + image64;
                    httpResult.data = base64;
                } else {
                    httpResult.data = new String(response.body().bytes(), encoding);
                }

                // The url of the final request, after any redirects OkHttp followed, is reported
                // both as url and as the only entry of headers, so response headers are not passed
                // to the page.
                Request realRequest = response.request();
                if (realRequest != null) {
                    HttpUrl realUrl = realRequest.url();
                    if (realUrl != null) {
                        httpResult.url = realUrl.toString();
                        Map<String, String> map = new HashMap<>();
                        map.put("url", httpResult.url);
                        httpResult.headers = map;
                    }
                }

                JSONObject object = new JSONObject(JSON.toJSONString(httpResult));
                callbackContext.success(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(String.valueOf(e.getMessage()));
        }
    }

    /**
     * Finds a location for an extension request and hands it to appendDeviceInfo. With location
     * permission, disabled GPS and network providers give 0,0 at once; otherwise the cached fix in
     * GeolocationImpl.locationBD is used or, when none is cached, a new one is requested, with 0,0
     * if it comes back null. Without permission the result of the permission request decides:
     * denied gives 0,0 and granted takes the same location path.
     */
    private void getDeviceInfo(final Activity activity, final HttpAction httpAction, final JSONObject jsonObject, final String headers, final CallbackContext callbackContext) {

        if (PermissionHelper.hasLocationPermission()) {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetWorkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!isGpsProviderEnabled && !isNetWorkEnabled) {
                appendDeviceInfo(httpAction, jsonObject, headers, callbackContext, 0, 0);
            } else {
                // The location lookup runs on the main thread; appendDeviceInfo moves the send
                // back off it.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        BDLocation locationBD = GeolocationImpl.locationBD;
                        if (locationBD == null) {
                            LocationUtil.getInstance().requestLocation(new LocationUtil.onLocationChanger() {
                                @Override
                                public void getBDLocation(BDLocation mBDLocation) {
                                    if (mBDLocation != null) {
                                        appendDeviceInfo(httpAction, jsonObject, headers, callbackContext,
                                                mBDLocation.getLatitude(), mBDLocation.getLongitude());
                                    } else {
                                        appendDeviceInfo(httpAction, jsonObject, headers, callbackContext, 0, 0);
                                    }
                                }
                            }, false);
                        } else {
                            appendDeviceInfo(httpAction, jsonObject, headers, callbackContext,
                                    locationBD.getLatitude(), locationBD.getLongitude());
                        }
                    }
                });
            }
        } else {
            int permissionChecked = PermissionHelper.requestLocationPermission(activity);
            if (permissionChecked == PackageManager.PERMISSION_DENIED) {
                appendDeviceInfo(httpAction, jsonObject, headers, callbackContext, 0, 0);
            } else if (permissionChecked == PackageManager.PERMISSION_GRANTED) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        BDLocation locationBD = GeolocationImpl.locationBD;
                        if (locationBD == null) {
                            LocationUtil.getInstance().requestLocation(new LocationUtil.onLocationChanger() {
                                @Override
                                public void getBDLocation(BDLocation mBDLocation) {
                                    if (mBDLocation != null) {
                                        appendDeviceInfo(httpAction, jsonObject, headers, callbackContext,
                                                mBDLocation.getLatitude(), mBDLocation.getLongitude());
                                    } else {
                                        appendDeviceInfo(httpAction, jsonObject, headers, callbackContext, 0, 0);
                                    }
                                }
                            }, false);
                        } else {
                            appendDeviceInfo(httpAction, jsonObject, headers, callbackContext,
                                    locationBD.getLatitude(), locationBD.getLongitude());
                        }
                    }
                });

            }
        }
    }

    /**
     * Moves the request onto the long-task pool, because doHttpAction blocks on the network. The
     * headers are parsed again from the original JSON string, so doHttpAction gets a fresh map
     * with "Cpdaily-Extension" set to the encoded latitude and longitude; the "extension" header
     * stays in it and is sent too.
     */
    private void appendDeviceInfo(final HttpAction httpAction, final JSONObject jsonObject, final String headers,
                                  final CallbackContext callbackContext, final double latitude, final double longitude) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headersMap = null;
                if (!TextUtils.isEmpty(headers)) {
                    headersMap = JSON.parseObject(headers, Map.class);
                }
                if (headersMap == null) {
                    headersMap = new HashMap<>();
                }
                headersMap.put("Cpdaily-Extension", ClipboardUtils.encodeLocation(latitude, longitude));
                doHttpAction(httpAction, jsonObject, headersMap, callbackContext);
            }
        });
    }

    private void optionUIAction(final JSONArray params, final CallbackContext callbackContext, final Activity activity, CordovaHolder cordovaHolder, UIAction uiAction) throws JSONException {
        if (uiAction == UIAction.openWebView) {
            JSONObject option = params.optJSONObject(1);
            String url = params.optString(0);

            if (url.startsWith("mamp://")) {
                UrlRouter.handleMampUrl(activity, url);
            } else {
                String navBarStatus = option.optString("navBarStatus");
                boolean hideBar = "hide".equals(navBarStatus);
                BrowsePageActivity.open(option.optString("title"), url, hideBar, option.optString("navBarBgColor"));
            }

        } else if (uiAction == UIAction.toggleNavBar) {
            final boolean show_tag = params.optBoolean(0);
            // The current activity must be a CordovaActivity; the visibility change is posted to
            // the main thread and skipped when the page has no title bar.
            final CordovaActivity cordovaActivity = (CordovaActivity) activity;
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if ((cordovaActivity.getH5PageParameter() != null) && (cordovaActivity.getH5PageParameter().titleBar != null)) {
                        cordovaActivity.getH5PageParameter().titleBar.setVisibility(show_tag ? View.VISIBLE : View.GONE);
                    }
                }
            });
        } else if (uiAction == UIAction.webviewOnResume) {
            // Storing the callback is all this does; onWebViewResume sends to it later, and a new
            // registration replaces the old one.
            resumeCallback = callbackContext;
        } else if (uiAction == UIAction.webviewCancelResume) {
            resumeCallback = null;
        } else if (uiAction == UIAction.togglePullRefresh) {
            if (cordovaHolder != null) {
                // The holder gets the callback so it can report pull events to the page.
                cordovaHolder.togglePullRefresh(params.getBoolean(0), callbackContext);
            }
        } else if (uiAction == UIAction.finishPullRefresh) {
            if (cordovaHolder != null) {
                cordovaHolder.finishPullRefresh();
            }

        } else if (uiAction == UIAction.startPullRefresh) {
            if (cordovaHolder != null) {
                cordovaHolder.startPullRefresh();
            }

        } else if (uiAction == UIAction.togglePullUp) {
            if (cordovaHolder != null) {
                JSONObject jsonObject = params.getJSONObject(0);
                // The flag is read from "status" of the first element; getJSONObject and
                // getBoolean throw when either is missing.
                cordovaHolder.togglePullUp(jsonObject.getBoolean("status"), callbackContext);
            }

        } else if (uiAction == UIAction.finishPullUp) {
            if (cordovaHolder != null) {
                cordovaHolder.finishPullUp();
            }
        }
    }

    /**
     * Keeps only the media type: "text/html; charset=utf-8" becomes "text/html". Null or empty
     * input comes back unchanged.
     */
    private String getContentType(String originContentType) {
        String contentType = originContentType;
        if (!TextUtils.isEmpty(contentType) && contentType.contains(";")) {
            contentType = contentType.substring(0, contentType.indexOf(";"));
        }

        return contentType;
    }

    /**
     * Reports a share outcome: the code 0, 1 or 2 as a string and the key "chanel" naming the
     * platform by its SDK class, or empty for any other platform. The result has no keep-callback,
     * so the page gets one result per call.
     */
    private void shareCallback(CallbackContext callbackContext, Platform platform, int code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", "" + code);
        map.put("chanel", "");
        if (platform instanceof QQ) {
            map.put("chanel", "QQ");
        } else if (platform instanceof QZone) {
            map.put("chanel", "QZone");
        } else if (platform instanceof Wechat) {
            map.put("chanel", "WechatSession");
        } else if (platform instanceof WechatMoments) {
            map.put("chanel", "Timeline");
        } else if (platform instanceof SinaWeibo) {
            map.put("chanel", "Weibo");
        }
        JSONObject object = new JSONObject(map);
        PluginResult result = new PluginResult(PluginResult.Status.OK, object);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Handles the app feature actions. Most read positional values from params with opt methods,
     * which give empty strings, false, 0 or null for missing elements; the get methods used in
     * some branches throw instead, and customMethod catches the exception. Branches that need an
     * answer reply through callbackContext, some of them later from asynchronous observers.
     */
    private void optionCpdailyAction(final JSONArray params, final CallbackContext callbackContext, final Activity activity, CpdailyAction cpdailyAction) throws JSONException {
        if (cpdailyAction == CpdailyAction.showLoginView) {

            // Element 0 is not read; the flag is element 1 and the return url element 2, so any
            // length other than two or three opens the page with false.
            if (params.length() == 2) {
                showLoginView(params.optBoolean(1));
            } else if (params.length() == 3) {
                showLoginView(params.optBoolean(1), params.optString(2));
            } else {
                showLoginView(false);
            }

        } else if (cpdailyAction == CpdailyAction.showOrHideTabbar) {
            showOrHideTabbar(params.optBoolean(0), activity);

        } else if (cpdailyAction == CpdailyAction.showSettingView) {
            showSettingView();

        } else if (cpdailyAction == CpdailyAction.openMarketList) {
            PageHelper.openMarketList();

        } else if (cpdailyAction == CpdailyAction.getTenantID) {
            String tenant_id = CacheFactory.loadSpCache("tenant_id", String.class, "");
            callbackContext.success(tenant_id);
        } else if (cpdailyAction == CpdailyAction.getTenantInfo) {
            String tenant_info = CacheFactory.loadSpCache("tenant_info", String.class, "");
            // Unset tenant info answers success with no payload; stored info is parsed as a JSON
            // object, and invalid JSON throws.
            if (TextUtils.isEmpty(tenant_info)) {
                callbackContext.success();
            } else {
                callbackContext.success(new JSONObject(tenant_info));
            }
        } else if (cpdailyAction == CpdailyAction.showMain) {
            PageHelper.openHomePage();
            // The home page is opened before the calling activity finishes.
            activity.finish();
        } else if (cpdailyAction == CpdailyAction.onMineAppChanged) {
            // Registrations are keyed by callback id, so a repeat from the same callback replaces
            // rather than adds.
            homeAppCallBackFunc.put(callbackContext.getCallbackId(), callbackContext);
        } else if (cpdailyAction == CpdailyAction.onMainNavTabChanged) {
            homeNavTabFunc = callbackContext;
        } else if (cpdailyAction == CpdailyAction.onPublishFreshListener) {
            String tag = params.optString(0);
            if (mPublishFreshCallback == null) {
                mPublishFreshCallback = new HashMap<>();
            }
            mPublishFreshCallback.put(tag, callbackContext);
        } else if (cpdailyAction == CpdailyAction.postNotification) {
            String name = params.optString(0);
            String param = params.optString(1);
            // Tells the main activity through a local broadcast with isShow false and the first
            // two elements as name and params.
            Intent intent = new Intent("com.solrifen.cpdaily.mainactivity.topnav");
            intent.putExtra("isShow", false);
            intent.putExtra("name", name);
            intent.putExtra("params", param);

            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(UIUtils.getContext());
            manager.sendBroadcast(intent);

        } else if (cpdailyAction == CpdailyAction.startIMChat) {
            final String userId = params.optString(0);
            final String username = params.optString(1);
            final JSONObject imParams = params.optJSONObject(2);
            String tao = "tao";
            String text = "text";
            // Without a type in the third element the chat opens directly; type "text" does the
            // same, type "tao" sends a product card instead, and any other type does nothing.
            if (imParams != null && imParams.has("type")) {
                String contentType = imParams.getString("type");
                if (TextUtils.equals(contentType, text)) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            IMHelper.openP2pChattingPage(userId, username);
                        }
                    });
                } else if (TextUtils.equals(contentType, tao)) {
                    // getJSONObject throws when "body" is missing.
                    JSONObject body = imParams.getJSONObject("body");
                    String title = "";
                    String img = "";
                    String url = "";
                    String note = "";
                    String wid = "";
                    if (body != null && body.has("title")) {
                        title = body.getString("title");
                    }
                    if (body != null && body.has("img")) {
                        img = body.getString("img");
                    }

                    if (body != null && body.has("url")) {
                        url = body.getString("url");
                        // The product id is the productId query value of the url; a url ending
                        // "?productId=42" gives wid "42", and a url without it gives null.
                        Uri uri = Uri.parse(url);
                        wid = uri.getQueryParameter("productId");
                    }


                    if (body != null && body.has("note")) {
                        note = body.getString("note");
                    }
                    TodayTao todayTao = new TodayTao();
                    todayTao.setWid(wid);
                    todayTao.setTitle(title);
                    todayTao.setImgUrls(img);
                    todayTao.setDeepLink(url);
                    todayTao.setNote(note);

                    UserComplete user = new UserComplete();
                    user.setId(userId);
                    user.setName(username);
                    todayTao.setCUser(user);
                    // The card carries the target user's id and name for the chat helper.
                    ShareUtils.chatWithTodayTao(todayTao);
                }
            } else {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        IMHelper.openP2pChattingPage(userId, username);
                    }
                });

            }

        } else if (cpdailyAction == CpdailyAction.zhugeioTrack) {
            String tipName = params.optString(0);
            String name = params.optString(1);
            // Element 1 is passed on as a string here and read again below as an object for the
            // native event.
            ZhuGeIoHelper.trackJS(tipName, name);
            JSONObject trackParams = params.optJSONObject(1);
            // Only this one tip name also fires the native enterApp event, with page, app id and
            // app name taken from that object.
            if ("点击进入应用".equals(tipName)) {
                UmengHelper.trackNative("enterApp", trackParams.optString("触发页面"), trackParams.optString("应用ID"), trackParams.optString("应用名称"));
            }
        } else if (cpdailyAction == CpdailyAction.trackEvent) {
            // Nothing to do for this action
        } else if (cpdailyAction == CpdailyAction.trackEvent_vip) {
            String eventName = params.optString(0);
            String value = params.optString(1);
            String options = params.optString(2);
            // Options that are empty, the text "null" or "{}" mean a plain event sent at once;
            // anything else is stored under the event name and starts a timer, so a second event
            // with the same name overwrites the stored options.
            if (TextUtils.isEmpty(options) || TextUtils.equals(options, "null") || TextUtils.equals(options, "{}")) {
                ShenCeHelper.trackJS(eventName, value);
            } else {
                if (eventOptionsMap == null) {
                    eventOptionsMap = new HashMap<>();
                }
                eventOptionsMap.put(eventName, options);
                TrackTime.trackBegin(eventName);
            }

        } else if (cpdailyAction == CpdailyAction.openApp) {
            String data = params.optString(0);
            // Element 0 is an AppService JSON string; it opens with a fixed source label and the
            // service's own openUrl.
            AppService appService = JSON.parseObject(data, AppService.class);
            ApplicationOpenHelper.openAppWithMultiPath(appService, "H5应用栏", appService.openUrl);
        } else if (cpdailyAction == CpdailyAction.toggleFocus) {
            String paramsJson = params.optJSONObject(0).optString("userId");
            // The page's boolean becomes the protocol's "DO" or "UNDO".
            String focus = params.optJSONObject(0).optBoolean("focus") ? "DO" : "UNDO";
            toggleFocus(callbackContext, paramsJson, focus);
        } else if (cpdailyAction == CpdailyAction.getUserInfo) {
            userinfoContext = callbackContext;
            // A logged in user is answered with the stored user info parsed as JSON; a guest gets
            // a success with null.
            Boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
            if (isLogin) {
                userinfoContext.success(new JSONObject(SystemManager.getInstance().getLoginUserInfoStr()));
            } else {
                userinfoContext.success((String) null);
            }
        } else if (cpdailyAction == CpdailyAction.getUserBasicInfos) {
            // Element 0 must be an array of open ids; a missing array ends the call without a
            // reply, and the ids are wrapped in an OpenIdS object serialized by fastjson before
            // the lookup.
            JSONArray jsonArray = params.optJSONArray(0);
            if (jsonArray == null) {
                return;
            }
            List<String> openIds = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String openId = jsonArray.optString(i);
                openIds.add(openId);
            }
            OpenIdS openIdS = new OpenIdS();
            openIdS.openIds = openIds;
            String paramsJson = JSON.toJSONString(openIdS);
            if (!TextUtils.isEmpty(paramsJson)) {
                getUserBasicInfos(callbackContext, paramsJson);
            }

        } else if (cpdailyAction == CpdailyAction.openHomePage) {
            openPersonalHome(activity, params);
        } else if (cpdailyAction == CpdailyAction.openUsersPage) {
            openUsersPage(params.optString(0));
        } else if (cpdailyAction == CpdailyAction.clickHomeTab) {
            switchHomeTopTab(params.optString(0), activity);
        } else if (cpdailyAction == CpdailyAction.openFullWebView) {
            // Same as openWebView except for the extra true argument to BrowsePageActivity.open.
            JSONObject option = params.optJSONObject(1);
            String url = params.optString(0);
            if (url.startsWith("mamp://")) {
                UrlRouter.handleMampUrl(activity, url);
            } else {
                String navBarStatus = option.optString("navBarStatus");
                boolean hideBar = "hide".equals(navBarStatus);
                BrowsePageActivity.open(option.optString("title"), url, hideBar, option.optString("navBarBgColor"), true);
            }

        } else if (cpdailyAction == CpdailyAction.toggleNavTransparent) {
            // Transparent mode clears the title bar background, hides the split line and right
            // image and switches the back icon to white; false restores the page background, line,
            // icon and image. The change is skipped unless the title bar and split view exist.
            final boolean transparent = params.optBoolean(0);
            final CordovaActivity cordovaActivity = (CordovaActivity) activity;
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if ((cordovaActivity.getH5PageParameter() != null) && (cordovaActivity.getH5PageParameter().titleBar != null) && (cordovaActivity.getH5PageParameter().splitView != null)) {
                        if (transparent) {
                            cordovaActivity.getH5PageParameter().titleBar.setBackgroundResource(R.color.transparent);
                            cordovaActivity.getH5PageParameter().splitView.setVisibility(View.GONE);
                            cordovaActivity.getH5PageParameter().backBtn.setBackgroundResource(R.drawable.back_icon_white);
                            cordovaActivity.getH5PageParameter().rightImg.setVisibility(View.GONE);
                        } else {
                            cordovaActivity.getH5PageParameter().titleBar.setBackgroundResource(R.color.page_bg);
                            cordovaActivity.getH5PageParameter().splitView.setVisibility(View.VISIBLE);
                            cordovaActivity.getH5PageParameter().backBtn.setBackgroundResource(R.drawable.back_icon);
                            cordovaActivity.getH5PageParameter().rightImg.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else if (cpdailyAction == CpdailyAction.openCommentView) {
            // getString throws for a missing element, unlike the opt readers elsewhere.
            final String resId = params.getString(0);
            final String id = params.getString(1);
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {

                    ConsultRouter.openCommentPage(activity, resId, id);
                }
            });
        } else if (cpdailyAction == CpdailyAction.uploadToOSS) {
            new UploadFileImpl(params.optString(0), callbackContext, activity, null).uploadFile();
        } else if (cpdailyAction == CpdailyAction.getImagesInfo) {
            getImagesInfo(callbackContext, params.optJSONArray(0));
        } else if (cpdailyAction == CpdailyAction.formatImageToBase64) {
            formatImageToBase64(callbackContext, params.optString(0));
        } else if (cpdailyAction == CpdailyAction.parseInfoFromHTML) {
            parseInfoFromHTML(callbackContext, params.optString(0));
        } else if (cpdailyAction == CpdailyAction.publishFresh) {
            publishFresh(params, callbackContext);
        } else if (cpdailyAction == CpdailyAction.checkPublishFresh) {
            checkPublishFresh(callbackContext);
        } else if (cpdailyAction == CpdailyAction.postNotification) {
            postNotification(params);
        } else if (cpdailyAction == CpdailyAction.showUserGuide) {
            showUserGuide(params, activity);
        } else if (cpdailyAction == CpdailyAction.getCircleList) {
            getCircleList(callbackContext);
        } else if (cpdailyAction == CpdailyAction.showOrgSelector) {
            chooseSchool(activity, callbackContext);
        } else if (cpdailyAction == CpdailyAction.startComment) {
            startComment(activity, params, callbackContext);
        } else if (cpdailyAction == CpdailyAction.showCommentInput) {
            showCommentInput(activity, params, callbackContext);
        } else if (cpdailyAction == CpdailyAction.openPhotoWall) {
            openPhotoWall(activity, params, callbackContext);
        } else if (cpdailyAction == CpdailyAction.retryFreshSend) {
            // Retry and cancel act only on a non-empty task id.
            String taskId = params.optString(0);
            if (!TextUtils.isEmpty(taskId)) {
                PublishFreshManager.getInstance().retrySpecifiedFreshTask(taskId);
            }
        } else if (cpdailyAction == CpdailyAction.cancelFreshSend) {
            String taskId = params.optString(0);
            if (!TextUtils.isEmpty(taskId)) {
                PublishFreshManager.getInstance().cancelSpecifiedFreshTask(taskId);
            }
        } else if (cpdailyAction == CpdailyAction.openPersonalHome) {
            openPersonalHome(activity, params);
        } else if (cpdailyAction == CpdailyAction.wxPay) {
            JSONObject data = params.optJSONObject(0);
            // A missing payment object or appid ends the call with no reply. The app is registered
            // with the appid before the request is sent, and the request fields come from the
            // page's lowercase keys partnerid, prepayid, noncestr, timestamp, package and sign.
            if (data == null || TextUtils.isEmpty(data.optString("appid"))) {
                return;
            }
            IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, data.optString("appid"));
            wxApi.registerApp(data.optString("appid"));
            PayReq payReq = new PayReq();
            payReq.appId = data.optString("appid");
            payReq.partnerId = data.optString("partnerid");
            payReq.prepayId = data.optString("prepayid");
            payReq.nonceStr = data.optString("noncestr");
            payReq.timeStamp = data.optString("timestamp");
            payReq.packageValue = data.optString("package");
            payReq.sign = data.optString("sign");
            wxApi.sendReq(payReq);
        } else if (cpdailyAction == CpdailyAction.jumpToCicleById) {
            String circleId = params.optString(0);
            HomeActivity.open(circleId);
        } else if (cpdailyAction == CpdailyAction.openCircleById) {
            String circleId = params.optString(0);
            // When the second element is true the calling activity finishes after the circle
            // opens.
            boolean isFinishSource = params.optBoolean(1);
            openCircleHome(activity, circleId, isFinishSource);
        } else if (cpdailyAction == CpdailyAction.openPublishFreshView) {
            openPublishFreshView(params, activity);
        } else if (cpdailyAction == CpdailyAction.openPersonalHomeWithUserId) {
            if (params != null) {
                String userId = params.optString(0);
                String freshId = params.optString(1);
                // Both the user id and the fresh id must be non-empty.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(freshId)) {
                    ConsultRouter.openUserHomeWithFresh(activity, userId, freshId);
                }
            }
        } else if (cpdailyAction == CpdailyAction.openTribeListView) {
            Intent intent = new Intent(activity, TribeActivity.class);
            activity.startActivity(intent);
        } else if (cpdailyAction == CpdailyAction.openFreshDetail) {
            if (params != null) {
                String freshId = params.optString(0);
                if (!TextUtils.isEmpty(freshId)) {
                    ConsultRouter.openFreshDetail(activity, freshId);
                }
            }

        } else if (cpdailyAction == CpdailyAction.shareToCpdaily) {
            shareToCpdaily(activity, params.getJSONObject(0));
        } else if (cpdailyAction == CpdailyAction.openJobSearch) {
            // Joins the names and ids of the category objects into parallel comma lists, so
            // [{"name":"A","id":"1"},{"name":"B","id":"2"}] gives "A,B" and "1,2"; the search page
            // opens only when both are non-empty.
            JSONArray array = params.getJSONArray(0);
            if (array == null) {
                return;
            }
            String categoryName = "";
            String categoryId = "";
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object == null) {
                    continue;
                } else {
                    if (i == 0) {
                        categoryName += object.getString("name");
                        categoryId += object.getString("id");
                    } else {
                        categoryName += "," + object.getString("name");
                        categoryId += "," + object.getString("id");
                    }
                }

            }
            if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)) {
                activity.startActivity(ContainerActivity.getIntent(activity, JobSearchFragment.class)
                        .putExtra("category_names", categoryName).putExtra("category_ids", categoryId));
            }
        } else if (cpdailyAction == CpdailyAction.collectToCpdaily) {
            collectToCpdaily(activity, params.getJSONObject(0), callbackContext);
        } else if (cpdailyAction == CpdailyAction.encrypt) {
            // Empty input and an empty DesCipher result both answer with an error message,
            // otherwise the result goes back as success; decrypt below follows the same rules.
            String content = params.optString(0);
            if (TextUtils.isEmpty(content)) {
                callbackContext.error("加密失败");
            } else {
                String result = DesCipher.encrypt(content, "YOUR_DES_KEY");
                if (TextUtils.isEmpty(result)) {
                    callbackContext.error("加密失败");
                } else {
                    callbackContext.success(result);
                }
            }
        } else if (cpdailyAction == CpdailyAction.decrypt) {
            String result = params.optString(0);
            if (TextUtils.isEmpty(result)) {
                callbackContext.error("解密失败");
            } else {
                String content = DesCipher.decrypt(result, "YOUR_DES_KEY");
                if (TextUtils.isEmpty(content)) {
                    callbackContext.error("解密失败");
                } else {
                    callbackContext.success(content);
                }
            }
        } else if (cpdailyAction == CpdailyAction.saveToPhotoLibrary) {
            // Element 0 is decoded as plain Base64, recompressed as JPEG at quality 100 into a
            // download folder on external storage under a millisecond time name, and announced to
            // the media scanner. Undecodable data gives a null bitmap, whose compress call throws
            // into the catch.
            String source = params.optString(0);
            Map<String, String> result = new HashMap<>();
            if (TextUtils.isEmpty(source)) {
                result.put("msg", "保存失败");
                result.put("code", "2");
                callbackContext.success(new JSONObject(result));
            } else {
                try {
                    byte[] decode = Base64.decode(source, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

                    File sdRoot = Environment.getExternalStorageDirectory();
                    File dir = new File(sdRoot, "/wismcp/download");

                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                    File file = new File(dir, fileName);
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    activity.sendBroadcast(intent);
                    result.put("msg", "保存成功");
                    result.put("code", "1");

                } catch (Exception e) {
                    e.printStackTrace();
                    result.put("msg", "保存失败");
                    result.put("code", "2");
                }
                // The reply is sent as success in both outcomes; the page reads code "1" for saved
                // and "2" for failed.
                callbackContext.success(new JSONObject(result));
            }
        } else if (cpdailyAction == CpdailyAction.startASR) {
            // The language code is passed to the recognizer once the microphone permission is
            // granted.
            int language = params.optInt(0);
            requestMicrophone(language, activity, callbackContext);
        } else if (cpdailyAction == CpdailyAction.stopASR) {
            RecordAudioUtil.getInstance().stopRecording();
        } else if (cpdailyAction == CpdailyAction.cancelASR) {
            RecordAudioUtil.getInstance().cancelRecognition();
        } else if (cpdailyAction == CpdailyAction.chooseHomeTown) {
            ((BaseActivity) activity).setCallActivityResult(new CallActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Only an OK result answers, passing the "city_id" extra; the request code is
                    // not checked here.
                    if (resultCode == Activity.RESULT_OK) {
                        String cityName = data.getStringExtra("city_id");
                        callbackContext.success(cityName);
                    }
                }
            });
            // The hook above is installed first so it is in place when the picker returns; the
            // activity must be a BaseActivity for that cast.
            activity.startActivityForResult(ContainerActivity.getIntent(activity, CityPickerFragment.class), 20007);
        } else if (cpdailyAction == CpdailyAction.seeAllTribeMember) {
            String tribe_id = params.optString(0);
            Intent intent = ContainerActivity.getIntent(activity, SeeAllTribeMemberFragment.class);
            intent.putExtra("tribe_id", tribe_id);
            activity.startActivity(intent);

        } else if (cpdailyAction == CpdailyAction.startTribeIMChat) {
            String tribeId = params.optString(0);
            IMHelper.openTribeChattingPage(tribeId);
        } else if (cpdailyAction == CpdailyAction.sendTribeMessage) {
            JSONObject msgJson = params.optJSONObject(0);
            // Element 0 is an object with "tribeId" and "msg"; the text is sent on the main
            // thread.
            final String id = msgJson.optString("tribeId");
            final String content = msgJson.optString("msg");
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    IMHelper.sendPlainTextTribe(id, content, null);
                }
            });

        } else if (cpdailyAction == CpdailyAction.startSearchBeacons) {
            String uuid = params.optString(0);
            // The callback is stored before the search starts so found beacons have a target;
            // onSearchBeacons only swaps that callback.
            BeaconManager.getInstance().setCallbackContext(callbackContext);
            BeaconManager.getInstance().startSearch(uuid);
        } else if (cpdailyAction == CpdailyAction.stopSearchBeacons) {
            BeaconManager.getInstance().stopSearch();
        } else if (cpdailyAction == CpdailyAction.onSearchBeacons) {
            BeaconManager.getInstance().setCallbackContext(callbackContext);
        } else if (cpdailyAction == CpdailyAction.getUserNumbers) {
            // Answers with the user's score as a string; a failed request answers "0" instead of
            // an error. Both results keep the callback so later results can still reach the page.
            ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getMyStatistic(),
                    new ApiObserver<Statistic>() {
                        @Override
                        public void onNextDo(Statistic statistic) {
                            if (statistic != null) {
                                Map<String, String> data = new HashMap<>();
                                data.put("score", statistic.getScore() + "");

                                PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject(data));
                                result.setKeepCallback(true);
                                callbackContext.sendPluginResult(result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Map<String, String> data = new HashMap<>();
                            data.put("score", "0");

                            PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject(data));
                            result.setKeepCallback(true);
                            callbackContext.sendPluginResult(result);
                        }
                    });
        } else if (cpdailyAction == CpdailyAction.addAlwaysUseService) {
            String serverId = params.optString(0);
            AppProtocol mAppProtocol = new AppProtocol();
            // The service is saved to the recent list only when the first loaded entry has the
            // requested id; the load is synchronous and no reply is sent.
            List<AppService> appInfoList = mAppProtocol.loadAppInfoList(serverId);
            if (!CollectionUtils.isEmpty(appInfoList)) {
                AppService service = appInfoList.get(0);
                if (TextUtils.equals(serverId, service.getAppId())) {
                    ApplicationOpenHelper.saveRecentUseServiceList(service);
                }
            }
        } else if (cpdailyAction == CpdailyAction.getAppInfoByIds) {

            String ids = "";
            // Ids come as the "ids" array inside element 0 and are joined with commas, so
            // ["a","b"] becomes "a,b".
            JSONArray jsonArray = params.optJSONObject(0).getJSONArray("ids");
            for (int i = 0; i < jsonArray.length(); i++) {
                ids += jsonArray.optString(i);
                if (i != jsonArray.length() - 1) {
                    ids += ",";
                }
            }

            ApiManager.getInstance().makeAmpRequest(BasePresenter.mBaseOpenApi.getAppById(ApiManager.getCookieParams(), ids),

                    new ApiObserver<Object>() {
                        @Override
                        public void onNextDo(Object object) {
                            try {
                                // Each returned app is re-serialized with fastjson and parsed into
                                // org.json so the page gets an array of objects; a conversion
                                // failure or a request error answers with the string "[]" instead.
                                List<?> apps = ApiManager.convertObject(object, List.class);
                                JSONArray jsonarray = new JSONArray();
                                for (int i = 0; i < apps.size(); i++) {
                                    Object app = apps.get(i);
                                    jsonarray.put(new JSONObject(JSON.toJSONString(app)));
                                }

                                PluginResult result = new PluginResult(PluginResult.Status.OK, jsonarray);
                                result.setKeepCallback(true);
                                callbackContext.sendPluginResult(result);
                            } catch (Exception e) {
                                PluginResult result = new PluginResult(PluginResult.Status.OK, "[]");
                                result.setKeepCallback(true);
                                callbackContext.sendPluginResult(result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            PluginResult result = new PluginResult(PluginResult.Status.OK, "[]");
                            result.setKeepCallback(true);
                            callbackContext.sendPluginResult(result);
                        }
                    });
        }
    }

    /**
     * Asks for the microphone permission group before recognition; denial answers with code "2"
     * and empty content and keeps the callback, like the recognition results.
     */
    private void requestMicrophone(final int language, final Context context, final CallbackContext callbackContext) {
        PermissionHelper.requestPermissions(
                new PermissionHelper.OnPermissionGrantedListener() {

                    @Override
                    public void onPermissionGranted() {

                        startASR(language, context, callbackContext);
                    }
                }, new PermissionHelper.OnPermissionDeniedListener() {

                    @Override
                    public void onPermissionDenied() {
                        Map<String, String> data = new HashMap<>();
                        data.put("content", "");
                        data.put("code", "2");
                        PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject(data));
                        result.setKeepCallback(true);
                        callbackContext.sendPluginResult(result);
                    }
                },
                true, "麦克风", new String[]{Manifest.permission_group.MICROPHONE});
    }

    /**
     * Streams recognition results to the page: code "0" with the recognized text for each result,
     * code "1" with empty content on an error. Keep-callback lets one callback receive many
     * results.
     */
    private void startASR(final int language, final Context context, final CallbackContext callbackContext) {
        RecordAudioUtil.getInstance().startRecognition(new RecordAudioUtil.OnGetTextListener() {
            @Override
            public void getText(String text) {
                Map<String, String> data = new HashMap<>();
                data.put("content", text);
                data.put("code", "0");
                PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject(data));
                result.setKeepCallback(true);
                callbackContext.sendPluginResult(result);
            }

            @Override
            public void recognizeError() {
                Map<String, String> data = new HashMap<>();
                data.put("content", "");
                data.put("code", "1");
                PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject(data));
                result.setKeepCallback(true);
                callbackContext.sendPluginResult(result);
            }
        }, language);
    }

    /**
     * Sends a link to the user's collection. All five fields are required; getString throws on a
     * missing one and the call ends there. The reply object is parsed from the response's
     * toString, and a request error is reported through success with a failure message rather than
     * through error.
     */
    private void collectToCpdaily(Context context, JSONObject jsonObject, final CallbackContext callbackContext) {
        if (jsonObject == null) {
            return;
        }
        try {
            String title = jsonObject.getString("title");
            String coverUrl = jsonObject.getString("coverUrl");
            String linkUrl = jsonObject.getString("linkUrl");
            String portraitUrl = jsonObject.getString("portraitUrl");
            String displayName = jsonObject.getString("displayName");
            Map<String, String> payload = new HashMap<>();
            payload.put("title", title);
            payload.put("coverUrl", coverUrl);
            payload.put("linkUrl", linkUrl);
            payload.put("portraitUrl", portraitUrl);
            payload.put("displayName", displayName);
            UserApi api = ApiManager.getInstance().create(UserApi.class);

            ApiManager.getInstance().makeRequest(api.collectLink(payload),
                    new ApiObserver<Object>() {
                        @Override
                        public void onNextDo(Object t) {
                            try {
                                if (callbackContext != null) {
                                    callbackContext.success(new JSONObject(t.toString()));
                                }
                            } catch (JSONException e) {
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callbackContext != null) {
                                callbackContext.success("收藏失败");
                            }
                        }
                    }
            );

        } catch (JSONException e) {
        }
    }

    /**
     * Type 0 opens the publish page prefilled with input, title, image and link; type 1 opens the
     * link publish page with the input text; other types, or any missing field, open nothing.
     */
    private void shareToCpdaily(Context context, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            int templateId = jsonObject.getInt("type");
            String freshContent = jsonObject.getString("input");
            String title = jsonObject.getString("title");
            String imgUrl = jsonObject.getString("img");
            String linkUrl = jsonObject.getString("url");
            if (templateId == 0) {
                FreshCustomRes mFreshCustomRes = new FreshCustomRes();
                mFreshCustomRes.input = freshContent;
                mFreshCustomRes.title = title;
                mFreshCustomRes.img = imgUrl;
                mFreshCustomRes.linkUrl = linkUrl;
                ConsultRouter.openPublishFresh(context, mFreshCustomRes);
            } else if (templateId == 1) {
                ConsultRouter.openPublishFreshWithLink(context, linkUrl, freshContent);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Looks the circle up synchronously by id; an unknown id opens nothing and leaves the source
     * activity open.
     */
    private void openCircleHome(Activity context, String circleId, boolean isFinishSource) {
        BizProtocol protocol = new BizProtocol();
        Circle circle = protocol.getCircleById(circleId);
        if (circle != null) {
            ConsultRouter.openCircleHome(context, circle);
            if (isFinishSource) {
                context.finish();
            }
        }
    }

    /**
     * Every element of params becomes an open id in the lookup, while only the first picks the
     * reply entry. That entry's "id" field is the user id opened on the main thread; a missing
     * entry or bad JSON opens nothing.
     */
    private void openPersonalHome(final Activity activity, JSONArray params) {
        if (params != null) {
            String openId = params.optString(0);
            List<String> openIds = new ArrayList<>();
            for (int i = 0; i < params.length(); i++) {
                openIds.add(params.optString(i));
            }
            OpenIdS openIdS = new OpenIdS();
            openIdS.openIds = openIds;
            String paramsJson = JSON.toJSONString(openIdS);
            String basicInfos = new CpdailyProtocol().getUserBasicInfos(paramsJson);
            if (!TextUtils.isEmpty(basicInfos)) {
                try {
                    JSONObject userBasicInfos = new JSONObject(basicInfos);
                    final JSONObject didUserBasicInfos = userBasicInfos.optJSONObject(openId);
                    if (didUserBasicInfos != null) {
                        final String userId = didUserBasicInfos.optString("id");
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ConsultRouter.openUserHome(activity, userId);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Opens the photo wall for a result with request code 10000, passing element 0 as the current
     * image urls when it is non-empty. The result hook, installed before the start, answers with
     * the "modify_url" extra only for an OK result on that code. Both steps run on the activity's
     * UI thread.
     */
    private void openPhotoWall(final Activity activity, final JSONArray params, final CallbackContext callbackContext) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) activity).setCallActivityResult(new CallActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
                            String modifyUrl = data.getStringExtra("modify_url");
                            callbackContext.success(modifyUrl);
                        }
                    }
                });
                Intent intent = new Intent(activity, BackGroundWallActivity.class);
                if (params != null) {
                    JSONArray imgUrls = params.optJSONArray(0);
                    if (imgUrls != null && imgUrls.length() > 0) {
                        List<String> imgList = new ArrayList<>();
                        for (int i = 0; i < imgUrls.length(); i++) {
                            imgList.add(imgUrls.optString(i));
                        }
                        intent.putStringArrayListExtra("current_url", (ArrayList<String>) imgList);
                    }
                }
                activity.startActivityForResult(intent, 10000);
            }
        });

    }

    /**
     * Picks which list of the home display reply to return. For the student client, STUDENT_ENABLE
     * and ALL_ENABLE give "newCircles" and the other values "circles"; for the teacher client,
     * TEACHER_ENABLE and ALL_ENABLE give "newCircles". Another client type leaves the tag empty.
     */
    private void getCircleList(final CallbackContext context) {
        String clientType = ConfigUtils.getConfigValue(UIUtils.getContext(), "clientType");
        String enableNewType = CacheFactory.loadSpCache("enable_new_type", String.class, "DISABLE"); // nothing stores it: unset, the school circles
        String tag = "";
        if ("cpdaily_student".equals(clientType)) {
            if ("DISABLE".equals(enableNewType)) {
                tag = "circles";
            } else if ("STUDENT_ENABLE".equals(enableNewType)) {
                tag = "newCircles";
            } else if ("TEACHER_ENABLE".equals(enableNewType)) {
                tag = "circles";
            } else if ("ALL_ENABLE".equals(enableNewType)) {
                tag = "newCircles";
            }
        } else if ("cpdaily_teacher".equals(clientType)) {
            if ("DISABLE".equals(enableNewType)) {
                tag = "circles";
            } else if ("STUDENT_ENABLE".equals(enableNewType)) {
                tag = "circles";
            } else if ("TEACHER_ENABLE".equals(enableNewType)) {
                tag = "newCircles";
            } else if ("ALL_ENABLE".equals(enableNewType)) {
                tag = "newCircles";
            }
        }

        final String finalTag = tag;
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getHomeDisplay(), new ApiObserver<HomeDisplay>() {
            @Override
            public void onNextDo(HomeDisplay homeDisplay) {
                try {
                    // The reply is turned into a fastjson object to read the list by name; a
                    // missing or empty list, including the case of an empty tag, answers with an
                    // empty array.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(homeDisplay));
                    PluginResult result = new PluginResult(PluginResult.Status.OK,
                            TextUtils.isEmpty(jsonObject.getString(finalTag))
                                    ? new JSONArray()
                                    : new JSONArray(jsonObject.getString(finalTag)));
                    context.sendPluginResult(result);
                } catch (JSONException e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.i(e.getMessage(), e);
                    }
                }
            }
        });

    }

    /**
     * Shows the next tip view on the main thread for an IMainView or a browse page; other
     * activities get nothing.
     */
    private void showUserGuide(final JSONArray args, final Activity activity) {

        if (activity != null && activity instanceof IMainView) {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    ((IMainView) activity).showNextKnownTipView(args);
                }
            });
        } else if (activity instanceof BrowsePageActivity) {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    ((BrowsePageActivity) activity).showNextKnownTipView(args);
                }
            });
        }
    }


    /**
     * Sends a local broadcast that carries the first element as the notification type.
     */
    private void postNotification(JSONArray args) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(UIUtils.getContext());
        Intent intent = new Intent("com.belnevia.wised.js.broadcast");
        intent.putExtra("js_post_notification_type", args.optString(0));
        intent.putExtra("JS_POST_NOTIFICATION_PARAM", args.optString(0));
        manager.sendBroadcast(intent);
    }

    /**
     * Lists the pending publish tasks for the page. An exception while building stops the loop but
     * still sends the items built so far; the reply has no keep-callback.
     */
    private void checkPublishFresh(final CallbackContext callbackContext) {

        List<FreshItem> freshItems = PublishFreshManager.getInstance().checkPublishFresh();
        JSONArray jsonArray = new JSONArray();
        if (!CollectionUtils.isEmpty(freshItems)) {
            try {
                for (FreshItem item : freshItems) {
                    JSONObject itemJson = new JSONObject();
                    itemJson.put("content", item.content);
                    // A missing image list is sent as an empty string rather than null.
                    itemJson.put("imgUrls", TextUtils.isEmpty(item.imgUrls) ? "" : item.imgUrls);
                    itemJson.put("taskId", item.taskId);
                    itemJson.put("circleId", item.circleId);
                    itemJson.put("type", item.getType());
                    if (item.customRes != null) {
                        JSONObject customRes = new JSONObject();
                        customRes.put("img", item.customRes.img);
                        customRes.put("linkUrl", item.customRes.linkUrl);
                        customRes.put("title", item.customRes.title);
                        itemJson.put("customRes", customRes);
                    }
                    jsonArray.put(itemJson);
                }
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
            }
        }
        if (LogUtil.DEBUG_MODE) {
            LogUtil.i("checkPublishFresh:" + jsonArray.toString());
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, jsonArray);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Queues a publish task from the page's FreshItem JSON. The circle is rebuilt from the item's
     * id and name, and the comma separated imgUrls become a JSON array, so "a.jpg,b.jpg" becomes
     * ["a.jpg","b.jpg"] and no images become "". A task id answers success and triggers a local
     * refresh broadcast carrying the raw data and the id; an empty id, empty input or an exception
     * answers with an error.
     */
    private void publishFresh(JSONArray args, CallbackContext callbackContext) {

        if (LogUtil.DEBUG_MODE) {
            LogUtil.i("异步发布新鲜事触发：args" + (args == null ? "" : args.toString()));
        }
        try {
            String freshData = args.optString(0);
            if (!TextUtils.isEmpty(freshData)) {
                FreshItem everydayFresh = JSON.parseObject(freshData, FreshItem.class);
                if (everydayFresh != null) {
                    Circle mCircle = new Circle();
                    mCircle.id = everydayFresh.circleId;
                    mCircle.name = everydayFresh.circleName;
                    List<String> imgUrls = new ArrayList<>(2);
                    if (!TextUtils.isEmpty(everydayFresh.imgUrls)) {
                        String[] imgUrlArrays = everydayFresh.imgUrls.split(",");
                        for (String imgUrl : imgUrlArrays) {
                            imgUrls.add(imgUrl);
                        }
                    }

                    String taskId = PublishFreshManager.getInstance().publishFreshByWeb(
                            everydayFresh.content,
                            JSON.toJSONString(mCircle),
                            imgUrls.size() == 0 ? "" : JSON.toJSONString(imgUrls),
                            JSON.toJSONString(everydayFresh.customRes));
                    if (!TextUtils.isEmpty(taskId)) {
                        callbackContext.success(taskId);
                        Intent refresh = new Intent("action.refresh.classmate.circle");
                        refresh.putExtra("fresh_data", freshData);
                        refresh.putExtra("task_id", taskId);
                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(UIUtils.getContext());
                        manager.sendBroadcast(refresh);
                    } else {
                        callbackContext.error("添加发布任务失败");
                    }

                }
            } else {
                callbackContext.error("添加发布任务失败");
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
            callbackContext.error("添加发布任务失败");
        }


    }

    /**
     * Fetches the app list on the long-task pool, since getAppList makes protocol calls, and sends
     * the same result to every registered app list callback; an empty or non-JSON list sends
     * nothing.
     */
    @Override
    public void loadJsCallBackFunc() {
        ThreadManager.getLongPool().execute(new Runnable() {

            @Override
            public void run() {
                String data = getAppList();
                try {
                    if (!TextUtils.isEmpty(data) && homeAppCallBackFunc != null) {
                        JSONArray jsonArray = new JSONArray(data);
                        PluginResult result = new PluginResult(PluginResult.Status.OK, jsonArray);
                        result.setKeepCallback(true);
                        for (CallbackContext context : homeAppCallBackFunc.values()) {
                            context.sendPluginResult(result);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage(), e);
                }
            }
        });

    }

    /**
     * Sends the new tab name to the tab listener, keeping it for later changes; without a listener
     * nothing happens.
     */
    @Override
    public void loadJsNavTabFunc(String tab) {
        if (homeNavTabFunc != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK, tab);
            result.setKeepCallback(true);
            homeNavTabFunc.sendPluginResult(result);
        }
    }

    @Override
    public boolean isNet() {
        return BasisApplication.isNet();
    }

    @Override
    public IActivityResultHook getActivityResultHook() {
        return this.mActivityResultHook;
    }

    @Override
    public void setActivityResultHook(IActivityResultHook activityResultHook) {
        this.mActivityResultHook = activityResultHook;
    }

    /**
     * Logged in users get their stored apps, or the recommended apps when that comes back empty or
     * "[]"; guests get the guest list. A result that StringUtils.isJson rejects becomes an empty
     * string.
     */
    private String getAppList() {
        Boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
        AppProtocol appProtocol = new AppProtocol();
        String data = "";
        if (isLogin) {
            data = appProtocol.getUserStoreApplicationsReturnStr();
            if (TextUtils.isEmpty(data) || "[]".equals(data)) {
                data = appProtocol.getRecommendApplicationsReturnStr();
            }
        } else {
            data = appProtocol.getGuestApplicationsReturnStr();
        }
        if (StringUtils.isJson(data)) {
            return data;
        }
        return "";
    }

    /**
     * Sends an empty OK to the resume listener with keep-callback, so it fires on each resume
     * until webviewCancelResume clears it.
     */
    @Override
    public void onWebViewResume() {

        if (resumeCallback != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK);
            result.setKeepCallback(true);
            resumeCallback.sendPluginResult(result);
        }

    }

    /**
     * Opens the city and school picker for request code 520 after installing a result hook, both
     * on the UI thread. The page is answered only for an OK result on that code with a non-empty
     * school name, as collegeCode and name; the code defaults to 0 when absent.
     */
    public void chooseSchool(final Activity activity, final CallbackContext callbackContext) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) activity).setCallActivityResult(new CallActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        JSONObject jsonObject = null;
                        if (resultCode == Activity.RESULT_OK && requestCode == 520) {
                            JSONObject schoolJson = new JSONObject();
                            try {
                                int schoolCode = data.getIntExtra("select_school_code", 0);
                                String schoolName = data.getStringExtra("select_school_name");
                                if (!TextUtils.isEmpty(schoolName)) {
                                    schoolJson.put("collegeCode", schoolCode);
                                    schoolJson.put("name", schoolName);
                                    jsonObject = schoolJson;
                                }
                            } catch (JSONException e) {
                                // If a put fails, whatever was already put is still sent.
                                jsonObject = schoolJson;
                                if (LogUtil.DEBUG_MODE) {
                                    LogUtil.i(e.getMessage(), e);
                                }
                            }

                        }
                        if (jsonObject != null) {
                            PluginResult result = new PluginResult(PluginResult.Status.OK, jsonObject);
                            callbackContext.sendPluginResult(result);
                        }
                    }
                });
                Intent intent = new Intent(activity,
                        ChooseCityActivity.class);
                activity.startActivityForResult(intent, 520);

            }
        });
    }

    /**
     * Works only in a CordovaActivity; other activities return without a reply. The reply flag, id
     * and placeholder come from element 0 and the input opens on the main thread with the
     * callback.
     */
    public void startComment(final Activity activity, JSONArray params, final CallbackContext callbackContext) {

        if (!(activity instanceof CordovaActivity)) {
            return;
        }

        try {
            JSONObject jsonObject = params.getJSONObject(0);
            final boolean isCommentReply = jsonObject.optBoolean("isCommentReply", false);
            final String id = jsonObject.optString("id");
            final String hint = jsonObject.optString("placeHolder");
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    ((CordovaActivity)activity).showInput(isCommentReply,hint,id,callbackContext);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like startComment, with flags that disable image and emoji input, both false by default.
     */
    public void showCommentInput(final Activity activity, JSONArray params, final CallbackContext callbackContext) {
        if (!(activity instanceof CordovaActivity)) {
            return;
        }
        try {
            JSONObject jsonObject = params.getJSONObject(0);
            final String hint = jsonObject.optString("placeHolder");
            final String id = jsonObject.optString("id");
            final boolean disableImage = jsonObject.optBoolean("imageDisabled", false);
            final boolean disableEmoji = jsonObject.optBoolean("emojiDisabled", false);
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    ((CordovaActivity)activity).showInput(hint,id,disableImage,disableEmoji,callbackContext);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the publish page for a non-empty class id in element 0, with an empty second argument.
     */
    private void openPublishFreshView(JSONArray params, Context context) {
        if (params != null) {
            String classId = params.optString(0);
            if (!TextUtils.isEmpty(classId)) {
                ConsultRouter.openPublishFreshView(context, classId, "");
            }
        }
    }

    /**
     * Null until the first timed event is stored, so callers must check.
     */
    public Map<String, String> getTrackTimeEventOptionsMap() {
        return eventOptionsMap;
    }

    /**
     * Empties the stored options but keeps the map for reuse.
     */
    public void clearTrackTimeEventOptionsMap() {
        if (eventOptionsMap != null) {
            eventOptionsMap.clear();
        }
    }
}
