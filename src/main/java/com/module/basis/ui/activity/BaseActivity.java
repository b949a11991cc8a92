/*
 * Activity base class. Subclasses supply a layout id and the abstract hooks, which onCreate calls
 * in a fixed order. Before init, it also sets dark status-bar icons and registers with EventBus
 * when the subclass asks. It keeps a static reference to the most recently created or resumed
 * activity and clears it on destroy. Back presses go first to message dialogs, then to the
 * selected fragment. An activity-result callback and one batch of permission requests are each
 * held until their result arrives and are then cleared, so each runs once.
 */
package com.module.basis.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.module.basis.R;
import com.module.basis.comm.publicclazz.CallActivityResult;
import com.module.basis.system.permission.PermissionItem;
import com.module.basis.system.permission.PermissionsChecker;
import com.module.basis.ui.fragment.BackHandledInterface;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.log.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类。
 * onCreate 的顺序：callSuperOnCreateBefore → super.onCreate → init → setContentView(getContentViewId()) → fixStatusBar
 * → initView → initWaveProgress → executePageLogic。getContentViewId() 返回 0 时由子类自己设置布局，
 * 此时不调用 initView 和 initWaveProgress。
 */
public abstract class BaseActivity extends AppCompatActivity implements BackHandledInterface {

    /**
     * Request code that ties onRequestPermissionsResult back to needAuthPermission; results with
     * other codes are ignored here.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x5a0;

    /**
     * 前台（最近一次创建或恢复）的 Activity
     */
    private static BaseActivity mForegroundActivity;

    /**
     * 首页是否已成功打开，由应用在首页打开时置 true、关闭时置 false
     */
    public static boolean mSuccessOpen = false;

    /**
     * 当前选中的 Fragment，返回键先交给它
     */
    protected BaseFragment mSelectedFragment;

    /**
     * 页面加载进度（布局中 id 为 wave_view 的容器和 wpv 的进度控件），由 initWaveProgress 初始化
     */
    protected View waveView;
    protected WaveProgressView progressView;
    protected WaveProgressUtil progressUtil;

    /**
     * One-shot handler for the next onActivityResult; set by setCallActivityResult and cleared
     * when used or on destroy.
     */
    private CallActivityResult mCallActivityResult;

    /**
     * The batch from the latest needAuthPermission call. It is kept until its callbacks run, and a
     * new call replaces it.
     */
    private PermissionItem[] mPermissionItems;

