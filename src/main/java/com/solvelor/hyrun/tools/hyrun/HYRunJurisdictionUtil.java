package com.solvelor.hyrun.tools.hyrun;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.ui.HYRunJurisdictionDialog;

/**
 * The hint to allow background running, auto-start and battery exceptions: shown until the user
 * ticks "do not show again" (closeJur).
 */
public class HYRunJurisdictionUtil {

    private static final String KEY = "showJurisdiction";

    private static SharedPreferences sp() {
        return HYRunInitManager.application.getSharedPreferences("hyrun", Context.MODE_PRIVATE);
    }

    /** The hint is not shown again. */
    public static void closeJur() {
        sp().edit().putBoolean(KEY, false).commit();
    }

    public static boolean isShowJur() {
        return sp().getBoolean(KEY, true);
    }

    /**
     * Shows the hint dialog when it has not been turned off (or always, when onlyIfNotClosed is
     * false). context must be an Activity.
     */
    public static void checkToShowJur(Context context, boolean onlyIfNotClosed) {
        if (onlyIfNotClosed && !isShowJur()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new HYRunJurisdictionDialog(context, R.style.HYRUN_Dialog_Fullscreen).show();
    }
}
