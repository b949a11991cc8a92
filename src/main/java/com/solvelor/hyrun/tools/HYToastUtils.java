/*
 * Thin wrappers over Toast that choose a short or long duration. The resource-id overloads resolve
 * their text through the given context before showing it.
 */
package com.solvelor.hyrun.tools;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class HYToastUtils {

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context,text,duration).show();
    }

    public static void showShortToast(Context context, CharSequence text) {
        showToast(context, text,Toast.LENGTH_SHORT);
    }

    /**
     * getText returns a CharSequence, so any styling in the string resource is kept in the toast.
     */
    public static void showShortToast(Context context, @StringRes int resId) {
        showShortToast(context, context.getText(resId));
    }


    public static void showLongToast(Context context, CharSequence text) {
        showToast(context, text,Toast.LENGTH_LONG);
    }


    public static void showLongToast(Context context, @StringRes int resId) {
        showLongToast(context, context.getText(resId));
    }

}
