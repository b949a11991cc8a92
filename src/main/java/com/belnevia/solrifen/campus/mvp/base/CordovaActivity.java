/*
 * Base activity that can host one or more Cordova web views, each wrapped in a CordovaHolder. It
 * forwards every Activity lifecycle, menu, result and intent callback to them. When needCordova()
 * is true, callSuperOnCreateBefore builds the main holder list and an empty secondary list that
 * other code fills through getOtherCordovaHolder(). init then gives each main holder its Cordova
 * interface. It also owns a lazily created InputHolder text box, which the back key, the menu key
 * and the system recent-apps action all close. onCreate registers two receivers, one for system
 * dialog closes and one local receiver that relays post publishing state to the UI plugin as JSON;
 * onDestroy unregisters both.
 */
package com.belnevia.solrifen.campus.mvp.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.module.basis.system.permission.PermissionItem;
import com.module.basis.ui.activity.BaseActivity;
import com.sensorsdata.analytics.android.runtime.MenuItemSelectedAspectj;
import com.solrifen.pluginimpl.IUIPluginProxy;
import com.solrifen.pluginimpl.IUIViewPlugin;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.cordova.UIViewPlugin;
import com.belnevia.solrifen.campus.holder.cordova.CordovaHolder;
import com.belnevia.solrifen.campus.input.InputHolder;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.H5PageParameter;
import unnamed.ToastUtils;

/**
 * @description:Activity 基类(集成cordova)
 */

