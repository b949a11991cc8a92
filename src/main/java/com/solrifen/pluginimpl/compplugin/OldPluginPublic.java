/*
 * Bridges old H5 pages running in a Cordova SystemWebView to the hosting Activity through
 * @JavascriptInterface methods: title bar, navigation, toasts and dialogs, HTTP requests, file
 * download and preview, camera and album, uploads, location and maps, and cached login data.
 * setPluginProxy must run first; it stores the Activity, its IUIPluginProxy view and the web view,
 * reads intent extras and installs download and URL hooks. Bridge calls arrive on a background
 * thread, so view work is posted to the UI thread. Results go back to the page by loading
 * "javascript:callback(...)" URLs, and onActivityResult handles results for screens started with
 * this object as the activity-result hook.
 */
package com.solrifen.pluginimpl.compplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.DownloadSuccess;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.UploadFileItem;
import com.module.basis.comm.publicclazz.UploadFileListener;
import com.module.basis.comm.publicclazz.UploadFileParameter;
import com.module.basis.util.sp.SPCacheUtil;
import com.solrifen.mampshell.R;
import com.solrifen.pluginimpl.IUIPluginProxy;
import com.belnevia.widget.file.FileDisplayActivity;
import com.belnevia.widget.gallery.PhotoActivity;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.engine.IShouldOverrideUrlLoading;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.H5PageParameter;
import unnamed.ConfigUtils;
import unnamed.SignUtil;
import unnamed.UploadUtil;

/**
 * 供旧版H5页面调用的native方法
 */
public class OldPluginPublic implements IActivityResultHook{

    /**
     * Event category passed to trackEvent by every bridge method, paired with that method's own
     * name.
     */
    public final static String SERVICE_NAME = "CDVWebview";
    /**
     * Cache key that openToken reads through loadSpCache.
     */
    public final static String TOKEN = "SCC_ST";
    /**
     * webview cookie 缓存标记
     */
    public static final String WEBVIEW_COOKIE_SP_LABEL = "webview_cookie_sp_label";
    /**
     * Log tag prefix; it is public and not final, so any code can change it.
     */
    public static String TAG = "OldPluginPublic ## ";
    /**
     * Request code used by initGPS for the location settings screen; onActivityResult takes no
     * action for it.
     */
    private static final int REQUEST_CODE_GPS = 0x1001;
    /**
     * Request code handled in onActivityResult, where its case only breaks.
     */
    private static final int REQUEST_CODE_OA_SIGN = 0x1003;
    /**
     * Host Activity; set only by setPluginProxy and used by nearly every method, so calls made
     * before setPluginProxy fail.
     */
    private Activity mActivity;
    /**
     * The same Activity seen as IUIPluginProxy; gives access to H5PageParameter (title bar views,
     * web view) and to the UI plugin implementation.
     */
    public IUIPluginProxy mUIPluginProxy;
    /**
     * Web view that receives every JavaScript callback; stays null if H5PageParameter has no web
     * view.
     */
    public SystemWebView systemWebView;
    /**
     * Value of the "html" intent extra, read by getIntentData.
     */
    private String mUrl;
    private String mTitle;
    /**
     * Value of the "signature" intent extra; when non-empty, getSignUser returns it instead of the
     * cached login data.
     */
    private String mSignature;
    /**
     * Lazily filled from the "callbackparms" extra by getCallbackParams.
     */
    private String mCallbackparms;

    /**
     * Created once, but camera, album and scan methods call init before each use, so the module
     * always holds the current Activity and this bridge.
     */
    private MediaModule mMediaModule = new MediaModule();
    /**
     * Like mMediaModule, re-initialised with this bridge before most location and map calls.
     */
    private BaiduLocationModule mBaiduLocationModule = new BaiduLocationModule();
    /**
     * Loaded when the confirm button of showAlertDialog is pressed, so the page must define a
     * global clickConfirm function.
     */
    public final static String DIALOG_RIGHT_BUTTON_CLICK_URL = "javascript:clickConfirm()";

    /**
     * Read from the "is_root_page" extra; XiexinOpenNewWebView starts child pages with false.
     */
    private boolean isRootPage;
    /**
     * Entry point that wires the bridge to its host. A null Activity or one that is not an
     * IUIPluginProxy leaves every field unset. If no web view is found, mActivity and
     * mUIPluginProxy are still set but initConfig is skipped, so no download or URL hooks are
     * installed.
     */
    public void setPluginProxy(Activity activity) {
        if (activity != null && activity instanceof IUIPluginProxy) {
            mUIPluginProxy = (IUIPluginProxy) activity;
            this.mActivity = activity;
            H5PageParameter h5PageParameter = mUIPluginProxy.getH5PageParameter();
            if (null != h5PageParameter) {
                // The cast needs H5PageParameter.webView to be a SystemWebView; any other view
                // type throws ClassCastException here.
                systemWebView = (SystemWebView) h5PageParameter.webView;
            }
            if(systemWebView == null){
                return;
            }
            initConfig();
        }
    }

