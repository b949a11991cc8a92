/*
 * Shows each first-use guide overlay (main screen, task list, running a task, run end) only until
 * it has been seen once. checkRunHelp reads a per-guide flag from the "hyrun" preferences, picks
 * one of two image sets from the screen's aspect ratio, and clears the flag. It then shows the
 * images in a HelpPopDialog. The optional callback tells the caller when the guide flow is over,
 * whether or not anything was shown.
 */
package com.solvelor.hyrun.tools.hyrun;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.ui.view.HelpPopDialog;

import java.util.ArrayList;
import java.util.List;

public class HYRunHelpUtil {

    /**
     * Opened once, when the class loads, from HYRunInitManager.application, so that field must be
     * set before this class is first used. HYRunRunOverviewUtil opens the same "hyrun" file but
     * uses different keys.
     */
    public static SharedPreferences sp = HYRunInitManager.application.getSharedPreferences("hyrun", Context.MODE_PRIVATE);


    /**
     * The shorter overloads all forward to the full method. They pass false for every flag they
     * leave out, and null for the callback when none is given.
     */
    public static boolean checkRunHelp(Context context, int type, HeplCallBack callback) {
        return checkRunHelp(context, type, false, false, false, callback);
    }

    public static boolean checkRunHelp(Context context, int type) {
        return checkRunHelp(context, type, false, false, false, null);
    }

    public static boolean checkRunHelp(Context context, int type, boolean requiredPoint, boolean requiredRoute) {
        return checkRunHelp(context, type, requiredPoint, requiredRoute, false, null);
    }

    public static boolean checkRunHelp(Context context, int type, boolean requiredPhoto) {
        return checkRunHelp(context, type, false, false, requiredPhoto, null);

    }

