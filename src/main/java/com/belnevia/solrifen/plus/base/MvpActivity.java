/*
 * Base activity that fills BaseActivity's abstract hooks with empty or zero defaults, so a
 * subclass overrides only what it needs. It also offers short toasts plus success and warning
 * alerts shown through ToastUtils. onCreate optionally makes the status bar transparent and full
 * screen before the base class runs its own setup.
 */
package com.belnevia.solrifen.plus.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.view.widget.SBUtils;

import unnamed.ToastUtils;

public abstract class MvpActivity extends BaseActivity implements IBaseView {

    public String TAG = this.getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 状态栏透明和间距处理
        if(isNeedStatusBarTransAndFullScreen()){
            SBUtils.setStatusBarTransAndFullScreen(this);
        }
        // The status bar setup runs before super.onCreate, so it is in place before the base class
        // does its own creation work.
        super.onCreate(savedInstanceState);
    }

    /**
     * Read once in onCreate; a subclass returns false to keep the default status bar.
     */
    public boolean isNeedStatusBarTransAndFullScreen(){
        return true;
    }

    @Override
    public int getContentViewId() {
        // The default layout id is 0; a subclass that has a layout returns its own id.
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void executePageLogic() {

    }

    @Override
    public boolean isNeedFixStatusBar() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public BaseFragment createFragment(int position,boolean isSlide) {
        // The default returns no fragment for any position or slide flag.
        return null;
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void alertSuccess(String msg) {
        ToastUtils.alertSuccess(this,msg);
    }

    public void alertSuccess(int resId) {
        // Resolves the string resource first, so the int and String overloads both end in the same
        // ToastUtils alert.
        alertSuccess(getResources().getString(resId));
    }

    public void alertWarn(String msg) {
        ToastUtils.alertWarn(this,msg);
    }

    public void alertWarn(int resId) {
        alertWarn(getResources().getString(resId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
