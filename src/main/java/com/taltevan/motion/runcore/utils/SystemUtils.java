package com.taltevan.motion.runcore.utils;

import android.content.Context;

/**
 * Device helpers of the motion core.
 */
public class SystemUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