    /**
     * Returns true when a guide dialog was shown; the callback then runs when that dialog is
     * dismissed. Returns false after calling the callback at once. The context is cast to
     * Activity, so it must be one.
     */
    public static boolean checkRunHelp(Context context, int type, boolean requiredPoint, boolean requiredRoute, boolean requiredPhoto, final HeplCallBack callback) {
        //radio 通过 分辨率计算来
        double radio = (double) HYDisplayUtils.getScreenWidthPixels((Activity) context) / (double) HYDisplayUtils.getScreenHeightPixels((Activity) context);
        // pic picks the image set by comparing the screen's width/height ratio with two reference
        // ratios; the nearer one wins, and a tie keeps pic at 1. For 1080x1920 the ratio is
        // 0.5625, about 0.017 from the first and 0.063 from the second, so pic stays 1.
        int pic = 1;
        double dif1 = Math.abs(radio - 0.5795981452859351);
        double dif2 = Math.abs(radio - 0.49953746530989823);
        if (dif1 > dif2) {
            pic = 2;
        }
        List<Integer> datas = new ArrayList<>();
        switch (type) {
            case 1://开始跑步 判断主界面引导
                // Types 1 and 2 show a fixed set of images only while their flag is still true;
                // otherwise they end at once.
                if (!gethelpMain()) {
                    if (callback != null) {
                        callback.callBack();
                    }
                    return false;
                }
                if (pic == 1) {
                    datas.add(R.mipmap.ic_help_1);
                    datas.add(R.mipmap.ic_help_2);
                    datas.add(R.mipmap.ic_help_3);
                } else {
                    datas.add(R.mipmap.ic_help_h1);
                    datas.add(R.mipmap.ic_help_h2);
                    datas.add(R.mipmap.ic_help_h3);
                }

                // The flag is cleared before the dialog is shown, so the guide counts as seen even
                // if the user dismisses it straight away.
                sethelpMain();
                break;
            case 2://任务列表  判断任务列表引导
                if (!gethelpTaskList()) {
                    if (callback != null) {
                        callback.callBack();
                    }
                    return false;
                }
                if (pic == 1) {
                    datas.add(R.mipmap.ic_help_4);
                } else {
                    datas.add(R.mipmap.ic_help_h4);
                }
                sethelpTaskList();
                break;
            case 3://任务跑步中 判断任务跑步时相关引导
                // Type 3 collects up to three images. The general one is added whenever its flag
                // is true; the point and route ones only when the caller asks for them and their
                // own flags are still true. Each image that is added clears its own flag.
                if (gethelpRuningTask()) {
                    if (pic == 1) {
                        datas.add(R.mipmap.ic_help_5);
                    } else {
                        datas.add(R.mipmap.ic_help_h5);
                    }

                    sethelpRuningTask();
                }
                if (requiredPoint && gethelpRuningRequiredPoint()) {
                    if (pic == 1) {
                        datas.add(R.mipmap.ic_help_6);
                    } else {
                        datas.add(R.mipmap.ic_help_h6);
                    }

                    sethelpRuningRequiredPoint();
                }
                if (requiredRoute && gethelpRuningRequiredRoute()) {
                    if (pic == 1) {
                        datas.add(R.mipmap.ic_help_7);
                    } else {
                        datas.add(R.mipmap.ic_help_h7);
                    }

                    sethelpRuningRequiredRoute();
                }
                // Nothing is left to show, so the call ends as if every guide had already been
                // seen.
                if (datas.size() == 0) {
                    if (callback != null) {
                        callback.callBack();
                    }
                    return false;
                }
                break;
            case 4://运动结束 ,运动结束拍照打卡，运动结束跑步记录上传
                // Type 4 works the same way: the photo image needs requiredPhoto as well as its
                // flag, while the upload image needs only its flag.
                if (requiredPhoto && gethelpRunEdEndPhoto()) {
                    if (pic == 1) {
                        datas.add(R.mipmap.ic_help_8);
                    } else {
                        datas.add(R.mipmap.ic_help_h8);
                    }
                    sethelpRunEdEndPhoto();
                }
                if (gethelpRunEdUpload()) {
                    if (pic == 1) {
                        datas.add(R.mipmap.ic_help_9);
                    } else {
                        datas.add(R.mipmap.ic_help_h9);
                    }
                    sethelpRunEdUpload();
                }
                if (datas.size() == 0) {
                    if (callback != null) {
                        callback.callBack();
                    }
                    return false;
                }
                break;
        }


        // Images appear in the order they were added. On this path the callback runs only from the
        // dismiss listener.
        HelpPopDialog helpPopDialog = new HelpPopDialog(context, R.style.HYRUN_Dialog_Fullscreen);
        helpPopDialog.setData(datas);
        helpPopDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.callBack();
                }
            }
        });
        helpPopDialog.show();
        return true;
    }


    /**
     * Runs once the guide flow ends, whether or not a dialog was shown.
     */
    public interface HeplCallBack {
        void callBack();
    }


    //引导_主界面
    public static void sethelpMain() {
        // Each setter writes false with commit(), which writes synchronously, so a later check in
        // the same session already sees the guide as done. Each getter defaults to true, so with
        // no stored value every guide is shown.
        sp.edit().putBoolean("helpMain", false).commit();
    }

    public static boolean gethelpMain() {
        return sp.getBoolean("helpMain", true);
    }

    //引导_任务列表
    public static void sethelpTaskList() {
        sp.edit().putBoolean("helpTaskList", false).commit();
    }

    public static boolean gethelpTaskList() {
        return sp.getBoolean("helpTaskList", true);
    }

    //引导_任务跑步界面
    public static void sethelpRuningTask() {
        sp.edit().putBoolean("helpRuningTask", false).commit();
    }

    public static boolean gethelpRuningTask() {
        return sp.getBoolean("helpRuningTask", true);
    }

    //引导_任务跑步界面_中途点
    public static void sethelpRuningRequiredPoint() {
        sp.edit().putBoolean("helpRuningRequiredPoint", false).commit();
    }

    public static boolean gethelpRuningRequiredPoint() {
        return sp.getBoolean("helpRuningRequiredPoint", true);
    }

    //引导_任务跑步界面_必经线路
    public static void sethelpRuningRequiredRoute() {
        sp.edit().putBoolean("helpRuningRequiredRoute", false).commit();
    }

    public static boolean gethelpRuningRequiredRoute() {
        return sp.getBoolean("helpRuningRequiredRoute", true);
    }

    //引导_跑步结束拍照
    public static void sethelpRunEdEndPhoto() {
        sp.edit().putBoolean("helpRunEdEndPhoto", false).commit();
    }

    public static boolean gethelpRunEdEndPhoto() {
        return sp.getBoolean("helpRunEdEndPhoto", true);
    }

    //引导_跑步结束、上传
    public static void sethelpRunEdUpload() {
        sp.edit().putBoolean("helpRunEdUpload", false).commit();

    }

    public static boolean gethelpRunEdUpload() {
        return sp.getBoolean("helpRunEdUpload", true);
    }


}
