package com.belnevia.solrifen.plus.ui.teacher.work.view;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The filter popup of the work lists. A full-height popup shown as a drop-down covers the anchor
 * on Android 7 and later, so there it is placed at the given window position with the height
 * that is left below it.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Shows {@code popup} below {@code anchor}. {@code y} is the on-screen top of the popup (the
     * anchor's top plus its height).
     */
    public static void showAsDropDown(PopupWindow popup, View anchor, int x, int y) {
        if (popup == null || anchor == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            popup.setHeight(Math.max(screenHeight - y, 0));
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } else {
            popup.showAsDropDown(anchor, x, 0);
        }
    }
}