    /**
     * Reads intent extras first, then installs the download listener and the URL override hook,
     * and finally binds the media module to this bridge.
     */
    private void initConfig() {
        getIntentData();
        systemWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // guessFileName builds a name from Content-Disposition, the URL path or the MIME
                // type; URLDecoder then turns percent escapes, and '+' as a space, into plain
                // characters before the name is used on disk.
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                // An empty filePath saves into the root of the JS app directory, and an empty
                // callback means the page is not notified.
                downLoadFile(url, "", URLDecoder.decode(fileName), "");
            }
        });
        systemWebView.getmCustomViewClient().setShouldOverrideUrlLoading(new IShouldOverrideUrlLoading() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                String lowerUrl = url.toLowerCase();
                if (lowerUrl.endsWith(".jpeg") || lowerUrl.endsWith(".jpg")
                        || lowerUrl.endsWith(".png")) {
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    downLoadFile(url, "", Uri.decode(fileName), "");
                    return true;
                } else if (url.startsWith("campusnextins") || url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mActivity.startActivity(intent);
                    return true;
                }
                // False lets the web view load the URL itself.
                return false;
            }
        });
        mMediaModule.init(mActivity, this);
    }

    /**
     * Called from initConfig; any extra that is absent leaves its field null, except isRootPage,
     * which defaults to true.
     */
    public void getIntentData() {
        mUrl = mActivity.getIntent().getStringExtra("html");
        mTitle = mActivity.getIntent().getStringExtra("titletext");
        mSignature = mActivity.getIntent().getStringExtra("signature");
        signatureForXieXin = mActivity.getIntent().getStringExtra("signatureForXieXin");
        isRootPage = mActivity.getIntent().getBooleanExtra("is_root_page", true);
    }

    /**
     * Passes the cached "login_userinfo" string through Des3.decode, parses it into LoginUserInfo
     * and maps selected fields into a fixed JSON shape. Returns "" when the cache is empty or the
     * JSON cannot be built.
     */
    @JavascriptInterface
    public String getUserInfo() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getUserInfo");

        String loginUserInfoJson = Des3.decode(ModuleCommImpl.getInstance().loadSpCache("login_userinfo", String.class, ""));
        if(!TextUtils.isEmpty(loginUserInfoJson)){
            LoginUserInfo loginUserInfo = ModuleCommImpl.getInstance().parseObject(loginUserInfoJson, LoginUserInfo.class);
            JSONObject object ;
            try {
                object = new JSONObject();
                object.put("userId", loginUserInfo.studentNo);
                object.put("name", loginUserInfo.name);
                // In org.json, putting a null value removes the key, so userDept, userClass and
                // phone never appear in the returned string.
                object.put("userDept", null);
                object.put("userClass", null);
                // Gender maps to "1" when empty, null or "male" in any case, and to "2" for any
                // other value; for example "Female" gives "2" and "" gives "1".
                object.put("sexCode", !TextUtils.isEmpty(loginUserInfo.gender) && !loginUserInfo.gender.equalsIgnoreCase("male") ? "2" : "1");
                // Uses the same condition as sexCode so the code and the label always agree.
                object.put("sexName",!TextUtils.isEmpty(loginUserInfo.gender) && !loginUserInfo.gender.equalsIgnoreCase("male") ? "女" : "男");
                object.put("userType", loginUserInfo.userSrcType);
                object.put("userTypeStr", loginUserInfo.userRole);
                object.put("phone", null);
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only when a JSONException was thrown while building the object.
            return "";
        }else{
            return "";
        }
    }

    /**
     * 1.控制返回按钮,判断WebView是否可以返回
     */
    @JavascriptInterface
    public void setLeftBtnGoHistory() {
        // Replaces the click handler of the back layout. Clicking goes one step back in the web
        // history and reveals the close layout, so the user can leave the whole page; with no
        // history left it falls back to the Activity's onBackPressed.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "setLeftBtnGoHistory");
        LinearLayout comp_tit_back = mUIPluginProxy.getH5PageParameter().backLl;
        final LinearLayout comp_tit_close = mUIPluginProxy.getH5PageParameter().closeLl;
        comp_tit_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (systemWebView != null && systemWebView.canGoBack()) {
                    systemWebView.goBack();
                    comp_tit_close.setVisibility(View.VISIBLE);
                } else {
                    mActivity.onBackPressed();
                }
            }
        });

    }


    /**
     * 设置右边的按钮是否显示
     *
     * @param isVisible
     */
    @JavascriptInterface
    public void setRightBtnVisible(final boolean isVisible) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "setRightBtnVisible");
        final Button rightButton = mUIPluginProxy.getH5PageParameter().rightBtn1;
        // Visibility changes must happen on the UI thread, so the change is posted to the button's
        // own queue.
        rightButton.post(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    // GONE also frees the button's space in the layout, unlike INVISIBLE.
                    rightButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置右边按钮的文本
     *
     * @param text
     */
    @JavascriptInterface
    public void setRightBtnText(final String text) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "setRightBtnText");
        final Button rightButton = mUIPluginProxy.getH5PageParameter().rightBtn1;
        rightButton.post(new Runnable() {
            @Override
            public void run() {
                rightButton.setText(text);
            }

        });
    }

    /**
     * 通过路径设置背景图片
     *
     * @param fileName
     */

    @JavascriptInterface
    public void setRightBtnImage(String fileName) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "setRightBtnImage");
        // The image path is relative to the JS app directory; "icons/r.png" becomes
        // "<jsAppPath>/icons/r.png".
        final String imgSDPath = ModuleCommImpl.getInstance().getFileJsAppPath() + "/" + fileName;
        if (ModuleCommImpl.getInstance().isDebug()) {
            ModuleCommImpl.getInstance().i(TAG + imgSDPath);
        }
        final Button rightButton = mUIPluginProxy.getH5PageParameter().rightBtn1;
        rightButton.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // decodeFile returns null for a missing or undecodable file; the drawable then
                    // draws nothing and the button background appears empty, without any
                    // exception.
                    Bitmap bitmap = BitmapFactory.decodeFile(imgSDPath);
                    BitmapDrawable bmpDraw = new BitmapDrawable(mActivity.getApplication().getResources(), bitmap);
                    rightButton.setBackgroundDrawable(bmpDraw);
                } catch (Exception e) {
                    if (ModuleCommImpl.getInstance().isDebug()) {
                        Log.e(TAG, "e--->" + e.getMessage());
                    }
                }
            }

        });
    }

    /**
     * 设置进度条
     *
     * @param isVisible
     */
    @JavascriptInterface
    public void setProgressBar(boolean isVisible) {
        // Only records the event; the visibility argument is not used.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "setProgressBar");
        //native端 未实现
    }

    /**
     * 打开新的webview
     */
    @JavascriptInterface
    public void openWebView(String url, int flag, String titleTxt) {
        // Maps the page's URL to a loadable one and opens it in a new instance of the host
        // Activity.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "openWebView");
        String jsURL = url;
        if (url.startsWith("res:")) {
            String[] info = url.split("res:");
            jsURL = "file://" + ModuleCommImpl.getInstance().getFileJsAppPath() + "/" + info[1];
        } else if (url.startsWith("server:")) {
            // A "server:" URL becomes an empty string, so the new page is started with an empty
            // "url" extra.
            jsURL = "";
        } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
            jsURL = "file://" + ModuleCommImpl.getInstance().getFileJsAppPath() + "/" + url;
        }
        if (ModuleCommImpl.getInstance().isDebug()) {
            Log.d(TAG, "jsURL: " + jsURL);
        }
        jsURL = jsURL.split("\\?")[0];
        openNewBrowsePage(jsURL, titleTxt);
    }

    /**
     * Starts another instance of the same Activity class with the URL under "url" and the title
     * under "title"; these keys differ from the "html" and "titletext" read by getIntentData.
     */
    private void openNewBrowsePage(final String url, final String titleTxt) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mActivity == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, mActivity.getClass());
                intent.putExtra("url", url);
                intent.putExtra("title", titleTxt);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 获取 回调参数
     */
    @JavascriptInterface
    public String getCallbackParams() {
        // Returns the cached value once it is non-empty; while it is empty, each call reads the
        // "callbackparms" extra again, and the method returns null if that extra is absent.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getCallbackParams");
        if (TextUtils.isEmpty(mCallbackparms)) {
            try {
                mCallbackparms = mActivity.getIntent().getStringExtra("callbackparms");
            } catch (Exception e) {
                Log.e(TAG, "e--->" + e.getMessage());
            }
        }
        return mCallbackparms;
    }

    /**
     * 设置标题
     *
     * @param text
     */

    @JavascriptInterface
    public void setTitleTxt(final String text) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "setTitleTxt");
        // The text change is posted to the TextView because bridge calls do not run on the UI
        // thread.
        final TextView titleText = mUIPluginProxy.getH5PageParameter().titleTv;
        titleText.post(new Runnable() {
            @Override
            public void run() {
                titleText.setText(text);
            }
        });
    }

    @JavascriptInterface
    public String getServerUrl() {
        // Also used by getJsonByGet as the prefix for relative URLs.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getServerUrl");
        return ModuleCommImpl.mOldPublicJsServerUrl;
    }

    /**
     * 提示信息
     *
     * @param text
     */

    @JavascriptInterface
    public void showToast(final String text) {
        // Toasts must be created on a thread with a Looper, so creation is moved to the UI thread;
        // the application context is used for the toast.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "showToast");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });

    }


    @JavascriptInterface
    public void getJsonByGet(String url, final String callbackjs, final String syn) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getJsonByGet");
        // Anything not starting with "http" (this includes "https") is treated as relative, so
        // "/api/x" becomes getServerUrl() + "/api/x"; the substring call needs at least four
        // characters.
        if (!url.substring(0, 4).equals("http")) {
            url = getServerUrl() + url;
        }
        Log.e(TAG, "getJsonByGet: " + url);
        if (syn.equalsIgnoreCase("post") || syn.equalsIgnoreCase("get")) {
            // The first element of requestNetwork's Object[] result is the response body, cast to
            // String.
            final String resultJson = (String) ModuleCommImpl.getInstance().requestNetwork(syn, url, null, null)[0];
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (callbackjs != null && systemWebView != null) {
                        // The body is inserted without quotes, so it is evaluated as a JavaScript
                        // expression; a JSON body {"a":1} calls cb({"a":1}) with an object.
                        systemWebView.loadUrl("javascript:" + callbackjs + "(" + resultJson + ")");
                    }
                }
            });
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // showToast posts to the UI thread itself, so this call is posted twice.
                    showToast(mActivity.getString(R.string.err_nonetwork));
                }
            });
        }
    }

    /**
     * Dispatches by prefix; null and unmatched schemes are ignored silently.
     */
    @JavascriptInterface
    public void callSystemAbility(String url) {
        //tel: 打电话 ;sms: 发短信; mailto: 发邮件
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "callSystemAbility");
        if (ModuleCommImpl.getInstance().isDebug()) {
            Log.d(TAG, "callSystemAbility url : " + url);
        }
        if (url != null) {
            if (url.startsWith("tel:")) {
                // Splitting "tel:10086" on "tel:" gives ["", "10086"], and element 1 is the
                // number.
                String[] info = url.split("tel:");

                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + info[1]));
                mActivity.startActivity(intent);

            } else if (url.startsWith("sms:")) {
                String[] info = url.split("sms:");
                // The "sms:" prefix is rewritten to "smsto:" for ACTION_SENDTO, so "sms:10086"
                // becomes "smsto:10086".
                Uri smsToUri = Uri.parse("smsto:" + info[1]);
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                mActivity.startActivity(intent);

            } else if (url.startsWith("mailto:")) {
                String[] info = url.split("mailto:");
                Uri smsToUri = Uri.parse("mailto:" + info[1]);
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                mActivity.startActivity(intent);

            }
        }
    }

    @JavascriptInterface
    public boolean checkInternetConnected() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "checkInternetConnected");
        // Delegates the connectivity check to the UI plugin implementation's isNet.
        return mUIPluginProxy.getUIPluginImpl().isNet();
    }


    @JavascriptInterface
    public void callSysCamera(final String callbackjs, int flag) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "callSysCamera");
        if (ModuleCommImpl.getInstance().isDebug()) {
            Log.d(TAG, "callSysCamera : " + callbackjs + " flag : " + flag);
        }
        mMediaModule.init(mActivity, this);
        mMediaModule.callbackjs = callbackjs;
        mMediaModule.isCompress = false;
        if (flag == 0) {
            mMediaModule.doCamera();
        } else if (flag == 1) {
            mMediaModule.doCamera(MediaModule.FLAG_IMAGE_AVATAR);
        } else if (flag == 2) {
            mMediaModule.isCompress = true;
            mMediaModule.doCamera();
        } else {
            mMediaModule.doCamera();
        }
    }

    @JavascriptInterface
    public void callSysAlbum(final String callbackjs, int flag) {

        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "callSysAlbum");
        if (ModuleCommImpl.getInstance().isDebug()) {
            Log.d(TAG, "callSysAlbum : " + callbackjs + " flag : " + flag);
        }
        mMediaModule.init(mActivity, this);
        mMediaModule.callbackjs = callbackjs;
        mMediaModule.isCompress = false;
        if (flag == 0) {
            mMediaModule.doGallery();
        } else if (flag == 1) {
            mMediaModule.doGallery(MediaModule.FLAG_IMAGE_AVATAR);
        } else if (flag == 2) {
            mMediaModule.isCompress = true;
            mMediaModule.doGallery();
        } else {
            mMediaModule.doGallery();
        }
    }

    /**
     * NAME js端设置缓存key值
     */
    @JavascriptInterface
    public void setKeyValue(String key, String value) {
        // Values live in the "js" SharedPreferences file, which also holds pageChangeFlag (goBack,
        // refreshPrevPage) and the cookie read by getWebViewCookies.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "setKeyValue");
        // 获取文件编辑器
        SharedPreferences.Editor editor = mActivity.getSharedPreferences("js", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // 提交保存
        editor.commit();
    }

    /**
     * key 获取js端设置缓存值
     */
    @JavascriptInterface
    public String getKeyValue(String key) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getKeyValue");
        // Returns "" for a key that was never set.
        return mActivity.getSharedPreferences("js", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * 设置页面返回标志后返回
     */
    @JavascriptInterface
    public void goBack() {
        // Sets pageChangeFlag to "1" before leaving, so the previous page can read it through
        // getKeyValue and refresh.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "goBack");
        // 获取文件编辑器
        SharedPreferences.Editor editor = mActivity.getSharedPreferences("js", Context.MODE_PRIVATE).edit();
        editor.putString("pageChangeFlag", "1");
        // 提交保存
        editor.commit();
        mActivity.onBackPressed();
    }

    @JavascriptInterface
    public void downLoadFile(final String url, final String filePath, final String fileName, final String jscallback) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "downLoadFile");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downLoadFile(url, filePath, fileName, jscallback, "");
            }
        });
    }

    /**
     * 二维码扫描功能
     *
     * @param jscallback
     */
    @JavascriptInterface
    public void twoDimension(final String jscallback) {
        // The callback is stored on the module and also passed to twoDimension; the scan is
        // started on the UI thread.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "twoDimension");
        mMediaModule.init(mActivity, this);
        mMediaModule.callbackjs = jscallback;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMediaModule.twoDimension(jscallback);
            }
        });
    }

    @JavascriptInterface
    public void gotoRootDetail() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "gotoRootDetail");
        //native端 未实现
    }

    @JavascriptInterface
    public void setCancelProgressBar(boolean isShow) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "setCancelProgressBar");
        //native端 未实现
    }

    private String getResouceString(int resId) {
        return mActivity.getString(resId);
    }

    /**
     * Canonical paths resolve "." and ".." segments and symlinks before the comparison. With base
     * "/d/js", "/d/js/a/../b" is inside and "/d/js/../x" is not. "/d/jsx/a" is also rejected
     * because the separator is required after the base. An IOException counts as outside.
     */
    private boolean isInsideDir(String baseDir, String target) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String path = new File(target).getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Resolves the target directory, builds a URL-specific file name, and opens an already
     * downloaded copy if one exists. Otherwise it downloads on a worker thread, opens the result
     * and notifies the page. Callers in this class reach it on the UI thread.
     */
    public void downLoadFile(final String url, final String filePath, final String fileName, final String jscallback, final String extract) {
        if (ModuleCommImpl.getInstance().isDebug()) {
            Log.d(TAG, "downLoadFile url: " + url);
        }
        final String sdPath;
        // filePath is a subdirectory relative to the JS app directory.
        if (!TextUtils.isEmpty(filePath)) {
            sdPath = ModuleCommImpl.getInstance().getFileJsAppPath() + "/" + filePath;
        } else {
            sdPath = ModuleCommImpl.getInstance().getFileJsAppPath();
        }
        // Rejects a filePath such as "../x" that would leave the JS app directory.
        if (!isInsideDir(ModuleCommImpl.getInstance().getFileJsAppPath(), sdPath)) {
            showToast(getResouceString(R.string.public_download_err));
            return;
        }

        File path = new File(sdPath);
        // 目录不存在则创建
        if (!path.exists()) {
            if (!path.mkdirs()) {
                Toast.makeText(mActivity, "无法创建文件，下载失败！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Prefixing the first 8 characters of SignUtil.hash(url) keeps equal names from different
        // URLs apart, while the same URL maps to the same file, e.g. "ab12cd34_report.pdf".
        String cJsfileName = SignUtil.hash(url).substring(0, 8) + "_" + fileName;

        // The extension is appended with a dot unless the name already ends with it: "report" plus
        // "pdf" gives "report.pdf", and "report.pdf" stays unchanged.
        if (!TextUtils.isEmpty(cJsfileName) && !TextUtils.isEmpty(extract) && !cJsfileName.endsWith(extract)) {
            cJsfileName += "." + extract;
        }
        final String fileOutPut = sdPath + File.separator + cJsfileName;
        // Checked again because fileName itself may contain "../" segments.
        if (!isInsideDir(ModuleCommImpl.getInstance().getFileJsAppPath(), fileOutPut)) {
            showToast(getResouceString(R.string.public_download_err));
            return;
        }
        // Maps the intended path to the path download() actually wrote when the two differ; the
        // mapping is stored by the success callback.
        String fileCache = SPCacheUtil.getString(fileOutPut, "");
        File file;
        if (TextUtils.isEmpty(fileCache)) {
            file = new File(fileOutPut);
        } else {
            file = new File(fileCache);
        }
        //已下载且不是 .do 后缀的文件直接打开
        if (file.exists() && file.length() > 0 && !file.getName().endsWith(".do")) {
            openFile(mActivity, file, extract);
            ModuleCommImpl.getInstance().closeCrrentDialog();
            return;
        }
        final Activity activity = mActivity;
        // The progress dialog is closed on both the success path and the failure path.
        ModuleCommImpl.getInstance().showProgressDialog(activity, mActivity.getString(R.string.public_data_upload), false, null);
        ModuleCommImpl.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                ModuleCommImpl.getInstance().download(url, fileOutPut, new DownloadSuccess() {
                    @Override
                    public void success(String downloadFile, String fileExt) {
                        // Stores the mapping only when the saved path differs from fileOutPut, so
                        // later calls find the real file.
                        if (!downloadFile.equalsIgnoreCase(fileOutPut)) {
                            SPCacheUtil.putString(fileOutPut, downloadFile);
                        }
                        // An explicit extension from the caller takes precedence over the one
                        // reported by the download.
                        openFile(mActivity, new File(downloadFile), TextUtils.isEmpty(extract) ? fileExt : extract);
                        ModuleCommImpl.getInstance().closeCrrentDialog();
                        // Skips empty callbacks and the literal "undefined", which is what a
                        // JavaScript undefined becomes when passed as a string. The page receives
                        // fileOutPut, not the real downloadFile path.
                        if (!TextUtils.isEmpty(jscallback) && !"undefined".equals(jscallback)) {
                            systemWebView.loadUrl("javascript:" + jscallback + "('" + fileOutPut + "')");
                        }
                    }

                }, new Runnable() {
                    @Override
                    public void run() {
                        // Failure path: closes the dialog and shows the download error toast.
                        ModuleCommImpl.getInstance().closeCrrentDialog();
                        showToast(getResouceString(R.string.public_download_err));
                    }
                });
            }
        });

    }

    /**
     * Opens the file by absolute path and name in FileDisplayActivity.
     */
    private void openFile(Activity activity, File file, String extract) {
        //打开文件
        FileDisplayActivity.actionStart(activity, file.getAbsolutePath(), file.getName());
    }

    private void showNetworkerrorLayout() {
        showToast(getResouceString(R.string.exception_no_network));
    }

    //=====================内部类 上传图片返回文件 Start==========================================
    static class UploadEntity implements Serializable {

        private long id;

        private UploadEntity() {
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

    }

    //=====================内部类 上传图片返回文件 End============================================
    @JavascriptInterface
    public void showAlert() {
        // Replaces the web view client with a wrapper around the current custom client. The
        // wrapper adds the same image and scheme interception as initConfig, a title fallback, an
        // inline SSL error page and a network error toast; all other behaviour is delegated.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "showAlert");
        // Captured before the replacement, so every delegate call goes to the previous client and
        // not back to the wrapper.
        final WebViewClient cordovaClient = systemWebView.getmCustomViewClient();
        final WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                String lowerUrl = url.toLowerCase();
                if (lowerUrl.endsWith(".jpeg") || lowerUrl.endsWith(".jpg")
                        || lowerUrl.endsWith(".png")) {
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    downLoadFile(url, "", Uri.decode(fileName), "");
                    return true;
                } else if (url.startsWith("campusnextins") || url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mActivity.startActivity(intent);

                    return true;
                }
                // URLs that are not intercepted are decided by the previous client.
                return cordovaClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                cordovaClient.onPageFinished(view, url);
                if (ModuleCommImpl.getInstance().isDebug()) {
                    Log.d(TAG, " onPageFinished --> url: " + url);
                }
                //如果没有标题，则根据Html文件中的标题来设置标题文字
                TextView comp_tit_back_text = mUIPluginProxy.getH5PageParameter().titleTv;
                // The page's HTML title is used only when native code has left the title bar
                // empty.
                if (TextUtils.isEmpty(comp_tit_back_text.getText())) {
                    comp_tit_back_text.setText(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                cordovaClient.onPageStarted(view, url, favicon);

                if (ModuleCommImpl.getInstance().isDebug()) {
                    Log.d(TAG, " onPageStarted --> url: " + url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient implementation cancels the load; the error page is
                // then written into the same view.
                super.onReceivedSslError(view, handler, error);

                // The SslError object is serialised with fastjson in pretty format for display.
                String errorJson = JSON.toJSONString(error, true);
                // The host shown in the message is taken from the URL that failed.
                final String htmlData = "此服务器的证书无效。您可能正连接到一个伪装成\"" + Uri.parse(error.getUrl()).getHost() + "\"的服务器，这会威胁到您的机密信息的安全。<br/><br/>" + "详细信息:<br/><pre><code>" + errorJson + "</code></pre>";
                view.loadData("<html><head><meta name=\"viewport\" content=\"width=device-width,"
                        + "initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>"
                        + "</head><body><div> " + htmlData + "</div> </body></html>", "text/html", "utf-8");

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the no-network toast before the previous client handles the error.
                showNetworkerrorLayout();
                cordovaClient.onReceivedError(view, errorCode, description, failingUrl);

                if (ModuleCommImpl.getInstance().isDebug()) {
                    Log.d(TAG, " onReceivedError --> errorCode: " + errorCode);
                }
            }

        };
        // setWebViewClient is called on the UI thread because the web view must only be touched
        // there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                systemWebView.setWebViewClient(client);
            }
        });

    }

    @JavascriptInterface
    public void alert(String msg) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "alert");
        showToast(msg);
    }

    @JavascriptInterface
    public String getUuid() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getUuid");
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) mActivity.getWindow().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {

            deviceId = tm.getDeviceId();

        } catch (Exception e) {
            Log.i("error", e.getMessage());

        }
        return deviceId;

    }

    @JavascriptInterface
    public void toSysBrowser(String url) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "toSysBrowser");
        if (url != null && !url.equals("")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);

        }
    }

    /**
     * 从uri获取路径
     */
    @JavascriptInterface
    public String getPath(Uri uri) {
        // Queries the MediaStore DATA column for the URI and returns the value from the first row.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getPath");
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = mActivity.managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        return path;
    }

    // 检查GPS
    private boolean initGPS() {
        // locationManager 初始化 获得的GPS设备的服务
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            // Reached when the GPS provider is off. The user is sent to location settings, and
            // false makes getXY stop without calling the page back; the settings result under
            // REQUEST_CODE_GPS takes no action.
            showToast("打开GPS");
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The hook is registered before starting, so the result is routed to this object's
            // onActivityResult.
            mUIPluginProxy.getUIPluginImpl().setActivityResultHook(this);
            mActivity.startActivityForResult(intent, REQUEST_CODE_GPS);
            return false;
        }
        return true;
    }

    @JavascriptInterface
    public void getXY(String callback) {
        // Requires GPS to be enabled, but reads the last known NETWORK_PROVIDER fix; when none is
        // cached, it falls back to getMyLocation with the same callback.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getXY");
        if (!initGPS()) {
            return;
        }
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            getMyLocation(callback);
        } else {
            location.getAccuracy();// 精确位置
            // Concatenating with "" gives the plain decimal string, e.g. 116.40387 becomes
            // "116.40387".
            final String x = "" + location.getLongitude();// 经度
            final String y = "" + location.getLatitude();// 纬度
            Log.v("zhy", x + "____" + y);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both values are passed as quoted strings, e.g. cb('116.40387','39.91488').
                    systemWebView.loadUrl("javascript:" + callback + "('" + x
                            + "','" + y + "')");
                }
            });
        }

    }

    @JavascriptInterface
    public void getMyLocation(String callback) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getMyLocation");
        if (ModuleCommImpl.getInstance().isDebug()) {
            Log.d(TAG, "getMyLocation-----------> ");
        }
        // Re-binds the module to the current Activity and this bridge before the request.
        mBaiduLocationModule.init(mActivity, this);
        mBaiduLocationModule.getMyLocation(callback);
    }

    @JavascriptInterface
    public void startMyLocation() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "startMyLocation");
        // Unlike the other location methods it does not call init, so it relies on an earlier
        // getMyLocation, getCityName or map call having bound the module.
        mBaiduLocationModule.startMyLocation();
    }


    @JavascriptInterface
    public void showAlertDialog(final String title, final String message) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "showAlertDialog");
        // The Runnable runs when the dialog's confirm button is pressed and calls the page's
        // clickConfirm.
        ModuleCommImpl.getInstance().showDialog(0, title, message, true, new Runnable() {
            @Override
            public void run() {
                systemWebView.loadUrl(DIALOG_RIGHT_BUTTON_CLICK_URL);
            }
        }, "确定", false, null, null, true);
    }

    @JavascriptInterface
    public String getUserName() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getUserName");

        // Returns "" when no user name is cached.
        return ModuleCommImpl.getInstance().loadSpCache("login_username", String.class, "");
    }

    @JavascriptInterface
    public String getPassword() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getPassword");
        // 缓存项以加密后的用户名开头，冒号后为加密的密码
        String loginPasswords = Des3.encode(getUserName());
        // An empty set is the default, so with nothing cached the loop is skipped and "" is
        // returned.
        Set<String> allUserPassEncodeKey = ModuleCommImpl.getInstance().loadSpCache("login_password_set", Set.class, new HashSet(5));
        for (String userNamePassKey : allUserPassEncodeKey) {
            // Takes the first entry that begins with the encoded user name and decodes the part
            // after the first colon; an empty encoded name never matches.
            if (!TextUtils.isEmpty(loginPasswords) && userNamePassKey.startsWith(loginPasswords)) {
                String loginCache = userNamePassKey.split(":")[1];
                return Des3.decode(loginCache);
            }
        }
        return "";

    }


    @JavascriptInterface
    public void getJsonByPost(final String url, final String backjs, final String params) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getJsonByPost");
        HashMap map = new HashMap();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Invalid or null params become an empty object, so the request is still sent with no
        // fields.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        Iterator<String> keySetIterator = jsonObject.keys();
        while (keySetIterator.hasNext()) {
            String entryKey = keySetIterator.next();
            // optString stores every value as text, so {"n":1} sends n=1 as the string "1".
            map.put(entryKey, jsonObject.optString(entryKey));
        }

        String _url = url.replace(" ", "");
        String resultJson = "";
        Object[] result = ModuleCommImpl.getInstance().requestNetwork("post", _url, null, map);
        resultJson = (String) result[0];
        final String response = resultJson;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(response) && backjs != null && systemWebView != null) {
                    systemWebView.loadUrl("javascript:" + backjs + "(" + response + ")");
                }
            }
        });
    }


    @JavascriptInterface
    public void refreshPrevPage() {
        // Sets the same flag as goBack but stays on the page.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "refreshPrevPage");
        SharedPreferences.Editor editor = mActivity.getSharedPreferences("js", Context.MODE_PRIVATE).edit();
        editor.putString("pageChangeFlag", "1");
        editor.commit();
    }

    @JavascriptInterface
    public void getCityName(String callback) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getCityName");
        if (ModuleCommImpl.getInstance().isDebug()) {
            Log.d(TAG, "getCityCode-----------> ");
        }
        mBaiduLocationModule.init(mActivity, this);
        mBaiduLocationModule.getCityName(callback);
    }

    /**
     * Appends "/api/upload" to the configured fsUrl; uploadPhoto uses the plain fsUrl instead.
     */
    public String getFsUrl() {
        return ConfigUtils.getValue(mActivity, "fsUrl") + "/api/upload";
    }

    /**
     * 图片上传
     *
     * @param url
     */
    @JavascriptInterface
    public void uploadPhoto(final String[] url, final String jscallback) {
        // Uploads every path in one request and builds a string with one "fsUrl/cview-img/<id>@"
        // segment per successful result. Once the number of segments reaches the number of files,
        // it calls the page back with the whole string.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "uploadPhoto");
        if (url == null) {
            return;
        }
        // Kept in a one-element array so the anonymous listener can add to it.
        final String[] pictureId = {""};
        ModuleCommImpl.getInstance().showProgressDialog(mActivity, "上传中...", false, null);
        final String fsUrl = ConfigUtils.getValue(mActivity, "fsUrl");
        UploadFileParameter parameter = new UploadFileParameter();
        parameter.fileType = 1;
        List<UploadFileItem> list = new ArrayList<>(url.length);
        for (String s : url) {
            list.add(new UploadFileItem(null, s));
        }
        parameter.files = list;

        //上传文件的业务参数
        Map<String, String> bizParameter = new HashMap<>(1);
        //文件上传的业务键
        final String bizId = "cview-img";
        //业务键对应的上传文件服务器端地址
        final String bizUploadServerUrl = fsUrl;
        bizParameter.put("bizKey", bizId);
        parameter.header = bizParameter;

        parameter.uploadFileListener = new UploadFileListener() {
            @Override
            public void onProgress(long progress, long download) {

            }

            @Override
            public void result(boolean isSucess, String result, String errorInfo) {
                if (isSucess) {
                    // Each successful response is parsed for its id; when parsing returns null, no
                    // segment is added.
                    UploadEntity uploadEntity = ModuleCommImpl.getInstance().parseObject(result, UploadEntity.class);
                    if (uploadEntity != null) {
                        pictureId[0] += bizUploadServerUrl + "/" + bizId + "/" + uploadEntity.getId() + "@";
                    }
                    // split drops the trailing empty piece. With ids 7 and 9 the text
                    // "F/cview-img/7@F/cview-img/9@" gives 2 pieces for 2 files, so the callback
                    // fires. An empty string still gives [""], one piece, so one file with an
                    // unparsed response also triggers the callback with "".
                    final String[] ids = pictureId[0].split("@");
                    //必须全部传完成才回调h5
                    if (url.length <= ids.length) {
                        UploadUtil.finishUpload();
                        //回调h5
                        systemWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                systemWebView.loadUrl("javascript:" + jscallback + "('" + pictureId[0] + "')");
                            }
                        });
                    }
                }
                // Runs after every result, including failures, so with several files the dialog
                // closes after the first result; a failed upload never calls the page back.
                ModuleCommImpl.getInstance().closeCrrentDialog();
            }
        };

        ModuleCommImpl.getInstance().upload(parameter);

    }

    /**
     * 获取Des加密的用户登录名
     *
     * @return
     */
    @JavascriptInterface
    public String getDesUserName() {
        // Returns null if Des3.encode throws.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getDesUserName");

        String desUserName = null;
        try {
            desUserName = Des3.encode(getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desUserName;

    }

    /**
     * 获取Des加密了的用户登录密码
     *
     * @return
     */
    @JavascriptInterface
    public String getDesPassword() {
        // getPassword returns the decoded value, which is encoded again here; null if encoding
        // throws.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getDesPassword");
        String des3Password = null;
        try {
            des3Password = Des3.encode(getPassword());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return des3Password;
    }

    /**
     * Reads the cookie string saved under WEBVIEW_COOKIE_SP_LABEL in the "js" preferences, or null
     * if none is stored.
     */
    public String getWebViewCookies(Context context) {
        SharedPreferences sp = context.getSharedPreferences("js",
                Context.MODE_APPEND);
        return sp.getString(WEBVIEW_COOKIE_SP_LABEL, null);
    }

    /**
     * 获取当前登录的客户端的Cookie
     *
     * @return
     */
    @JavascriptInterface
    public String getCookie() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getCookie");
        return getWebViewCookies(mActivity);
    }

    /**
     * 获取当前登录的客户端
     *
     * @return
     */
    @JavascriptInterface
    public String openToken() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "openToken");
        // When nothing is cached, the literal string "openToken" is returned, not an empty value.
        String openToken = ModuleCommImpl.getInstance().loadSpCache(TOKEN, String.class, "openToken");
        if (ModuleCommImpl.getInstance().isDebug()) {
            Log.d(TAG, "openToken--> ");
        }
        return openToken;
    }

    /**
     * 打开地图
     *
     * @param identifyCode
     * @param address
     */
    @JavascriptInterface
    public void mapNavigation(String identifyCode, String address) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "mapNavigation");
        // Re-binds the location module before delegating, as the other map methods do.
        mBaiduLocationModule.init(mActivity, this);
        mBaiduLocationModule.mapNavigation(identifyCode, address);
    }

    /**
     * 打开导航
     *
     * @param identifyCode
     * @param address
     */
    @JavascriptInterface
    public void naviNavigation(String identifyCode, String address) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "naviNavigation");

        mBaiduLocationModule.init(mActivity, this);
        mBaiduLocationModule.naviNavigation(identifyCode, address);

    }

    /**
     * 地图标注
     *
     * @param addressListArray
     */
    @JavascriptInterface
    public void mapShowAnnotations(String[] addressListArray) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "mapShowAnnotations");
        mBaiduLocationModule.init(mActivity, this);
        mBaiduLocationModule.mapShowAnnotations(addressListArray);

    }

    /**
     * 获取用于电子签名的用户签名
     *
     * @return
     */
    @JavascriptInterface
    public String getSignUser() {
        // An intent-supplied signature takes precedence; otherwise the "signature" field of the
        // decoded login data is used, and "" is returned when neither exists.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getSignUser");
        String signature = "";
        if (TextUtils.isEmpty(mSignature)) {
            String loginUserInfoJson = Des3.decode(ModuleCommImpl.getInstance().loadSpCache("login_userinfo", String.class, ""));
            if (!TextUtils.isEmpty(loginUserInfoJson)) {
                try {
                    JSONObject loginObject = new JSONObject(loginUserInfoJson);
                    signature = loginObject.optString("signature");
                } catch (JSONException e) {
                    if (ModuleCommImpl.getInstance().isDebug()) {
                        Log.d(TAG, "e--> " + e.getMessage());
                    }
                }
            }
        } else {
            signature = mSignature;
        }
        return signature;
    }

    /**
     * 设置左上角按钮为关闭按钮
     */
    @JavascriptInterface
    public void setBackClose() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "setBackClose");
        // Only the background drawable changes; the button's click behaviour stays as it was.
        final Button comp_tit_back_button = mUIPluginProxy.getH5PageParameter().backBtn;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                comp_tit_back_button.setBackgroundResource(R.drawable.com_tit_bt_close);
            }
        });
    }

    /**
     * 电子签名
     *
     * @param data
     */
    @JavascriptInterface
    public void signDoc(String data) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "signDoc");
        // Only logs the data; no signing takes place.
        Log.d(TAG, "signDoc--> " + data);
    }

    /**
     * 打开附件
     */

    @JavascriptInterface
    public void openAttachment(final String url, final String name, final String type) {
        // type becomes the extension passed to downLoadFile, so name "notice" with type "pdf" is
        // stored as "<hash8>_notice.pdf".
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "openAttachment");
        if (ModuleCommImpl.getInstance().isDebug()) {
            Log.d(TAG, "openAttachment--> " + type + " name:" + name);
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downLoadFile(url, "", name, "", type);
            }
        });
    }

    @JavascriptInterface
    public String getLoginAccount() {
        // Returns the "studentNo" field of the decoded login data, or "" when the cache is empty
        // or unparsable.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getLoginAccount");
        String studentNo = "";
        String loginUserInfoJson = Des3.decode(ModuleCommImpl.getInstance().loadSpCache("login_userinfo", String.class, ""));
        if (!TextUtils.isEmpty(loginUserInfoJson)) {
            try {
                JSONObject loginObject = new JSONObject(loginUserInfoJson);
                studentNo = loginObject.optString("studentNo");
            } catch (JSONException e) {
                if (ModuleCommImpl.getInstance().isDebug()) {
                    Log.d(TAG, "e--> " + e.getMessage());
                }
            }
        }
        if (ModuleCommImpl.getInstance().isDebug()) {
            Log.d(TAG, "getLoginAccount--> " + studentNo);
        }
        return studentNo;
    }

    @JavascriptInterface
    public String getDeviceName() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getDeviceName");
        return android.os.Build.MODEL;
    }

    @JavascriptInterface
    public String des3Encode(String data) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "des3Encode");
        if (ModuleCommImpl.getInstance().isDebug()) {
            Log.d(TAG, "des3Encode...");
        }
        String desUserName = null;
        try {
            desUserName = Des3.encode(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desUserName;
    }

    @JavascriptInterface
    public String des3Decode(String data) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "des3Decode");
        if (ModuleCommImpl.getInstance().isDebug()) {
            Log.d(TAG, "des3Decode...");
        }
        String desUserPass = null;
        try {
            desUserPass = Des3.decode(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desUserPass;
    }

    @JavascriptInterface
    public boolean isShare() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "isShare");
        Log.d(TAG, "isShare...");
        // The answer is fixed at false.
        return false;
    }

    @JavascriptInterface
    public void share(String title, String content, String iconUrl, String targetUrl) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "share");
        // Only logs; nothing is shared.
        Log.d(TAG, "share...");
    }

    @JavascriptInterface
    public void setTitle(String title, boolean isBackBtnVisicable, boolean isRightBtnVisicable) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "setTitle");
        setTitleTxt(title);
        setRightBtnVisible(isRightBtnVisicable);
        //注意不是控制左上箭头按钮是否显示，而是控制整个返回的Layout
        final LinearLayout comp_tit_back = mUIPluginProxy.getH5PageParameter().backLl;
        comp_tit_back.post(new Runnable() {

            @Override
            public void run() {
                if (isBackBtnVisicable) {
                    comp_tit_back.setVisibility(View.VISIBLE);
                } else {
                    comp_tit_back.setVisibility(View.GONE);
                }
            }
        });
    }

    @JavascriptInterface
    public void logout() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "logout");
        // Asks the UI plugin implementation for the login view, with the same argument as
        // GoToLogin.
        mUIPluginProxy.getUIPluginImpl().showLoginView(false);
    }

    /**
     * 多图浏览
     *
     * @param imgs
     * @param position
     */
    @JavascriptInterface
    public void BrowsePics(final String[] imgs, final int position) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "BrowsePics");
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(mActivity, PhotoActivity.class);

                Bundle bundle = new Bundle();
                bundle.putStringArray("IMAGES", imgs);
                bundle.putInt("IMAGE_POSITION", position);
                intent.putExtras(bundle);
                // NEW_TASK is set on an Activity-started intent, so the viewer may open in a
                // separate task depending on its launch settings.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });
    }


    @JavascriptInterface
    public void GoToLogin() {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "GoToLogin");
        mUIPluginProxy.getUIPluginImpl().showLoginView(false);
    }

    /**
     * 点击返回按钮的回调
     *
     * @param isNeedCallback int 0：否；1：是；
     */
    @JavascriptInterface
    public void XiexinGoBack(final int isNeedCallback) {
        // Goes back in the web history first, and finishes only at the first history entry. With
        // 1, RESULT_OK is set so the opener reloads through the XIEXIN_NEW_WEB case of
        // onActivityResult; other values finish without setting a result.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "XiexinGoBack");

        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (systemWebView.canGoBack()) {
                    systemWebView.goBack();
                } else {
                    if (isNeedCallback == 1) {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    } else {
                        mActivity.finish();
                    }
                }

            }
        });
    }

    /**
     * 打开新的webview页面
     */
    @JavascriptInterface
    public void XiexinOpenNewWebView(String url) {
        // Opens a child instance of the host Activity with the URL under "html", which
        // getIntentData reads, the cached XieXinToken, and is_root_page false. This object is
        // registered as the result hook so the child's result comes back here.
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "XiexinOpenNewWebView");
        Intent intent = new Intent(mActivity, mActivity.getClass());
        intent.putExtra("html", url);
        intent.putExtra("XieXinToken", (String) ModuleCommImpl.getInstance().loadSpCache("XieXinToken", String.class, ""));
        intent.putExtra("is_root_page", false);
        mUIPluginProxy.getUIPluginImpl().setActivityResultHook(this);
        mActivity.startActivityForResult(intent, XIEXIN_NEW_WEB);
    }

    @JavascriptInterface
    public void getTabFlag(final String jscallback) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "getTabFlag");

        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                systemWebView.loadUrl("javascript:" + jscallback + "(0)");
            }
        });

    }

    @JavascriptInterface
    public void startIMChat(final String userId) {
        ModuleCommImpl.getInstance().trackEvent(SERVICE_NAME, "startIMChat");

        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mUIPluginProxy.getUIPluginImpl().openImPage(userId);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only XIEXIN_NEW_WEB causes an action, a reload; the other two request codes fall through
        // to the common check below.
        switch (requestCode) {
            case REQUEST_CODE_GPS:
                break;
            case REQUEST_CODE_OA_SIGN:
                break;
            case XIEXIN_NEW_WEB:
                if (resultCode == Activity.RESULT_OK) {
                    systemWebView.reload();
                }
                break;
        }

        // Runs for every request code: a pending mUploadMsg receives null on any non-OK result and
        // is cleared, so the web view is not left waiting for a file.
        if (mUploadMsg != null && resultCode != Activity.RESULT_OK) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }

    }

    /**
     * ValueCallback for a web file chooser; onActivityResult clears it after a non-OK result.
     */
    public ValueCallback<Uri> mUploadMsg;
    /**
     * Read from the "signatureForXieXin" extra in getIntentData.
     */
    private String signatureForXieXin;
    /**
     * Request code for child pages opened by XiexinOpenNewWebView; a RESULT_OK result for it makes
     * this web view reload.
     */
    private final int XIEXIN_NEW_WEB = 103;


}