    public static BaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }

    /**
     * 把 view 从父布局中移除
     */
    public static void removeSelfFromParent(View child) {
        if (child != null) {
            ViewParent parent = child.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(child);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        callSuperOnCreateBefore();
        super.onCreate(savedInstanceState);
        // Set here and again in onResume, so a newly created activity counts as foreground before
        // it is resumed.
        mForegroundActivity = this;

        if (isNeedStatusBarDarkMode()) {
            setStatusBarDarkMode();
        }
        // The isRegistered check avoids a second register, which EventBus rejects for an object
        // already registered.
        if (isNeedEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // init runs before the layout exists, so it must not look up views.
        init(savedInstanceState);

        int contentViewId = getContentViewId();
        // With 0 the subclass sets its own layout in init or executePageLogic. initView,
        // initWaveProgress and fixStatusBar are then not called, because they look up views.
        if (contentViewId != 0) {
            setContentView(contentViewId);
            if (isNeedFixStatusBar()) {
                fixStatusBar();
            }
            initView();
            initWaveProgress();
        }

        // Runs whether or not a layout was set here.
        executePageLogic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForegroundActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if no other activity has taken over, so destroying a background activity
        // does not wipe the current one.
        if (mForegroundActivity == this) {
            mForegroundActivity = null;
        }
        // Drops the pending result handler so it is not kept after the activity is gone.
        mCallActivityResult = null;
        if (progressUtil != null) {
            progressUtil.onDestroy();
        }
        // Unregisters whenever registered, whatever isNeedEventBus returns now.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 在 super.onCreate 之前调用
     */
    public void callSuperOnCreateBefore() {
    }

    /**
     * 布局 id，返回 0 表示子类自己设置布局
     */
    protected abstract int getContentViewId();

    /**
     * 初始化数据（取参数等），在设置布局之前
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 初始化控件，在设置布局之后
     */
    protected abstract void initView();

    /**
     * 页面逻辑（请求数据等），在 onCreate 最后
     */
    protected abstract void executePageLogic();

    /**
     * 按位置创建 Fragment，供 replaceFragment 使用
     *
     * @param position 位置
     * @param isSlide  是否由滑动切换
     */
    protected abstract BaseFragment createFragment(int position, boolean isSlide);

    /**
     * 是否设置状态栏颜色
     */
    protected boolean isNeedFixStatusBar() {
        return false;
    }

    /**
     * 是否注册 EventBus（onCreate 注册，onDestroy 注销），需要时子类返回 true 并声明 @Subscribe 方法
     */
    public boolean isNeedEventBus() {
        return false;
    }

    /**
     * 状态栏是否使用深色图标和文字（浅色背景时）
     */
    public boolean isNeedStatusBarDarkMode() {
        return false;
    }

    private void setStatusBarDarkMode() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from Android M (API 23), so older versions
        // keep light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // ORed in so other system UI flags already set on the decor view are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏颜色（颜色值）
     */
    protected int getStatusBarColor() {
        // 0 is read as "leave the status bar colour unchanged".
        return 0;
    }

    /**
     * 显示布局中的加载进度（wave_view / wpv），布局中没有时不做任何事。再次调用时进度从0重新开始
     */
    public void initWaveProgress() {
        waveView = findViewById(R.id.wave_view);
        if (waveView != null) {
            waveView.setVisibility(View.VISIBLE);
            View view = findViewById(R.id.wpv);
            if (view instanceof WaveProgressView) {
                progressView = (WaveProgressView) view;
                // The helper is created once and reused; on later calls only its progress is reset
                // before it is bound to the view again.
                if (progressUtil == null) {
                    progressUtil = new WaveProgressUtil();
                } else {
                    progressUtil.setProgress(0);
                }
                progressUtil.initWaveView(progressView);
            }
        }
    }

    /**
     * 状态栏使用 getStatusBarColor() 的颜色（为0时不改颜色），内容布局留出状态栏的高度。
     * 需在设置布局之后调用
     */
    protected void fixStatusBar() {
        Window window = getWindow();
        int color = getStatusBarColor();
        // Colouring the bar needs Android Lollipop (API 21): translucent mode must be cleared and
        // the window must draw the bar background itself.
        if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        // The first child of android.R.id.content is the root of the layout passed to
        // setContentView.
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            // With fitsSystemWindows the root is padded by the status bar height, so content does
            // not sit under the bar. requestApplyInsets makes the padding take effect at once.
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    /**
     * 用 createFragment 创建的 Fragment 替换容器中的内容
     */
    protected BaseFragment replaceFragment(int containerViewId, int position, boolean isSlide) {
        BaseFragment fragment = createFragment(position, isSlide);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(containerViewId, fragment);
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but such a change
            // may be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        }
        // Returns null, with no transaction, when createFragment gives no fragment for the
        // position.
        return fragment;
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        mSelectedFragment = selectedFragment;
    }

    public BaseFragment getSelectedFragment() {
        return mSelectedFragment;
    }

    @Override
    public void onBackPressed() {
        // 锁定返回键的弹窗显示中
        if (MessageManager.limitBack()) {
            // While a back-locking dialog shows, the press does nothing else.
            return;
        }
        // Closing a message dialog does not consume the press; handling continues with the
        // fragment and then the activity.
        if (MessageManager.isShowMessageView()) {
            MessageManager.closeCurrentDialog();
        }
        // The fragment handles the press only while attached, and only if its own onBackPressed
        // returns true.
        if (mSelectedFragment != null && mSelectedFragment.isAdded() && mSelectedFragment.onBackPressed()) {
            return;
        }
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            // 保存状态之后不能再弹出回退栈
            if (LogUtil.DEBUG_MODE) LogUtil.i(e.getMessage(), e);
            // When the system refuses to pop after the state is saved, the activity is simply
            // closed.
            finish();
        }
    }

    /**
     * 下一次 onActivityResult 交给 callActivityResult 处理（只回调一次）
     */
    public void setCallActivityResult(CallActivityResult callActivityResult) {
        mCallActivityResult = callActivityResult;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CallActivityResult callActivityResult = mCallActivityResult;
        if (callActivityResult != null) {
            // Cleared before the call, so the handler runs only once and may set a new handler for
            // a later result.
            mCallActivityResult = null;
            callActivityResult.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 申请权限：未授权的一起申请，结束后按每项结果执行回调
     */
    public void needAuthPermission(PermissionItem[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // Stored even when every permission is granted; doPermissionCallBack clears it again.
        mPermissionItems = permissions;
        PermissionsChecker checker = new PermissionsChecker(this);
        // lacksPermissions updates each item's auth. When none is missing, the callbacks run at
        // once, with no system dialog.
        if (!checker.lacksPermissions(permissions)) {
            doPermissionCallBack();
            return;
        }
        // Only the ungranted permissions are requested. Example: CAMERA granted and LOCATION not
        // gives a request for LOCATION alone.
        List<String> noAuth = new ArrayList<>(permissions.length);
        for (PermissionItem item : permissions) {
            if (item != null && !item.auth) {
                noAuth.add(item.permission);
            }
        }
        ActivityCompat.requestPermissions(this, noAuth.toArray(new String[noAuth.size()]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && mPermissionItems != null) {
            // The grants are checked again instead of reading grantResults, so every item's auth,
            // including ones granted before, is fresh for its callback.
            new PermissionsChecker(this).lacksPermissions(mPermissionItems);
            doPermissionCallBack();
        }
    }

    private void doPermissionCallBack() {
        PermissionItem[] items = mPermissionItems;
        // Cleared before the callbacks run, so a callback may start a new needAuthPermission
        // without its batch being wiped afterwards.
        mPermissionItems = null;
        if (items == null) {
            return;
        }
        for (PermissionItem item : items) {
            if (item != null) {
                item.doCallBack();
            }
        }
    }
}
