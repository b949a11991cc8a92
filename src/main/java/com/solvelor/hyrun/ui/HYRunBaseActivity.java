/*
 * Base activity that locks every screen to portrait and, in onCreate, sets up a shared context, a
 * progress dialog and a private preferences store. It gives subclasses helpers for a back-arrow
 * title bar, status bar styling, activity launches, toasts and runtime permission requests. The
 * status bar helpers share one ImmersionBar that is created lazily on first use and released in
 * onDestroy. Each permission helper requests a fixed group of permissions and reports one combined
 * yes/no to a listener on the main thread. The getters and setters at the end read and write flags
 * and numbers in the "hyrun" preferences file, each with its own default.
 */
package com.solvelor.hyrun.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.listener.HYRunPermissionListener;
import com.solvelor.hyrun.tools.HYDialogUtils;
import com.solvelor.hyrun.tools.HYRunTitleBuilder;
import com.solvelor.hyrun.tools.HYToastUtils;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HYRunBaseActivity extends AppCompatActivity {

    /**
     * Created in init, so it is non-null from onCreate onward; showing and dismissing go through
     * the guarded helpers below.
     */
    protected Dialog progressDialog;
    public Context mContext;
    /**
     * Null until a status bar helper or initImmersionBar runs; onDestroy checks for null before
     * releasing it.
     */
    protected ImmersionBar immersionBar;
    /**
     * Private preferences file named hyrun that backs every setter and getter at the end of the
     * class, so those must not run before onCreate.
     */
    public SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced before init, so every subclass starts locked to it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        init();
    }

    /**
     * Runs after super.onCreate, so a subclass that reads mContext, progressDialog or sp before
     * that call sees null.
     */
    private void init() {
        mContext = this;
        progressDialog = HYDialogUtils.createProgressDialog(this);
        sp = getSharedPreferences("hyrun", MODE_PRIVATE);
    }

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * 返回
     *
     * @param title
     */
    protected HYRunTitleBuilder initBackTitle(String title) {
        HYRunTitleBuilder builder = new HYRunTitleBuilder(this).setTitleText(title)
                .setLeftImage(R.mipmap.ic_hy_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish runs only when HYTouchUtils.fastclick returns true; otherwise the
                        // tap is dropped.
                        if (!HYTouchUtils.fastclick()) {
                            return;
                        }
                        finish();
                    }
                });
        return builder;
    }

    /**
     * 沉浸式
     */
    protected void initStatusBar(int barViewId) {
        // Reuses the shared bar if one exists and creates it otherwise, so every status bar helper
        // works on the same instance that onDestroy releases.
        if (immersionBar == null) {
            initImmersionBar();
        }
        immersionBar
                .keyboardEnable(true)
                .statusBarView(barViewId)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    protected void initStatusBarWhite() {
        if (immersionBar == null) {
            initImmersionBar();
        }
        immersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    protected void initStatusBar(int barViewId, int color) {
        if (immersionBar == null) {
            initImmersionBar();
        }
        // Same chain as the one-argument form, but it uses the caller's color and does not set
        // dark icons.
        immersionBar
                .keyboardEnable(true)
                .statusBarView(barViewId)
                .statusBarColor(color)
                .init();
    }

    /**
     * 全透明的
     */
    protected void initStatusBarTransparent() {
        if (immersionBar == null) {
            initImmersionBar();
        }
        // Fully transparent status bar with light icons and the color transform turned off.
        immersionBar
                .statusBarColorTransformEnable(false)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
    }

    protected void initStatusBarTransparent(View view) {
        if (immersionBar == null) {
            initImmersionBar();
        }
        immersionBar
                .titleBar(view, false)
                .transparentStatusBar()
                .init();
    }

    /**
     * 无参跳转
     *
     * @param cls
     */
    public void intent2Activity(Class<? extends Activity> cls) {
        // Passes null, which the two-argument form treats as no extras.
        intent2Activity(cls, null);
    }

    /**
     * 带参跳转
     *
     * @param cls
     * @param bundle
     */
    protected void intent2Activity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null or empty bundle is skipped, so the started activity gets no extras instead of an
        // empty set.
        if (bundle != null && !bundle.isEmpty()) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * @param msg
     * @desc 显示短时间Toast消息
     */
    public void showToast(String msg) {
        HYToastUtils.showShortToast(this, msg);
    }

    /**
     * @param msg
     * @desc 显示长时间Toast消息
     */
    public void showToastLong(String msg) {
        HYToastUtils.showLongToast(this, msg);
    }

    /**
     * @desc 显示进度对话框
     */
    public void showProgressDialog() {
        // Any exception from show is printed and swallowed, so callers never have to handle it.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc 取消显示进度对话框
     */
    public void dismissProgressDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestPermissions(final HYRunPermissionListener listener) {
        // One slot per requested permission in request order: index 0 is fine location and index 5
        // is camera. The array is final so the anonymous consumer can write to it.
        final boolean[] granteds = new boolean[6];
        RxPermissions rxPermissions = new RxPermissions(HYRunBaseActivity.this);
        // requestEach emits one Permission per name. The listener is called once, when the camera
        // result arrives, and gets true only if all six slots are true. Any slot whose result has
        // not arrived by then still reads false.
        rxPermissions
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Null results are skipped before name is read.
                        if (permission == null) {
                            return;
                        }
                        if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            granteds[0] = permission.granted;
                        } else if (permission.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            granteds[1] = permission.granted;
                        } else if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            granteds[2] = permission.granted;
                        } else if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            granteds[3] = permission.granted;
                        } else if (permission.name.equals(Manifest.permission.READ_PHONE_STATE)) {
                            granteds[4] = permission.granted;
                        } else if (permission.name.equals(Manifest.permission.CAMERA)) {
                            granteds[5] = permission.granted;
                            listener.onPermissionsResult(granteds[0] && granteds[1] && granteds[2] && granteds[3] && granteds[4] && granteds[5]);
                        }
                    }
                });

    }

    public void requestLocationPermissions(final HYRunPermissionListener listener) {
        final boolean[] granteds = new boolean[2];
        RxPermissions rxPermissions = new RxPermissions(HYRunBaseActivity.this);
        // The listener fires once, on the coarse location result. For example, fine granted and
        // coarse denied gives false, and only both granted gives true.
        rxPermissions
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            granteds[0] = permission.granted;
                        } else if (permission.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            granteds[1] = permission.granted;
                            listener.onPermissionsResult(granteds[0] && granteds[1]);
                        }
                    }
                });

    }

    public void requestPhotoPermissions(final HYRunPermissionListener listener) {
        final boolean[] granteds = new boolean[3];
        RxPermissions rxPermissions = new RxPermissions(HYRunBaseActivity.this);
        // The listener fires once, on the camera result, with true only when storage read, storage
        // write and camera were all granted.
        rxPermissions
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            granteds[0] = permission.granted;
                        } else if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            granteds[1] = permission.granted;
                        } else if (permission.name.equals(Manifest.permission.CAMERA)) {
                            granteds[2] = permission.granted;
                            listener.onPermissionsResult(granteds[0] && granteds[1] && granteds[2]);
                        }
                    }
                });

    }

    /**
     * 设置屏幕灯
     *
     * @param boo
     */
    public void setLight(boolean boo) {
        // commit writes synchronously, so a later getLight sees the new value.
        sp.edit().putBoolean("light", boo).commit();
    }

    public boolean getLight() {
        // Defaults to false when never set.
        return sp.getBoolean("light", false);
    }

    /**
     * 设置语音
     *
     * @param boo
     */
    public void setVoice(boolean boo) {
        sp.edit().putBoolean("voice", boo).commit();
    }

    public boolean getVoice() {
        // Defaults to true, so voice is on until setVoice(false) is stored.
        return sp.getBoolean("voice", true);
    }

    /**
     * 设置倒计时
     *
     * @param time
     */
    public void setCountDownTime(int time) {
        // Stored under countdown; the matching getter is getCountTime.
        sp.edit().putInt("countdown", time).commit();
    }

    public int getCountTime() {
        // Returns 3 until setCountDownTime saves a value.
        return sp.getInt("countdown", 3);
    }

    public void setCrashTime(long time) {
        // Each time value gets its own key: for time 1500 the key is crashtime1500, set to true.
        // Nothing in this class clears it.
        sp.edit().putBoolean("crashtime" + time, true).commit();
    }

    public boolean getCrashTime(long time) {
        // True only if setCrashTime was called earlier with the same time value.
        return sp.getBoolean("crashtime" + time, false);
    }

    /**
     * The base value is 0; a subclass can override it to return another id.
     */
    public long getHyUid(){
        return 0;
    }

}
