/*
 * Base for fragments that share a host Activity reference, a private SharedPreferences file named
 * "hyrun" and a progress dialog, all set up in onCreate. The toast and dialog helpers catch and
 * print any exception instead of passing it to the caller. A boolean "isNeed" entry in the
 * preferences lets subclasses record and read whether a refresh is needed.
 */
package com.solvelor.hyrun.ui.run.frag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.solvelor.hyrun.tools.HYDialogUtils;
import com.solvelor.hyrun.tools.HYToastUtils;

public abstract class HYBaseFragment extends Fragment {
    protected Activity mContext;
    protected Dialog progressDialog;
    protected SharedPreferences sp;

    protected View rootView = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields stay null until onCreate runs. The toast and dialog helpers would then only
        // print the exception, but setNeedUpdata and getIsNeedUpData have no try block and need sp
        // to be set.
        mContext = getActivity();
        sp = mContext.getSharedPreferences("hyrun", Context.MODE_PRIVATE);
        progressDialog = HYDialogUtils.createProgressDialog(mContext);
    }

    /**
     * toast提示
     *
     * @param msg 提示语
     */
    public void showToast(String msg) {
        try {
            HYToastUtils.showToast(mContext, msg, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * toast提示
     *
     * @param msg 提示语
     */
    public void showToastLong(String msg) {
        try {
            HYToastUtils.showToast(mContext, msg, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载进度框（圆圈）
     */
    public void showProgressDialog() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消加载进度框（圆圈）
     */
    public void dismissProgressDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 储存是否刷新参数
     *
     * @param need true代表需要刷新
     */
    public void setNeedUpdata(boolean need) {
        // commit writes on the calling thread before it returns, and its boolean result is
        // ignored.
        sp.edit().putBoolean("isNeed", need).commit();
    }

    /**
     * 返回是否需要刷新
     *
     * @return true代表需要刷新
     */
    public boolean getIsNeedUpData() {
        // Returns true until false has been stored, so the first read on a fresh install reports
        // that a refresh is needed.
        return sp.getBoolean("isNeed", true);
    }
}