public abstract class CordovaActivity extends BaseActivity implements IUIPluginProxy, IBaseView {
    /**
     * Read when the holders are built in callSuperOnCreateBefore, so a subclass must change it
     * before that point for it to take effect.
     */
    protected boolean hasCordovaPermission = true;
    public InputHolder mInputHolder;
    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, whose "reason" extra names the trigger. A plain
     * home press is ignored, while the recent-apps trigger hides an open input box and discards
     * its reply.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    if (mInputHolder != null && mInputHolder.isShow()) {
                        mInputHolder.hide(true);
                    }
                }
            }
        }
    };
    /** Hands how a post sent from a page goes on (PublishFreshManager) to the page's publish listeners. */
    private BroadcastReceiver mPublishStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, so only intents that carry a non-zero state reach the
            // plugin.
            int state = intent.getIntExtra("publish_state", 0);
            if (mUIViewPlugin != null && state != 0) {
                try {
                    mUIViewPlugin.onPublishFreshListener(new JSONObject().put("taskId", intent.getStringExtra("task_id")).put("publishState", state));
                } catch (JSONException e) {
                    // the keys are fixed, never null
                }
            }
        }
    };
    /**
     * Returns quietly on layouts without ll_input_container. Otherwise it builds the InputHolder
     * once, puts its root view into fl_input and binds it to the shadow view. Both overloads share
     * that one holder, so later calls only reuse and show it.
     */
    public void showInput(final boolean isComment,
                          final String feedId,
                          final String targetName,
                          final CallbackContext callbackContext) {
        final View container = findViewById(R.id.ll_input_container);
        if (container == null) {
            return;
        }
        RelativeLayout mInputContainer = (RelativeLayout) findViewById(R.id.fl_input);
        if (mInputHolder == null) {
            mInputHolder = new InputHolder();
            mInputContainer.addView(mInputHolder.getRootView());
            mInputHolder.bindToContentView(findViewById(R.id.rl_input_shadow));
            mInputHolder.setInputContainer(container);
        }
        mInputHolder.show(isComment, feedId, targetName, callbackContext);
    }

    /**
     * Same lazy setup as the comment overload, then opens the box in its title and content mode.
     */
    public void showInput(String title,
                          String content,
                          boolean isFrom,
                          boolean isExtract,
                          CallbackContext callbackContext) {
        final View container = findViewById(R.id.ll_input_container);
        if (container == null) {
            return;
        }
        RelativeLayout mInputContainer = (RelativeLayout) findViewById(R.id.fl_input);
        if (mInputHolder == null) {
            mInputHolder = new InputHolder();
            mInputContainer.addView(mInputHolder.getRootView());
            mInputHolder.bindToContentView(findViewById(R.id.rl_input_shadow));
            mInputHolder.setInputContainer(container);
        }
        mInputHolder.show(title, content, isFrom, isExtract, callbackContext);
    }

    @Override
    public void onBackPressed() {
        if (mInputHolder != null && mInputHolder.isShow()) {
            // 正在回复，撤销回复
            mInputHolder.hide(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Created in the constructor only when needCordova() is true. Null pages skip the publish
     * relay, the result hook and the web-view resume call.
     */
    private IUIViewPlugin mUIViewPlugin;

    public List<CordovaHolder> getOtherCordovaHolder() {
        return mOtherCordovaHolder;
    }

    /**
     * Field initializers run before this body, so mNeedCordova already holds needCordova() here.
     * That override is called before subclass fields exist and should return a constant.
     */
    public CordovaActivity() {
        if (mNeedCordova) {
            mUIViewPlugin = new UIViewPlugin();
        }
    }

    @Override
    public IUIViewPlugin getUIPluginImpl() {
        return mUIViewPlugin;
    }

    protected boolean mNeedCordova = needCordova();
    private List<CordovaHolder> mCordovaHolder;
    private List<CordovaHolder> mOtherCordovaHolder;

    public CordovaHolder getCordovaHolder(ViewGroup container) {
        return getCordovaHolder(container, 0);
    }

    /**
     * Precondition: needCordova() is true and index is in 0..getCordovaSize()-1. Otherwise the
     * list is null or get throws IndexOutOfBoundsException.
     */
    public CordovaHolder getCordovaHolder(ViewGroup container, int index) {
        CordovaHolder holder = mCordovaHolder.get(index);
        holder.setContainer(container);
        return holder;
    }

    /**
     * With isNew true, the old web view is removed from the given container and destroyed, then a
     * fresh holder takes the same index. The fresh holder uses the single-argument constructor, so
     * needPullMode() and hasCordovaPermission are not passed to it.
     */
    public CordovaHolder getCordovaHolder(ViewGroup container, int index, boolean isNew) {
        CordovaHolder holder = mCordovaHolder.get(index);
        if (isNew) {
            container.removeView(holder.getWebView());
            holder.onDestroy();
            mCordovaHolder.remove(index);
            holder = new CordovaHolder(this);
            mCordovaHolder.add(index, holder);
        }
        holder.setContainer(container);
        return holder;
    }

    @Override
    public void callSuperOnCreateBefore() {
        super.callSuperOnCreateBefore();
        if (mNeedCordova) {
            mH5PageParameter = new H5PageParameter();
             /* 禁止webview越界回弹*/
            this.getIntent().putExtra("DisallowOverscroll", true);

            // Example: getCordovaSize() returning 3 gives holders at indexes 0, 1 and 2, while the
            // secondary list starts empty with room for 3.
            int cordovaSize = getCordovaSize();
            mCordovaHolder = new ArrayList<>(cordovaSize);
            mOtherCordovaHolder = new ArrayList<>(cordovaSize);
            for (int i = 0; i < cordovaSize; i++) {
                mCordovaHolder.add(new CordovaHolder(this,
                        needPullMode(),
                        hasCordovaPermission));
            }
        }
    }

    protected boolean needCordova() {
        return false;
    }

    protected boolean needPullMode() {
        return false;
    }

    protected int getCordovaSize() {
        return 1;
    }

    public H5PageParameter mH5PageParameter;

    @Override
    public H5PageParameter getH5PageParameter() {
        return mH5PageParameter;
    }

    @Override
    public void showCloseBtn(boolean isVisible) {
        if (mH5PageParameter != null) {
            mH5PageParameter.showCloseBtn(true, this, null, null, isVisible);
        }
    }

    /**
     * Each entry is read as two Strings followed by two Runnables at positions 0 to 3. Another
     * type there throws ClassCastException, and a shorter array throws
     * ArrayIndexOutOfBoundsException. A null or empty list requests nothing.
     */
    @Override
    public void pluginNeedAuthPermission(List<Object[]> permissions) {
        if (permissions == null || permissions.size() == 0) {
            return;
        }
        PermissionItem[] permissionItems = new PermissionItem[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            Object[] permissionData = permissions.get(i);
            PermissionItem permissionItem = new PermissionItem(
                    (String) permissionData[0],
                    (String) permissionData[1],
                    true,
                    (Runnable) permissionData[2],
                    (Runnable) permissionData[3]);
            permissionItems[i] = permissionItem;
        }
        needAuthPermission(permissionItems);
    }

    /**
     * Does nothing unless callSuperOnCreateBefore has already built the holder list. Secondary
     * holders are not given a Cordova interface here.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        if (mNeedCordova && mCordovaHolder != null) {
            for (CordovaHolder holder : mCordovaHolder) {
                holder.makeCordovaInterface(savedInstanceState);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mNeedCordova && mCordovaHolder != null) {
            for (CordovaHolder holder : mCordovaHolder) {
                holder.onCreateOptionsMenu(menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mNeedCordova && mCordovaHolder != null) {
            for (CordovaHolder holder : mCordovaHolder) {
                holder.onPrepareOptionsMenu(menu);
            }
        }
        // Always true, so the menu is shown whatever the holders did to it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The join point is built before the holders run and reported in finally, so the menu
        // click is tracked even if a holder throws. Every holder sees the item, and the method
        // then reports it as handled.
        JoinPoint joinPoint = Factory.makeJP(sOnOptionsItemSelectedJp, this, this, item);
        try {
            if (mNeedCordova && mCordovaHolder != null) {
                for (CordovaHolder holder : mCordovaHolder) {
                    holder.onOptionsItemSelected(item);
                }
            }
        } finally {
            // 菜单点击埋点
            MenuItemSelectedAspectj.aspectOf().onOptionsItemSelectedAOP(joinPoint);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Holders write their state into the bundle before the superclass saves the rest.
        if (mNeedCordova && mCordovaHolder != null) {
            for (CordovaHolder holder : mCordovaHolder) {
                holder.onSaveInstanceState(outState);
            }
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mNeedCordova && mCordovaHolder != null) {
            for (CordovaHolder holder : mCordovaHolder) {
                holder.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 交由插件执行onActivityResult逻辑
        if (mUIViewPlugin != null && mUIViewPlugin.getActivityResultHook() != null) {
            mUIViewPlugin.getActivityResultHook().onActivityResult(requestCode, resultCode, data);
        } else {
            if (mNeedCordova && mCordovaHolder != null) {
                for (CordovaHolder holder : mCordovaHolder) {
                    holder.onActivityResult(requestCode, resultCode, data);
                }
            }

            if (mOtherCordovaHolder != null) {
                for (CordovaHolder holder : mOtherCordovaHolder) {
                    holder.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Every holder records the request code before the launch. A failing launch, such as one
        // with no matching activity, is printed and swallowed, so callers get no exception.
        if (mNeedCordova && mCordovaHolder != null) {
            for (CordovaHolder holder : mCordovaHolder) {
                holder.setActivityResultRequestCode(requestCode);
            }
        }

        if (mOtherCordovaHolder != null) {
            for (CordovaHolder holder : mOtherCordovaHolder) {
                holder.setActivityResultRequestCode(requestCode);
            }
        }
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Secondary holders need no mNeedCordova check because that list exists only when Cordova
        // is enabled. The receivers unregistered here are the two registered in onCreate.
        super.onDestroy();
        if (mNeedCordova && mCordovaHolder != null) {
            for (CordovaHolder holder : mCordovaHolder) {
                holder.onDestroy();
            }
        }

        if (mOtherCordovaHolder != null) {
            for (CordovaHolder holder : mOtherCordovaHolder) {
                holder.onDestroy();
            }
        }
        if (mHomeKeyEventReceiver != null) {
            unregisterReceiver(mHomeKeyEventReceiver);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPublishStateReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mNeedCordova && mCordovaHolder != null) {
            for (CordovaHolder holder : mCordovaHolder) {
                holder.onStart();
            }
        }

        if (mOtherCordovaHolder != null) {
            for (CordovaHolder holder : mOtherCordovaHolder) {
                holder.onStart();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mNeedCordova && mCordovaHolder != null) {
            for (CordovaHolder holder : mCordovaHolder) {
                holder.onStop();
            }
        }

        if (mOtherCordovaHolder != null) {
            for (CordovaHolder holder : mOtherCordovaHolder) {
                holder.onStop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNeedCordova && mCordovaHolder != null) {
            for (CordovaHolder holder : mCordovaHolder) {
                // Each holder is wrapped separately, so one failing holder stops neither the
                // others nor the plugin's web-view resume.
                try {
                    holder.onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if (mOtherCordovaHolder != null) {
            for (CordovaHolder holder : mOtherCordovaHolder) {
                try {
                    holder.onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (mUIViewPlugin != null) {
            try {
                mUIViewPlugin.onWebViewResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mNeedCordova && mCordovaHolder != null) {
            for (CordovaHolder holder : mCordovaHolder) {
                holder.onNewIntent(intent);
            }
        }

        if (mOtherCordovaHolder != null) {
            for (CordovaHolder holder : mOtherCordovaHolder) {
                holder.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system receiver is registered with the activity's context and the publish receiver
        // with LocalBroadcastManager, so each must be unregistered through the same path in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyEventReceiver, intentFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(mPublishStateReceiver, new IntentFilter(PublishFreshManager.ACTION_PUBLISH_STATE));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNeedCordova && mCordovaHolder != null) {
            for (CordovaHolder holder : mCordovaHolder) {
                holder.onPause();
            }
        }

        if (mOtherCordovaHolder != null) {
            for (CordovaHolder holder : mOtherCordovaHolder) {
                holder.onPause();
            }
        }
    }

    /**
     * Back and menu presses are consumed only while the input box is open. onBackPressed applies
     * the same rule for back presses that arrive by that route.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         /* 监听物理返回键和menu键*/
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU) && mInputHolder != null && mInputHolder.isShow()) {
            //隐藏掉InputHolder
            mInputHolder.hide(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int res) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void alertSuccess(String msg) {
        ToastUtils.showSuccess(this, msg);
    }

    /**
     * Resolves the string resource and reuses the text version; alertWarn(int) below does the
     * same.
     */
    @Override
    public void alertSuccess(int res) {
        alertSuccess(getResources().getString(res));
    }

    @Override
    public void alertWarn(String msg) {
        ToastUtils.showWarn(this, msg);
    }

    @Override
    public void alertWarn(int res) {
        alertWarn(getResources().getString(res));
    }

    /**
     * Set once by the static initializer and shared by every instance for click tracking in
     * onOptionsItemSelected.
     */
    private static JoinPoint.StaticPart sOnOptionsItemSelectedJp;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CordovaActivity.java", CordovaActivity.class);
        sOnOptionsItemSelectedJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onOptionsItemSelected", "com.belnevia.solrifen.campus.mvp.base.CordovaActivity", "android.view.MenuItem", "item", "", "boolean"), 302);
    }
}
