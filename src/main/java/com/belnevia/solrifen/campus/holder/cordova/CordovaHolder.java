/*
 * Hosts an Apache Cordova web view inside a given container for an activity and forwards the
 * activity's lifecycle, menu, configuration and activity-result events to that web view and its
 * plugins. Both constructors load preferences and plugin entries from the config XML. The web view
 * is built lazily by init() on the first setContainer in pull mode, or on the first loadUrl or
 * getWebView call. setContainer must therefore come first, because init adds the view to the
 * container. In pull mode the web view sits inside a refresh layout whose refresh and load-more
 * gestures report to callback contexts registered by togglePullRefresh and togglePullUp. Messages
 * from the Cordova interface pass through onMessage, which turns load and certificate errors into
 * an error page and updates the title and close button.
 */
package com.belnevia.solrifen.campus.holder.cordova;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.GsonBuilder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.pluginimpl.IUIPluginProxy;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.CordovaActivity;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.widget.RefreshLayout;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.apache.cordova.config.PageProgressLisenter;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.H5PageParameter;
import unnamed.NetworkRefreshListener;

public class CordovaHolder {

    /**
     * Created in init through makeCordovaInterface unless it already exists. onSaveInstanceState,
     * onActivityResult and setActivityResultRequestCode use it directly, so they must only be
     * called once it has been created.
     */
    protected CordovaInterfaceImpl cordovaInterface;

    /**
     * Filled by loadConfig from the config XML in both constructors and handed to the web view in
     * init.
     */
    protected List<PluginEntry> pluginEntries;
    /**
     * Preferences from the config XML, with the activity's intent extras also attached as a
     * preferences bundle.
     */
    protected CordovaPreferences preferences;
    /**
     * Re-read from the KeepRunning preference on each loadUrl, then passed to the web view on
     * resume and pause.
     */
    protected boolean keepRunning = true;
    private Activity mActivity;
    /**
     * When true, setContainer wraps the web view in a pull-to-refresh layout and builds the web
     * view at once.
     */
    private boolean mNeedPullMode;
    //ViewPager page
    private ViewGroup mContainer;
    // whether the web view is granted cordova permission
    private boolean hasCordovaPermission;
    /**
     * Stored so that an engine created later in makeWebViewEngine picks it up; displayError also
     * uses it to end loading.
     */
    private PageProgressLisenter mPageProgressLisenter;

    private int mRetrySize = 0;
    /**
     * Stays null unless pull mode is on, and every pull-related method returns early in that case.
     */
    private RefreshLayout refreshLayout;

    // pull-down refresh and pull-up load more callbacks
    private CallbackContext mRefreshCallbackContext;
    /**
     * Set only while the matching gesture is enabled and cleared on disable. Results are sent with
     * keepCallback so the same JavaScript callback fires on every later gesture.
     */
    private CallbackContext mLoadMoreCallbackContext;
    /**
     * Null until init runs, which is why most lifecycle forwarders check it first.
     */
    private CordovaWebView mCordovaWebView;

    /**
     * Pull mode and Cordova permission both stay false with this constructor.
     */
    public CordovaHolder(Activity activity) {
        this.mActivity = activity;
        loadConfig();
    }

    public CordovaHolder(Activity activity, boolean mNeedPullMode, boolean hasCordovaPermission) {
        this.mActivity = activity;
        this.mNeedPullMode = mNeedPullMode;
        this.hasCordovaPermission = hasCordovaPermission;
        loadConfig();
    }

