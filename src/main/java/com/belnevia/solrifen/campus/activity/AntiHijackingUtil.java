/*
 * Shows a warning toast when, as the app pauses on Android versions before Lollipop, the
 * foreground package is neither this app nor a system-flagged app. checkActivity builds a static
 * list of system package names once, reads the foreground package either from the top running task
 * (before Lollipop) or by scanning running processes (Lollipop and later), and counts an unknown
 * foreground package as passing. getApplicationName supplies the app label used in the warning
 * text.
 */
package com.belnevia.solrifen.campus.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.module.basis.util.ui.UIUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AntiHijackingUtil {
    public static final String TAG = "AntiHijackingUtil";

    /**
     * Reassigned on every checkActivity call.
     */
    private static PackageManager pm;

    /**
     * Cache of system package names, filled on the first check that finds it empty and kept for
     * later calls.
     */
    private static List<String> safePackages = new ArrayList<String>();

    /**
     * 获取应用程序名称
     */
    public static String getApplicationName() {
        // Returns this app's label from the application's PackageManager.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = UIUtils.getContext().getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(UIUtils.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }


    public static void onPause() {
        // On Lollipop and later checkActivity is not called, so this method does nothing there.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && !checkActivity()) {
            String appName = getApplicationName();
            // Falls back to a generic name when the label is empty.
            String tip = "疑似非" + (TextUtils.isEmpty(appName)?"本应用":appName) + "界面，请注意！";
            Toast toast = Toast.makeText(UIUtils.getContext().getApplicationContext(), tip, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }
    }


    public static boolean checkActivity() {
        boolean isSafe = false;
        Context context = UIUtils.getContext();
        pm = context.getPackageManager();
        if (safePackages == null || safePackages.size() == 0) {
            List<ApplicationInfo> installedPackages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            Collections.sort(installedPackages, new ApplicationInfo.DisplayNameComparator(pm));
            for (ApplicationInfo pi : installedPackages) {
                // Only packages with the system flag bit set are added.
                if ((pi.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    safePackages.add(pi.packageName);
                }
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String runningPkgName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            runningPkgName = getCurrentPkgName(context);
        } else {
            // Package of the top activity in the most recent task.
            runningPkgName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
        }


        if (runningPkgName != null) {
            // Passes when the foreground package is this app or any cached system package; for
            // example, a system launcher in front passes.
            isSafe = runningPkgName.equals(context.getPackageName());
            for (String pkgName : safePackages) {
                if (pkgName.equals(runningPkgName)) {
                    isSafe = true;
                }
            }

        //未获取到前台包名时视为安全
        } else if (runningPkgName == null) {
            isSafe = true;
        }




        return isSafe;
    }


    public static String getCurrentPkgName(Context context) {


        Field processStateField = null;
        try {
            // Reads the non-public processState field by reflection.
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo currentProcess = null;
        for (int i = 0; i < processes.size(); i++) {
            ActivityManager.RunningAppProcessInfo process = processes.get(i);
            // Only processes of foreground importance are examined, and the first whose
            // processState equals 2 is chosen.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer state = null;
                try {
                    state = processStateField.getInt(process);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (state != null && state == 2) {
                    currentProcess = process;
                    break;
                }
            }
        }

        // Returns the process name rather than a package name, or null when no process matched.
        return (currentProcess != null) ? currentProcess.processName : null;
    }
}
