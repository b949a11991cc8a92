package com.belnevia.solrifen.campus.cordova;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.mampshell.GeoLocationUtil;
import com.solrifen.mampshell.LocationUtil;
import com.solrifen.pluginimpl.BaseCordovaPlugin;
import com.solrifen.pluginimpl.CloseWebViewEvent;
import com.solrifen.pluginimpl.IUIViewPlugin;
import com.solrifen.pluginimpl.IUIViewPlugin.JCpdailyAction;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.widget.utils.permission.PermissionUtils;
import com.belnevia.widget.zxing.ScanUtils;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.plus.api.JsAuthApi;
import com.belnevia.solrifen.plus.model.Wrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.apache.cordova.camera.CameraLauncher;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoadingDialogUtils;
import unnamed.StringUtils;
import unnamed.ConfigUtils;
import unnamed.ImageLoader;
import unnamed.ApiObserver;
import unnamed.UrlRouter;
import unnamed.ApiManager;
import unnamed.ClipboardUtils;
import unnamed.MessageDialog;

/**
 * js通过cordova.exec(success?,fail?,pluginName,actionName,[param1,param2])的形式调用
 * 该JS插件调用的actionName的入口为execute函数,pluginName定义了调用的插件名、actionName定义了该插件的方法。
 */
public class JCpdaily extends BaseCordovaPlugin {
    /**
     * One shared listener serves every action sheet this plugin shows, both from actionSheet and
     * from the three-or-more-items branch of setNaBarRight. It always reports to whatever context
     * sheetContext holds at click time, so a newer sheet call takes over where clicks go.
     */
    ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which) {
            // For example, which 3 gives index 2. A which of 0 or less also maps to 0, so it
            // cannot be told apart from a tap on the first item.
            int index = which >= 1 ? which - 1 : 0;
            // sheetContext stays null until an actionSheet or setNaBarRight call stores one; with
            // no context the click is dropped silently.
            if (sheetContext != null) {
                // 添加项回调是从1开始的,这里处理成从0开始的代码
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("index",index);
                    // The result is sent without keepCallback, so Cordova releases the JavaScript
                    // callback after the first pick is reported.
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK,jsonObject);
                    sheetContext.sendPluginResult(pluginResult);
                } catch (JSONException e) {

                }

            }
        }
    };
    /**
     * 无权限错误码
     */
    public static final int NO_PERMISSION = 50004;
    /**
     * Sent as errcode with an ERROR status when an auth-gated action arrives before a successful
     * authJSConfig, or with an empty or different appKey.
     */
    public static final int SIGN_NOT_MATCH = 50002;

    /**
     * Each authJSConfig call sets this to client_id + "_" + url as soon as the request is made,
     * before any reply; checkIsHasPermission compares the appKey argument of every gated call
     * against it. onDestroy resets it to an empty string.
     */
    private String appKey = "";
    /**
     * Becomes true only when the auth service answers with error code 0 and its data parses; every
     * other outcome sets it false. Each change is copied into CameraLauncher.isAuthSucess.
     */
    private boolean isAuthSucess = false;
    /**
     * Holds the context of the latest scan call so the broadcast receiver can answer it. It is not
     * cleared after the result is sent.
     */
    private CallbackContext scanContext;
    /**
     * Holds the context of the latest geolocation call; startLocate and the permission callbacks
     * read it when they fire, not when they are set up.
     */
    private CallbackContext locateContext;
    /**
     * Target of onSheetItemClickListener; both actionSheet and the long-item-list path of
     * setNaBarRight overwrite it.
     */
    private CallbackContext sheetContext;
    /**
     * Created in initialize and unregistered in onDestroy.
     */
    private BroadcastReceiver receiveBroadCast;
    /**
     * Static, so it is shared by every instance of this plugin. It is set from the "innerClient"
     * flag of a successful auth reply, read by trackEvent, and reset by the onDestroy of any
     * instance.
     */
    public static boolean isInnerClient = false;

    // 扫码结果广播的动作名
    private static final String QR_ACTION = "QRCodeImpl";

    @Override
    public int getPluginType() {
        return IUIViewPlugin.JCPDAILY;
    }

    /**
     * Registers the scan result receiver once per plugin instance, after the base class has set up
     * the Cordova references that getActivity relies on.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Forwards each QR_ACTION broadcast to the pending scan call as an OK result that carries
        // the scanned text.
        receiveBroadCast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(QR_ACTION, intent.getAction())) {
                    // The scanned text comes from the "result" extra and is sent as a plain
                    // string, not wrapped in a JSON object the way most other results here are.
                    String data = intent.getExtras().getString("result");
                    PluginResult mPlugResult = new PluginResult(PluginResult.Status.OK, data);
                    if (scanContext != null) { // a scan another plugin started, with no call of this one waiting
                        scanContext.sendPluginResult(mPlugResult);
                    }
                }
            }
        };
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(QR_ACTION);
        // Registering with the LocalBroadcastManager means only broadcasts sent inside this app
        // reach the receiver; it stays registered until onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiveBroadCast,localIntentFilter);
    }

    /**
     * Every action goes through checkProxy. When it returns false, Cordova answers the JavaScript
     * call as an invalid action.
     */
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        return checkProxy(action, args, callbackContext);
    }

    /**
     * 代理执行操作
     *
     * @param actionName      指令
     * @param args            指令的参数
     * @param callbackContext 回调上下文
     * @return 是否处理了该指令
     */
    private boolean checkProxy(String actionName, JSONArray args, CallbackContext callbackContext) {
        // Without a UI view plugin no action is handled and execute returns false.
        final IUIViewPlugin plugin = getUIViewPlugin();
        if (plugin == null) {
            return false;
        }
        // Uses the Cordova activity first and falls back to the foreground activity that
        // BaseActivity tracks.
        Activity activity = getActivity();
        if(activity == null){
            activity = BaseActivity.getForegroundActivity();
        }

        JSONObject jsonObject;
        try {
            // All parameters come from the first argument. optJSONObject gives null when that
            // argument is missing or not an object; branches that then call jsonObject.has throw,
            // and the outer catch turns this into a false return.
            jsonObject = args.optJSONObject(0);
            // valueOf throws for an action name with no enum constant; the empty catch at the end
            // swallows it, so an unknown action returns false.
            JCpdailyAction jCpdailyAction = JCpdailyAction.valueOf(actionName);

            //先判断是否需要鉴权
            if(jCpdailyAction.isNeedAuth()){
                 // When this returns false, checkIsHasPermission has already sent the error
                 // result. Returning true then marks the call as handled, so Cordova does not add
                 // a second, invalid-action reply.
                 boolean isHasPermission = checkIsHasPermission(jsonObject,jCpdailyAction,callbackContext);
                 if(!isHasPermission){
                     return true;
                 }
            }

            // authJSConfig has to reach this branch even when flagged as needing auth, which is
            // why checkIsHasPermission lets it through without checks.
            if (jCpdailyAction == JCpdailyAction.authJSConfig) {
                authJsConfig(jsonObject,callbackContext);
                return true;
            } else if (jCpdailyAction == JCpdailyAction.alert) {
                String title = "";
                String content = "";
                JSONArray btnTitles = null;
                if (jsonObject.has("title")) {
                    title = jsonObject.optString("title");
                }
                if (jsonObject.has("content")) {
                    content = jsonObject.optString("content");
                }
                if (jsonObject.has("btnTitles")) {
                    btnTitles = jsonObject.optJSONArray("btnTitles");
                }
                // Only the first two btnTitles entries are used, and optString gives an empty
                // string for a missing index. An empty title leaves that button out, so ["OK"]
                // gives only a left button that answers 0.
                alertView(callbackContext, activity, title, content, btnTitles == null ? "" : btnTitles.optString(0), btnTitles == null ? "" : btnTitles.optString(1));
                return true;
            } else if (jCpdailyAction == JCpdailyAction.toast) {
                String message = "";
                int time = 0;
                if (jsonObject.has("message")) {
                    message = jsonObject.optString("message");
                }
                if (jsonObject.has("time")) {
                    time = jsonObject.optInt("time");
                }
                showToast(activity, message, time);
                return true;
            } else if (jCpdailyAction == JCpdailyAction.loading) {
                // getBoolean throws when "show" is absent or not a boolean; that ends in the outer
                // catch and a false return.
                boolean isShow = jsonObject.getBoolean("show");
                showLoading(activity, isShow);
                return true;
            } else if (jCpdailyAction == JCpdailyAction.openWindow) {
                String url = "";
                if(jsonObject.has("url")){
                    url = jsonObject.getString("url");
                }
                // Opens the page with an empty title, and with an empty url when none is given; no
                // result is sent back to JavaScript.
                BrowsePageActivity.open("", url, false, "");
                return true;
            } else if (jCpdailyAction == JCpdailyAction.closeWindow) {
                if (jsonObject != null) {
                    // A toDeep of 0 also posts a CloseWebViewEvent on the default EventBus before
                    // this activity finishes; any other value, or no value, only finishes this
                    // activity.
                    if (jsonObject.has("toDeep")) {
                        int deep = jsonObject.getInt("toDeep");
                        if (deep == 0) {
                            EventBus.getDefault().post(new CloseWebViewEvent());
                        }
                    }
                }
                if(activity != null){
                    activity.finish();
                }
                // Hides the soft keyboard using the window token of the page's web view, after
                // finish has been requested on the activity.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getUIPluginProxy().getH5PageParameter().webView.getWindowToken(),0);
                return true;
            } else if (jCpdailyAction == JCpdailyAction.preViewImages) {
                // When "urls" is missing, images is null and the length call below throws, which
                // ends in a false return.
                JSONArray images = jsonObject.optJSONArray("urls");
                int showIndex = 0;
                if(jsonObject.has("showIndex")) {
                    showIndex = jsonObject.getInt("showIndex");
                }

                final String[] imagArrs = new String[images.length()];
                // The description array has the same length as the image array and every entry is
                // left null.
                final String[] desc = new String[images.length()];
                for (int i = 0; i < images.length(); i++) {
                    imagArrs[i] = images.getString(i);
                }
                preViewImages(activity,imagArrs,desc,showIndex);
                return true;
            } else if (jCpdailyAction == JCpdailyAction.takePhoto || jCpdailyAction == JCpdailyAction.takeCamera) {
                // PageHelper fills this list and then runs done, which builds the success result
                // from whatever the list holds at that moment.
                final List<String> images = new ArrayList<>();
                final CallbackContext photoContext = callbackContext;
                Runnable done = new Runnable() {
                    @Override
                    public void run() {
                        photoContext.success(UIViewPlugin.mediaResult(images));
                    }
                };
                if (jCpdailyAction == JCpdailyAction.takeCamera) {
                    PageHelper.openCamera(images, done);
                } else {
                    // takePhoto opens the picker with the given "limit", or 9 when it is absent or
                    // not a number; takeCamera ignores the limit.
                    PageHelper.openPhoto(jsonObject.optInt("limit", 9), images, done);
                }
                return true;
            } else if (jCpdailyAction == JCpdailyAction.scan) {
                // No result is sent here; the QR_ACTION broadcast receiver answers this context
                // once a scan reports back.
                scanContext = callbackContext;
                ScanUtils.startScan(activity, false);
                return true;
            } else if (jCpdailyAction == JCpdailyAction.actionSheet) {
                sheetContext = callbackContext;
                String mainTitle = "";
                JSONArray btnTitles = null;
                int destructiveIndex = 0;
                if(jsonObject.has("title")) {
                    mainTitle = jsonObject.optString("title");
                }
                if(jsonObject.has("btnTitles")) {
                    btnTitles = jsonObject.optJSONArray("btnTitles");
                }
                // With no "destructiveIndex" key the index stays 0, so the first item shows in
                // red. When the key is present but not a number, optInt falls back to -1, which
                // matches no item.
                if(jsonObject.has("destructiveIndex")) {
                    destructiveIndex = jsonObject.optInt("destructiveIndex",-1);
                }
                // A missing "btnTitles" leaves btnTitles null; actionSheet reads its length before
                // switching threads, so the exception surfaces here and the call returns false.
                actionSheet(activity,mainTitle,btnTitles,destructiveIndex);
                return true;
            } else if(jCpdailyAction == JCpdailyAction.webviewOnResume){
                try {
                    Map<String ,Object> map = new HashMap<>();
                    map.put("activity", getActivity());
                    map.put("callbackContext",callbackContext);
                    // Handled by the UI implementation plugin's customMethod, which receives the
                    // activity and the callback in the map; any exception from it becomes an error
                    // result instead of a false return.
                    plugin.customMethod(IUIViewPlugin.UIIMPL,actionName,args,map);
                } catch (Exception e) {
                    callbackContext.error("json解析错误");
                }
                return true;
            } else if(jCpdailyAction == JCpdailyAction.datePicker){
                // Type 1, 2 and 3 select the picker modes; any other value, including the 0 that a
                // missing "type" gives, shows nothing and sends no result.
                int type = jsonObject.optInt("type"); //1表示年月日 2表示年月日时分 3 表示时分
                String defaultDate = jsonObject.optString("defaultValue");
                datePicker(callbackContext,activity,type,defaultDate);
                return true;
            } else if(jCpdailyAction == JCpdailyAction.dateTimePicker){
                // Handled exactly like datePicker, with the same keys; only the type value selects
                // the picker mode.
                int type = jsonObject.optInt("type"); //1表示年月日 2表示年月日时分 3 表示时分
                String defaultDate = jsonObject.optString("defaultValue");
                datePicker(callbackContext,activity,type,defaultDate);
                return true;
            } else if(jCpdailyAction == JCpdailyAction.setNavbarTitle){
                String mainTitle = "";
                if(jsonObject.has("title")) {
                    mainTitle = jsonObject.optString("title");
                }
                setNavBarTitle(activity,callbackContext,mainTitle);
                return true;
            } else if(jCpdailyAction == JCpdailyAction.setNavbarLeft){
                String leftJson = "";
                if(jsonObject.has("backBtn")) {
                    leftJson = jsonObject.optString("backBtn");
                }
                // setNavBarLeft takes only the activity and the callback; it reroutes the back
                // button so that every tap reports to this callback.
                setNavBarLeft(activity,callbackContext);
                return true;
            } else if(jCpdailyAction == JCpdailyAction.setNavbarRight){
                JSONArray rightJsonArray = null;
                if(jsonObject.has("items")) {
                    rightJsonArray = jsonObject.optJSONArray("items");
                }
                // When "items" is missing or not an array, nothing changes and no result is sent.
                if(rightJsonArray != null) {
                    setNaBarRight(activity,callbackContext,rightJsonArray);
                }
                return true;
            } else if(jCpdailyAction == JCpdailyAction.toggleNavbar){
                // Defaults to showing the title bar when "show" is absent.
                boolean isVisibility = true;
                if(jsonObject.has("show")) {
                    isVisibility = jsonObject.optBoolean("show");
                }
                toogleNavBarTitle(activity,isVisibility);
                return true;
            } else if(jCpdailyAction == JCpdailyAction.getNetworkType){
                String netType = NetWorkUtil.getNetType();
                // A null or empty network type is reported as "NONE", in the shape {"result":
                // type}.
                if(TextUtils.isEmpty(netType)) {
                    netType = "NONE";
                }
                JSONObject json = new JSONObject();
                json.put("result",netType);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,json));
                return true;
            } else if(jCpdailyAction == JCpdailyAction.geolocation){
                // Stored before the permission check so the asynchronous location and permission
                // callbacks can answer this call.
                locateContext = callbackContext;
                boolean withReGeocodeFlag = false;
                if(jsonObject.has("withReGeocode")){
                   withReGeocodeFlag = jsonObject.optBoolean("withReGeocode");
                }
                // When GeoLocationUtil.isVivoDevice() is true, location services must also be
                // turned on for the location to start directly; otherwise the permission request
                // path runs. On other devices only the permission is checked.
                if(GeoLocationUtil.isVivoDevice()){
                    if(hasPermisssion() && GeoLocationUtil.isLocationEnabled()){
                        startLocate(withReGeocodeFlag);
                    } else {
                        requestPermissionLocation(withReGeocodeFlag);
                    }
                } else {
                    if(hasPermisssion()) {
                        startLocate(withReGeocodeFlag);
                    } else {
                        requestPermissionLocation(withReGeocodeFlag);
                    }
                }

                return true;
            } else if(jCpdailyAction == JCpdailyAction.launchApp){
                String scheme;
                // Without a "scheme" key nothing happens and no result is sent.
                if(jsonObject.has("scheme")){
                    scheme =  jsonObject.getString("scheme");
                    launchApp(scheme,activity);
                }
                return true;
            } else if(jCpdailyAction == JCpdailyAction.tel){
                String mobile = "";
                if(jsonObject.has("mobile")){
                    mobile = jsonObject.optString("mobile");
                }
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. An absent "mobile" gives the bare URI "tel:".
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mobile));
                cordova.getActivity().startActivity(intent);
                return true;
            } else if(jCpdailyAction == JCpdailyAction.getAppInfo){
                // Reported in the shape {"version": name}.
                String version = NetWorkUtil.getVersionName();
                JSONObject json = new JSONObject();
                json.put("version",version);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,json));
                return true;
            } else if(jCpdailyAction == JCpdailyAction.gotoSystemSetting){
                // Opens the system settings for this app; no result is sent back.
                PermissionUtils.openAppSettings();
                return true;
            } else if(jCpdailyAction == JCpdailyAction.checkPermissions) {
                String type = "";
                if(jsonObject.has("type")){
                    type = jsonObject.optString("type");
                }
                String[] permStr = null;
                // "location" requires both coarse and fine location. "microphone" and "camera"
                // each map to one permission. Any other type leaves permStr null and is answered
                // "denied".
                if (TextUtils.equals(type,"location")) {
                    permStr = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                } else if (TextUtils.equals(type, "microphone")) {
                    permStr = new String[]{Manifest.permission.RECORD_AUDIO};
                } else if (TextUtils.equals(type, "camera")) {
                    permStr = new String[]{Manifest.permission.CAMERA};
                }

                // Every listed permission must be granted: with only coarse location granted, a
                // "location" check answers "denied".
                if(permStr != null && hasPermisssion(permStr)){
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,"authorized"));
                } else{
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR,"denied"));
                }

                return true;
            } else if(jCpdailyAction == JCpdailyAction.trackEvent){
                // Only a successful auth whose reply data set innerClient lets tracking through;
                // every other caller gets NO_PERMISSION as errcode.
                if(isInnerClient) {
                    String id = "";
                    String parameter = "";
                    if(jsonObject.has("type")){
                        id = jsonObject.optString("type");
                    }
                    if(jsonObject.has("parameter")){
                        parameter = jsonObject.optString("parameter");
                    }
                    ShenCeHelper.trackJS(id,parameter);
                } else {
                    JSONObject errorJson = new JSONObject();
                    errorJson.put("errcode",NO_PERMISSION);
                    errorJson.put("errmsg","没有调用权限");
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, errorJson));
                }
                return true;
            }
        } catch (Exception e) {
        }

        // Reached for enum values that no branch handles and after any exception caught above;
        // Cordova then reports the action as invalid.
        return false;
    }

    /**
     * authJSConfig always passes. Any other call fails with SIGN_NOT_MATCH when auth has not
     * succeeded, when its appKey is missing or empty, or when its appKey differs. For example,
     * after auth with client_id "c1" and url "u", a gated call must send appKey "c1_u".
     */
    private boolean checkIsHasPermission(JSONObject jsonObject,JCpdailyAction action,CallbackContext callbackContext)
            throws JSONException {
        if(action == JCpdailyAction.authJSConfig){
            return true;
        }
        if(!isAuthSucess){
            JSONObject errorJson = new JSONObject();
            errorJson.put("errcode",SIGN_NOT_MATCH);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, errorJson));
            return false;
        } else {
            String key = jsonObject.optString("appKey");
            if(TextUtils.isEmpty(key)) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("errcode",SIGN_NOT_MATCH);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, errorJson));
                return false;
            } else{
                if(!TextUtils.equals(appKey,key)) {
                    JSONObject errorJson = new JSONObject();
                    errorJson.put("errcode",SIGN_NOT_MATCH);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, errorJson));
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Each of the five string fields becomes an empty string when its key is absent. The values go
     * to the JS auth API in one map, and the reply decides isAuthSucess and isInnerClient.
     */
    private void authJsConfig(JSONObject jsonObject, final CallbackContext callbackContext) throws JSONException{
        String clientId = "";
        String time = "";
        String nonce = "";
        String signString = "";
        String url = "";
        if(jsonObject.has("client_id")){
            clientId = jsonObject.getString("client_id");
        }
        if(jsonObject.has("timestamp")){
            time = jsonObject.getString("timestamp");
        }
        if(jsonObject.has("noncestr")) {
            nonce = jsonObject.getString("noncestr");
        }
        if(jsonObject.has("signature")) {
            signString = jsonObject.getString("signature");
        }
        if(jsonObject.has("url")) {
            url = jsonObject.getString("url");
        }

        // list stays null when "jsApiList" is absent, so the map then carries null for it. A
        // present but empty array gives an empty list, and every entry is sent as its string form.
        List list = null;
        if(jsonObject.has("jsApiList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("jsApiList");
             list = new ArrayList();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object item = jsonArray.get(i);
                    list.add(item.toString());
                }
            }
        }

        Map<String,Object> map = new HashMap<>();
        map.put("client_id",clientId);
        map.put("timestamp",time);
        map.put("noncestr",nonce);
        map.put("signature",signString);
        map.put("url",url);
        map.put("jsApiList",list);

        // The auth endpoint's base URL comes from the "jsAuthDomain" configuration entry.
        String baseUrl = ConfigUtils.getString(UIUtils.getContext(), "jsAuthDomain");
        // appKey changes as soon as the request is made, while isAuthSucess keeps its previous
        // value until the reply arrives.
        appKey = clientId + "_" + url;
        JsAuthApi jsAuthApi = ApiManager.getInstance().createForUrl(baseUrl, JsAuthApi.class);
        ApiManager.getInstance().makeObjectRequest(jsAuthApi.authJsApi(map), new ApiObserver<Wrapper<Object>>() {
            @Override
            public void onNextDo(Wrapper<Object> o) {
                int code = o.getErrCode();
                // An error code of 0 is the only success case.
                if (code == 0) {
                    isAuthSucess = true;
                    // The CameraLauncher static fields receive the same auth state, so that class
                    // sees the outcome of this plugin's auth call.
                    CameraLauncher.isAuthSucess = isAuthSucess;
                    CameraLauncher.appKey = appKey;
                    try {
                        // The reply data is serialized with the JSON library and then parsed again
                        // as an org.json object so the "innerClient" flag can be read; an absent
                        // flag counts as false.
                        JSONObject authData = new JSONObject(JSON.toJSONString(o.getData()));
                        isInnerClient = authData.has("innerClient") ? authData.optBoolean("innerClient") : false;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("appKey",appKey);
                        PluginResult mPlugResult = new PluginResult(PluginResult.Status.OK,jsonObject);
                        callbackContext.sendPluginResult(mPlugResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed counts as a failed auth, and the exception
                        // message goes back as the error.
                        isAuthSucess = false;
                        CameraLauncher.isAuthSucess = isAuthSucess;
                        callbackContext.error(String.valueOf(e.getMessage()));
                    }
                } else {
                    // A non-zero code fails the auth; the error result carries both the computed
                    // appKey and the service's errcode.
                    isAuthSucess = false;
                    CameraLauncher.isAuthSucess = isAuthSucess;
                    CameraLauncher.appKey = appKey;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("appKey",appKey);
                        jsonObject.put("errcode", o.getErrCode());
                        PluginResult mPlugResult = new PluginResult(PluginResult.Status.ERROR,jsonObject);
                        callbackContext.sendPluginResult(mPlugResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A transport or request failure also clears the auth state and is reported with
                // errcode -1.
                super.onError(throwable);
                isAuthSucess = false;
                CameraLauncher.isAuthSucess = isAuthSucess;
                CameraLauncher.appKey = appKey;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("errcode", -1);
                    PluginResult mPlugResult = new PluginResult(PluginResult.Status.ERROR, jsonObject);
                    callbackContext.sendPluginResult(mPlugResult);
                } catch (JSONException e) {

                }
            }
        });
    }

    /**
     * The left button answers 0 and the right answers 1; with both titles empty the dialog has no
     * buttons. The dialog is not shown when the activity is finishing, and then no result is ever
     * sent.
     */
    public void alertView(final CallbackContext callbackContext, final Activity activity, final String title, final String content, final String leftBtn, final String rightBtn) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageDialog dialog = new MessageDialog(activity);
                dialog.reset();
                dialog.setTitle(title);
                dialog.setMessage(content);
                if (!TextUtils.isEmpty(leftBtn)) {
                    dialog.setNegativeButton(leftBtn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callbackContext != null) {
                                callbackContext.success(0);
                            }
                        }
                    });
                }
                if (!TextUtils.isEmpty(rightBtn)) {
                    dialog.setPositiveButton(rightBtn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callbackContext != null) {
                                callbackContext.success(1);
                            }
                        }
                    });
                }
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Shows the message as a short toast on the UI thread; no result is sent back.
     */
    public void showToast(final Activity activity, final String message, final int message1) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Shows or dismisses the shared loading dialog on the UI thread; no result is sent back.
     */
    public void showLoading(final Activity activity, final boolean isShow) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    LoadingDialogUtils.show(activity);
                } else {
                    LoadingDialogUtils.dismiss();
                }
            }
        });
    }

    /**
     * Passes the images, the descriptions and the start position to PhotoActivity through the
     * bundle keys IMAGES, DESC and IMAGE_POSITION.
     */
    private void preViewImages(final Activity activity, final String[] urls,final String[] descArr,final int showIndex) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, PhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArray("DESC",descArr);
                bundle.putStringArray("IMAGES",urls);
                bundle.putInt("IMAGE_POSITION",showIndex);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The scheme is parsed as a URI whose "android" query parameter names the package and whose
     * "install" parameter gives a download page. For example, a query of android=com.a.b launches
     * package com.a.b when UrlRouter.isAvailable accepts it.
     */
    private void launchApp(String action,final Activity activity) {
        Uri uri = Uri.parse(action);
        String packageName = uri.getQueryParameter("android");
        String url = uri.getQueryParameter("install");
        if (UrlRouter.isAvailable(packageName)) {
            ClipboardUtils.launchPackage(activity,packageName);
        } else {
            // The not-installed toast is posted to the UI thread, while the download page below is
            // opened right away from the calling thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    android.widget.Toast.makeText(activity,"应用未安装",android.widget.Toast.LENGTH_SHORT).show();
                }
            });
            if (!TextUtils.isEmpty(url)) {
                // With no "install" parameter the user sees only the toast.
                BrowsePageActivity.open("应用下载", url);
            }
        }
    }

    /**
     * Shows a picker in the mode set by type, preset to defaultDate or to the current time, and
     * answers {"value": text} using the same pattern as the input.
     */
    public void datePicker(final CallbackContext callbackContext,final Activity activity, final int type,final String defaultDate) {
        activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            TimePickerView timePickerView = null;
            if(type == 1) {
                timePickerView = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
            } else if(type == 2) {
                timePickerView = new TimePickerView(activity, TimePickerView.Type.ALL);
            } else if(type == 3) {
                timePickerView = new TimePickerView(activity, TimePickerView.Type.HOURS_MINS);
            }
            if(timePickerView != null) {
                // An empty defaultDate presets the picker to the current time instead of parsing.
                if(StringUtils.isEmpty(defaultDate)) {
                    timePickerView.setTime(new Date());
                } else{
                    try {
                        // This starting pattern is always replaced for types 1 to 3, and no picker
                        // exists for any other type.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        if(type == 1) {
                            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        } else if(type == 2) {
                            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        } else if(type == 3) {
                            simpleDateFormat = new SimpleDateFormat("HH:mm");
                        }
                        // A defaultDate that does not match the type's pattern makes the call fail
                        // with the parse message, and no picker is shown.
                        Date date = simpleDateFormat.parse(defaultDate);
                        timePickerView.setTime(date);
                    }catch (Exception e) {
                        callbackContext.error(e.getMessage());
                        return;
                    }
                }

                // The picker wheels do not wrap around, and the picker can be dismissed;
                // dismissing it sends no result.
                timePickerView.setCyclic(false);
                timePickerView.setCancelable(true);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        if (callbackContext != null) {
                            // The output pattern matches the input pattern, so a type 3 pick comes
                            // back in "HH:mm" form.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            if(type == 1) {
                                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            } else if(type == 2) {
                                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            } else if(type == 3) {
                                simpleDateFormat = new SimpleDateFormat("HH:mm");
                            }
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("value",simpleDateFormat.format(date));
                                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK,jsonObject);
                                callbackContext.sendPluginResult(pluginResult);
                            } catch (JSONException e) {
                            }
                        }

                    }
                });
                timePickerView.show();
            }
        }
    });

}

    /**
     * count is read on the calling thread, so a null btnTitles throws to the caller before
     * anything runs on the UI thread. The item whose index equals destructiveIndex is shown in
     * red; -1 marks none.
     */
    public void actionSheet(final Activity activity, final String title, final JSONArray btnTitles, final int destructiveIndex) {
        final int count = btnTitles.length();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity).builder();
                actionSheetDialog.setTitle(title);
                for (int i = 0; i < count; i++) {
                    if (destructiveIndex == i) {
                        actionSheetDialog.addSheetItem(btnTitles.optString(i), ActionSheetDialog.SheetItemColor.Red,
                                onSheetItemClickListener);
                    } else {
                        actionSheetDialog.addSheetItem(btnTitles.optString(i), null,
                                onSheetItemClickListener);
                    }
                }
                actionSheetDialog.show();
            }
        });
    }

    private void startLocate(final boolean withReGeocode) {
        // Requests a location and always answers OK with latitude and longitude, plus address,
        // province, city, district, street name and street number when withReGeocode is set.
        LocationUtil.getInstance().requestLocation(new LocationUtil.onLocationChanger() {
            @Override
            public void getBDLocation(BDLocation bdLocation) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    if(bdLocation != null){
                        if(withReGeocode) {
                            jsonObject.put("address",bdLocation.getAddrStr());
                            jsonObject.put("province",bdLocation.getProvince());
                            jsonObject.put("city",bdLocation.getCity());
                            jsonObject.put("district",bdLocation.getDistrict());
                            jsonObject.put("streetName",bdLocation.getStreet());
                            jsonObject.put("streetNumber",bdLocation.getStreetNumber());
                            jsonObject.put("latitude",bdLocation.getLatitude());
                            jsonObject.put("longitude",bdLocation.getLongitude());
                        } else {
                            jsonObject.put("latitude",bdLocation.getLatitude());
                            jsonObject.put("longitude",bdLocation.getLongitude());
                        }

                    }else{
                        // A null location is reported as 0.0, 0.0 with an OK status, not as an
                        // error.
                        jsonObject.put("latitude",0.0);
                        jsonObject.put("longitude",0.0);
                    }
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK,jsonObject);
                    // locateContext is read when the location arrives, so if another geolocation
                    // call came in meanwhile, this result goes to the newer call's callback.
                    locateContext.sendPluginResult(pluginResult);
                }catch (JSONException e){

                }

            }
        }, false);
    }

    /**
     * Asks for the location permission group. A grant starts locating; a denial or a cancel of the
     * repeated prompt answers locateContext with the fixed failure message.
     */
    private void requestPermissionLocation(final boolean withReGeocode) {
        String[] items = new String[1];
        items[0] = Manifest.permission_group.LOCATION;
        PermissionHelper.requestPermissions(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                startLocate(withReGeocode);
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                locateContext.error("定位失败");
            }
        }, new PermissionHelper.OnPermissionAgainCancelListener() {
            @Override
            public void onPermissionAgainCancel() {
                locateContext.error("定位失败");
            }
        }, true, "定位", items);
    }

    private void setNavBarLeft(final Activity activity, final CallbackContext callbackContext) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each tap sends an empty OK result with keepCallback set, so the same JavaScript
                // callback fires on every tap until another call replaces the listener.
                getUIPluginProxy().getH5PageParameter().backBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                        pluginResult.setKeepCallback(true);
                        callbackContext.sendPluginResult(pluginResult);
                    }
                });
            }
        });
    }

    private void setNavBarTitle(final Activity activity, final CallbackContext callbackContext, final String mainTitle) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty title answers ERROR and leaves the current title unchanged.
                if(!TextUtils.isEmpty(mainTitle)) {
                    getUIPluginProxy().getH5PageParameter().mainTitleTv.setVisibility(View.VISIBLE);
                    getUIPluginProxy().getH5PageParameter().mainTitleTv.setText(mainTitle);
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                    callbackContext.sendPluginResult(pluginResult);
                } else {
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR);
                    callbackContext.sendPluginResult(pluginResult);
                }

            }
        });
    }

    /**
     * One item fills rightImg1 and two items fill rightImg1 and rightImg2. Three or more items
     * become an action sheet of their titles, whose picks report a zero-based index through
     * sheetContext. An empty array sends no result.
     */
    private void setNaBarRight(final Activity activity, CallbackContext callbackContext, JSONArray jsonArray) {
        if(jsonArray.length() == 0){
            return;
        } else if(jsonArray.length() <= 1){
            setButtonOld(callbackContext,activity,getUIPluginProxy().getH5PageParameter().rightImg1, jsonArray.optJSONObject(0));
        } else if(jsonArray.length() < 3) {
            setButtonOld(callbackContext,activity,getUIPluginProxy().getH5PageParameter().rightImg1, jsonArray.optJSONObject(0));
            setButtonOld(callbackContext,activity,getUIPluginProxy().getH5PageParameter().rightImg2, jsonArray.optJSONObject(1));
        } else if(jsonArray.length() >= 3) {
            JSONArray arr = new JSONArray();
            for (int i = 0;i < jsonArray.length();i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if(jsonObject != null) {
                    String title = "";
                    if (jsonObject.has("title")) {
                        title = jsonObject.optString("title");
                    }
                    try {
                        // Each title keeps the index of its item, so the index the sheet reports
                        // matches the position in the items array.
                        arr.put(i,title);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Taking over sheetContext means a sheet opened earlier now reports its clicks to this
            // callback.
            sheetContext = callbackContext;
            // An index of -1 keeps every item in the default colour.
            actionSheet(activity,"",arr,-1);
        }
    }

    /**
     * Hides the feedback text when the page parameters exist, shows the button, loads its image
     * from the item's "icon" value, and makes each tap send an empty OK result with keepCallback
     * set.
     */
    private void setButtonOld(final CallbackContext callbackContext,final Activity activity, final ImageView button, final JSONObject jsonObject) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(getUIPluginProxy().getH5PageParameter() != null) {
                    TextView textView = getUIPluginProxy().getH5PageParameter().feedBackTv;
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                }
                button.setVisibility(View.VISIBLE);
                ImageLoader.with(UIUtils.getContext())
                        .load(jsonObject.optString("icon"))
                        .into(button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callbackContext != null) {
                            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                            pluginResult.setKeepCallback(true);
                            callbackContext.sendPluginResult(pluginResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * GONE removes the title bar from the layout rather than only hiding it; no result is sent
     * back.
     */
    private void toogleNavBarTitle(final Activity activity, final boolean isShow) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getUIPluginProxy().getH5PageParameter().titleBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * @param requsetPermession 判断是否拥有全部这些权限
     */
    public boolean hasPermisssion(String[] requsetPermession) {
        // An empty array passes, since no permission can fail the check.
        for (String p : requsetPermession) {
            if (!org.apache.cordova.PermissionHelper.hasPermission(this,p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the auth state, including the static isInnerClient shared by all instances, and
     * removes the receiver that initialize registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        appKey = "";
        isAuthSucess = false;
        isInnerClient = false;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiveBroadCast);
    }
}
