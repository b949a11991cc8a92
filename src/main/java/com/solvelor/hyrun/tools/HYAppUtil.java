package com.solvelor.hyrun.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * App-level helpers of the run module.
 */
public class HYAppUtil {

    /** Opens the URL in the browser; false when no app can open it. */
    public static boolean startBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | NullPointerException e) {
            HYToastUtils.showShortToast(context, "未找到可以打开链接的应用");
            return false;
        }
    }
}