    /**
     * Starts with every gesture and overscroll disabled, so the page must enable refresh or
     * load-more explicitly. Each handler calls the base listener first and then sends an OK result
     * with keepCallback true. Without keepCallback Cordova would drop the callback after the first
     * pull.
     */
    private void initRefreshLayout() {
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if (mRefreshCallbackContext != null) {
                    PluginResult result = new PluginResult(PluginResult.Status.OK);
                    result.setKeepCallback(true);
                    mRefreshCallbackContext.sendPluginResult(result);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (mLoadMoreCallbackContext != null) {
                    PluginResult result = new PluginResult(PluginResult.Status.OK);
                    result.setKeepCallback(true);
                    mLoadMoreCallbackContext.sendPluginResult(result);
                }
            }
        });
    }

    /**
     * set ViewGroup parent containor
     *
     * @param containor pager container
     */
    public void setContainer(ViewGroup containor) {
        mContainer = containor;
        if (mNeedPullMode) {
            // The inflated root goes in at index 0 of the given container, behind existing
            // children. mContainer then switches to the inner refresh layout so that init adds the
            // web view inside it rather than beside it.
            View refreshLayoutRoot = UIUtils.inflate(R.layout.twinkling_refresh_layout);
            refreshLayout = refreshLayoutRoot.findViewById(R.id.twink_refresh);
            refreshLayout.setBackgroundColor(UIUtils.getColor(R.color.bg_lv2));
            refreshLayoutRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mContainer = refreshLayout;
            containor.addView(refreshLayoutRoot, 0);
            // If a web view already exists it is not moved; it stays in whichever container it was
            // first added to.
            if (mCordovaWebView == null) {
                init();
            }
            initRefreshLayout();
            refreshLayout.onFinishInflate();
        }
    }

    /**
     * Enables or disables refresh, load more and nested scrolling of the refresh layout.
     *
     * @param nestedScrollingEnable true to enable
     */
    public void setRefreshLayoutNestScrollEnable(boolean nestedScrollingEnable) {
        // setSpringViewEnable switches refresh and load-more together, so this overrides any
        // separate choice made by togglePullRefresh or togglePullUp.
        if (refreshLayout != null) {
            setSpringViewEnable(nestedScrollingEnable);
            refreshLayout.setNestedScrollingEnabled(nestedScrollingEnable);
        }
    }

    public void loadUrl(String url) {
        // Lazy creation; this needs setContainer to have been called so that mContainer is not
        // null.
        if(mCordovaWebView == null) init(); //init webView

        // Defaults to true when the preference is absent.
        keepRunning = preferences.getBoolean("KeepRunning", true);

        if (LogUtil.DEBUG_MODE) {
            Log.i("time", "HomePresenter-loadUrl()--loadUrlIntoView--before" + String.valueOf(SystemClock.uptimeMillis()));
        }

        // The true argument is Cordova's recreatePlugins flag, so plugins are recreated for the
        // new page.
        mCordovaWebView.loadUrlIntoView(url, true);
        if (LogUtil.DEBUG_MODE) {
            Log.i("time", "HomePresenter-loadUrl()--loadUrlIntoView--after" + String.valueOf(SystemClock.uptimeMillis()));
        }
    }

    /**
     * init webview and set up client
     */
    protected void init() {
        if (LogUtil.DEBUG_MODE) {
            Log.i("time", "HomePresenter-init()--before" + String.valueOf(SystemClock.uptimeMillis()));
        }

        // create webview
        mCordovaWebView = makeWebView();
        // Permission and back-reference are set before the view is attached or the plugin manager
        // is initialised.
        mCordovaWebView.setHasPermission(hasCordovaPermission);
        mCordovaWebView.setCordovaHolder(this);

        if (LogUtil.DEBUG_MODE) {
            Log.i("time", "HomePresenter-init()--1after" + String.valueOf(SystemClock.uptimeMillis()));
        }

        // The engine's view is cast to WebView, so any engine from makeWebViewEngine must supply a
        // WebView. Index 0 places it beneath other children of the container.
        View parentView = mCordovaWebView.getView();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((WebView) parentView).setLayoutParams(layoutParams);
        mContainer.addView(parentView, 0);

        // mActivity must be a CordovaActivity or this cast throws. The created WebView is stored
        // in the page parameter when one is present.
        H5PageParameter h5PageParameter = ((CordovaActivity) mActivity).getH5PageParameter();
        if (h5PageParameter != null) {
            h5PageParameter.webView = (WebView) parentView;
        }
        // init plugin manager
        if (!mCordovaWebView.isInitialized()) {
            // make every engine own cordova interface
            if (cordovaInterface == null)
                makeCordovaInterface(mActivity.getIntent().getExtras());

            mCordovaWebView.init(cordovaInterface, pluginEntries, preferences);
        }


        // Runs on every init, handing the plugin manager of the current web view to the interface.
        cordovaInterface.onCordovaInit(mCordovaWebView.getPluginManager());

        // Wire the hardware volume controls to control media if desired.
        String volumePref = preferences.getString("DefaultVolumeStream", "");
        // The compare ignores case under the English locale, so "media" or "Media" both route the
        // volume keys to the music stream. The empty default leaves the stream unchanged.
        if ("MEDIA".equals(volumePref.toUpperCase(Locale.ENGLISH))) {
            // control the media stream type to control the music
            mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * create default cordovaweb hold ,include engine and cordovaview
     *
     * @return mCordovaWebview
     */
    protected CordovaWebView makeWebView() {
        // Engine and implementation must point at each other; the null check skips the back-link
        // when an overriding engine factory returns null.
        CordovaWebViewEngine engine = makeWebViewEngine();
        CordovaWebViewImpl cordovaWebViewImpl = new CordovaWebViewImpl(engine);
        if (engine != null) {
            engine.setCordovaWebViewImpl(cordovaWebViewImpl);
        }

        return cordovaWebViewImpl;
    }

    /**
     * create specific engine , include webviewclien and webview
     * Clients can subclass CordovaWebViewEngine.
     *
     * @return engine implements
     */
    protected CordovaWebViewEngine makeWebViewEngine() {

        // you can implements 'makeWebViewEngine',but loadConfig to get plugin eventries must be called
        // for loadConfig method is to load all preferences from the xml config
        return CordovaWebViewImpl.createEngine(mActivity, preferences)
                .setPageProgressLisenter(mPageProgressLisenter);
    }

    /**
     * Load Cordova preferences and plugin entries.
     */

    protected void loadConfig() {
        // The parser is obtained with the application context from UIUtils, not with the activity.
        ConfigXmlParser parser = ConfigXmlParser.getInstance(UIUtils.getContext());
        preferences = parser.getPreferences();
        // Attaches the intent extras so Cordova can consult them as preferences alongside the XML
        // values.
        preferences.setPreferencesBundle(mActivity.getIntent().getExtras());
        pluginEntries = parser.getPluginEntries();
    }

    /**
     * Replaces any existing interface. When a bundle is given, the interface restores its saved
     * state from it before it is used.
     */
    public void makeCordovaInterface(Bundle savedInstanceState) {
        cordovaInterface = doMakeCordovaInterface();
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
    }

    private CordovaInterfaceImpl doMakeCordovaInterface() {
        // Every message from Cordova is routed to the holder's onMessage, so holder subclasses can
        // intercept it.
        return new CordovaInterfaceImpl(mActivity) {
            @Override
            public Object onMessage(String type, Object data) {
                return CordovaHolder.this.onMessage(type, data);
            }

            // handle SSL errors
            @Override
            public boolean trustOnReceivedSslError(SslError error) {
                TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
                if (tenantInfo != null) {
                    if ("no".equalsIgnoreCase(tenantInfo.badHttpsBlock)) {
                        return true;
                    }
                }

                // Builds the same JSON shape that onMessage expects: errorCode -1202, an HTML
                // description holding the host and the serialized SslError, and an empty url.
                // onReceivedError uses -1202 to render the description inline instead of the
                // offline page.
                JSONObject errorObj = new JSONObject();
                try {

                    // escaped because it is shown inside an HTML page
                    String errorJson = TextUtils.htmlEncode(new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create().toJson(error));
                    // The host can be null for a URL without one, in which case the text "null"
                    // appears in the description.
                    Uri uri = Uri.parse(error.getUrl());
                    String host = uri.getHost();
                    errorObj.put("errorCode", -1202);
                    errorObj.put("description", "\u6b64\u670d\u52a1\u5668\u7684\u8bc1\u4e66\u65e0\u6548\u3002\u60a8\u53ef\u80fd\u6b63\u8fde\u63a5\u5230\u4e00\u4e2a\u4f2a\u88c5\u6210\"" + host + "\"\u7684\u670d\u52a1\u5668\uff0c\u8fd9\u4f1a\u5a01\u80c1\u5230\u60a8\u7684\u673a\u5bc6\u4fe1\u606f\u7684\u5b89\u5168\u3002<br/><br/>\u8be6\u7ec6\u4fe1\u606f:<br/><pre><code>" + errorJson + "</code></pre>");
                    errorObj.put("url", "");
                } catch (JSONException ignored) {
                }
                // The title is set before the error page loads; onMessage applies it only if the
                // title view is still empty.
                CordovaHolder.this.onMessage("setTitle", "\u8bbf\u95ee\u4e0d\u4fe1\u4efb\u9875\u9762");
                CordovaHolder.this.onMessage("onReceivedError", errorObj);
                return false;
            }
        };

    }

    /**
     * holder onMessage
     *
     * @param type message type
     * @param data message data
     * @return always null
     */
    public Object onMessage(String type, Object data) {
        // Data must be a JSONObject with errorCode, description and url; a missing key lands in
        // the catch and nothing is shown.
        if ("onReceivedError".equals(type)) {
            JSONObject jsonObject = (JSONObject) data;
            try {
                onReceivedError(jsonObject.getInt("errorCode"), jsonObject.getString("description"), jsonObject.getString("url"));
            } catch (JSONException e) {
                if (LogUtil.DEBUG_MODE)
                    LogUtil.i(e.getMessage(), e);
            }
        } else if ("exit".equals(type)) {
        } else if ("onPageStarted".equals(type)) {
        } else if ("onPageFinished".equals(type)) {
            //if load error directly then flush history
            if (String.valueOf(data).contains("loading_status_not_net.html")) {
                // After the offline page finishes loading, history is cleared so back navigation
                // cannot return to the failed URL and canGoBack below becomes false.
                mCordovaWebView.clearHistory();
            }
            // The close button is shown exactly when the web view has history to go back to.
            if (mActivity != null &&  mActivity instanceof IUIPluginProxy) {
                ((IUIPluginProxy)mActivity).showCloseBtn(mCordovaWebView.canGoBack());
            }
        } else if ("setTitle".endsWith(type)) {
            if (mActivity == null) {
                return null;
            }
            if (mActivity instanceof IUIPluginProxy) {
                try {
                    H5PageParameter h5PageParameter = ((IUIPluginProxy) mActivity).getH5PageParameter();
                    if (h5PageParameter != null) {
                        // A non-empty title already on screen is kept, so the page title fills it
                        // only the first time.
                        if (h5PageParameter.titleTv != null && TextUtils.isEmpty(h5PageParameter.titleTv.getText().toString()))
                            h5PageParameter.titleTv.setText(data.toString());
                    }
                } catch(Exception e) {
                    if (LogUtil.DEBUG_MODE) LogUtil.i(e.getMessage(), e);
                }
            }
        }
        // Every branch returns null, including unhandled types.
        return null;
    }


    /**
     * display error
     *
     * @param errorCode    error code
     * @param description  description
     * @param failingUrl   failingUrl
     */
    public void onReceivedError(final int errorCode, final String description,
                                final String failingUrl) {

        // Posted to the UI thread because it loads content into the web view.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (-1202 == errorCode) {
                        // getWebView creates the web view if it does not exist yet.
                        View contentView = getWebView();
                        if (contentView instanceof SystemWebView) {
                            // The description is inserted as markup, so its br and pre tags render
                            // on the page.
                            final String errHtml = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/></head><body><div> " + description + "</div> </body></html>";
                            ((SystemWebView) contentView).loadData(errHtml, "text/html", "utf-8");
                        }
                    } else {
                        mCordovaWebView.loadUrl("file:///android_asset/loading_status_not_net.html?failUrl=" + URLEncoder.encode(failingUrl, "utf-8"));
                    }
                } catch (Exception e) {
                    if (LogUtil.DEBUG_MODE)
                        LogUtil.e(e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Display a native dialog box.
     *
     * @param message  The message to display
     * @param title    The title of teh dialog.
     * @param button   The button text
     * @param exit     Whether to end page loading when the button is clicked
     */

    public void displayError(final String title, final String message, final String button, final boolean exit) {
        // The dialog is shown only in debug builds; release builds return silently.
        if (!LogUtil.DEBUG_MODE) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder dlg = new AlertDialog.Builder(mActivity);
                    dlg.setMessage(message);
                    dlg.setTitle(title);
                    // Not cancelable, so only the button can close it, which guarantees the
                    // endLoading path runs when exit is true.
                    dlg.setCancelable(false);
                    dlg.setPositiveButton(button,
                            new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (exit && mPageProgressLisenter != null) {
                                        mPageProgressLisenter.endLoading();
                                    }
                                }
                            });
                    dlg.create();
                    dlg.show();
                } catch (Exception e) {
                    if (LogUtil.DEBUG_MODE) LogUtil.i(e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Plugins receive menu events as plugin-manager messages named after the callback; before init
     * nothing is forwarded.
     */
    public void onCreateOptionsMenu(Menu menu) {
        if (mCordovaWebView != null) {
            mCordovaWebView.getPluginManager().postMessage("onCreateOptionsMenu", menu);
        }
    }

    public void onPrepareOptionsMenu(Menu menu) {
        if (mCordovaWebView != null) {
            mCordovaWebView.getPluginManager().postMessage("onPrepareOptionsMenu", menu);
        }
    }

    public void onOptionsItemSelected(MenuItem item) {
        if (mCordovaWebView != null) {
            mCordovaWebView.getPluginManager().postMessage("onOptionsItemSelected", item);
        }
    }


    public void onSaveInstanceState(Bundle outState) {
        cordovaInterface.onSaveInstanceState(outState);
    }

    /**
     * Called by the system when the device configuration changes while this activity is running.
     *
     * @param newConfig The new device configuration
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Nothing is forwarded before init; the plugin manager is checked separately because it
        // can also be null.
        if (mCordovaWebView == null) return;
        //Forward to plugins
        PluginManager pm = mCordovaWebView.getPluginManager();
        if (pm != null) {
            pm.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Called by the system when an activity returned
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * set ActivityResultRequestCode,means right return pluginCallback.onActivityResult()
     */
    public void setActivityResultRequestCode(int requestCode) {
        cordovaInterface.setActivityResultRequestCode(requestCode);
    }

    /**
     * destroy, this method should call in fragment destroy
     */
    public void onDestroy() {
        if (mCordovaWebView != null) {
            mCordovaWebView.handleDestroy();
        }
    }

    public void onStart() {
        if (mCordovaWebView == null) return;
        mCordovaWebView.handleStart();
    }

    public void onStop() {
        if (mCordovaWebView == null) return;
        mCordovaWebView.handleStop();
    }

    public void onResume() {
        if (mCordovaWebView == null) return;
        mActivity.getWindow().getDecorView().requestFocus();
        // Passing keepRunning lets the web view decide whether to resume timers it may have paused
        // in onPause.
        mCordovaWebView.handleResume(this.keepRunning);
    }


    public void onNewIntent(Intent intent) {
        if (mCordovaWebView != null) {

            mCordovaWebView.onNewIntent(intent);
        }
    }

    /**
     * some plugins startActivityForResult must handle onPause function
     */
    public void onPause() {
        if (mCordovaWebView != null) {
            // Forward to plugins
            boolean keepRunning = this.keepRunning || this.cordovaInterface.activityResultCallback != null;
            mCordovaWebView.handlePause(keepRunning);
        }
    }

    public void setPageProgressLisenter(PageProgressLisenter pageProgressLisenter) {
        // Updates the live engine if it exists and also stores the listener for an engine created
        // later by init.
        if (mCordovaWebView != null) {
            mCordovaWebView.getEngine().setPageProgressLisenter(pageProgressLisenter);
        }
        this.mPageProgressLisenter = pageProgressLisenter;
    }

    public View getWebView() {
        if (mCordovaWebView == null) {
            // Lazy creation needs setContainer to have run first, just as loadUrl does.
            init();
        }

        return mCordovaWebView.getView();
    }

    public CordovaWebView getCordovaWebView() {
        // Returns null until init has run.
        return mCordovaWebView;
    }


    public void togglePullRefresh(final boolean enable, CallbackContext callbackContext) {
        if (refreshLayout == null) return;
        // The enable flag is applied on the main thread, but the callback is stored immediately on
        // the caller's thread.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setEnableRefresh(enable);
            }
        });
        // Disabling drops the callback, so later refresh gestures notify no one.
        mRefreshCallbackContext = !enable ? null : callbackContext;
    }

    public void finishPullRefresh() {
        if (refreshLayout == null) return;
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefreshing();
            }
        });
    }

    public void startPullRefresh() {
        // Starts the refresh animation programmatically, and the delayed finish ends it even if
        // finishPullRefresh is never called.
        if (refreshLayout == null) return;
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
                // stop the refresh animation after five seconds
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 5 * 1000);
            }
        });
    }

    /**
     * Enables or disables pull-up load more.
     *
     * @param enable true enable false disable
     */
    public void togglePullUp(final boolean enable, CallbackContext callbackContext) {
        if (refreshLayout == null) return;
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setEnableLoadmore(enable);
            }
        });
        // Same rule as togglePullRefresh: disabling clears the load-more callback.
        mLoadMoreCallbackContext = !enable ? null : callbackContext;
    }

    public void finishPullUp() {
        if (refreshLayout == null) return;
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Enabling both gestures here leaves the callback contexts unchanged, so a gesture enabled
     * without a prior toggle call sends no result to the page.
     */
    public void setSpringViewEnable(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enable);
            refreshLayout.setEnableLoadmore(enable);
        }
    }

}
