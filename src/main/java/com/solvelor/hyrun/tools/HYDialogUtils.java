/*
 * Builds every dialog in code, with no layout resources. The loading dialog is a vertical
 * spinner-and-text box on a dark translucent background inside a transparent window. The alert
 * helpers wrap AlertDialog.Builder; all but the last show their dialog before returning it, so the
 * caller gets a visible dialog to dismiss later.
 */
package com.solvelor.hyrun.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialogs of the run module: a loading dialog and plain alert dialogs.
 */
public class HYDialogUtils {

    /** A small "loading" dialog (spinner and text), not cancelled by touches outside. */
    public static Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Example: on a density of 2.0, 20 dp becomes (int)(20 × 2 + 0.5) = 40 px.
        int pad = HYDisplayUtils.dp2px(context, 20);
        layout.setPadding(pad, pad, pad, pad);
        // ARGB colour: black with alpha 0xb3, which is 179 of 255, about 70% opaque.
        layout.setBackgroundColor(Color.parseColor("#b3000000"));
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(0, HYDisplayUtils.dp2px(context, 8), 0, 0);
        layout.addView(text);
        dialog.setContentView(layout);
        // getWindow may return null, hence the check. Making the window background transparent
        // leaves only the dark box visible, without the default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside touches are blocked; the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** A titled list of items; the listener gets the tapped index. */
    public static AlertDialog showItemTitleAlertDialog(Context context, String title, String[] items,
                                                       DialogInterface.OnClickListener listener) {
        // Tapping an item runs the listener with its index, and AlertDialog then dismisses the
        // list.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .show();
    }

    /** A message with two buttons (positive, negative). */
    public static AlertDialog showCommonAlertDialog(Context context, String message, String positive, String negative,
                                                    DialogInterface.OnClickListener positiveListener,
                                                    DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .show();
    }

    /** Like showCommonAlertDialog, but only the buttons close it (no outside touch, no back key). */
    public static AlertDialog showCommonAlertDialogNotTouchOuside(Context context, String message, String positive, String negative,
                                                                  DialogInterface.OnClickListener positiveListener,
                                                                  DialogInterface.OnClickListener negativeListener) {
        // setCancelable(false) is what stops the back key from closing this dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // Shown only after both flags are set, so the returned dialog is already visible.
        dialog.show();
        return dialog;
    }

    /** A confirm dialog ("确定" runs the listener, "取消" closes it); not shown yet. */
    public static AlertDialog commonAlertDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // Created but not shown, so the caller must call show(). With a null negative listener, 取消
        // simply dismisses the dialog.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .create();
    }
}
