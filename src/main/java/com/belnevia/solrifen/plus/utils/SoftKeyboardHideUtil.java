/*
 * Resizes an activity's content view as the soft keyboard opens or closes: a global layout
 * listener compares the window's visible height with the root view's height, sets the content
 * view's layout height either to the visible area or back to its first measured height, and tells
 * an optional listener which case happened. The instance stays alive only through the listener it
 * registers on the view tree.
 */
package com.belnevia.solrifen.plus.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.module.basis.util.ui.UIUtils;

/**
 * 软键盘弹出或收起时调整内容视图的高度
 * 需在setContentView之后调用,否则无法获取到contentView
 */
public class SoftKeyboardHideUtil {

    /**
     * Height measured at the first layout pass and restored whenever the keyboard is judged
     * closed.
     */
    private int contentHeight;
    private int previousVisibleHeight;
    private boolean isFirstLayout = true;
    /**
     * Fallback used when the platform's status_bar_height dimension cannot be found.
     */
    private int statusBarHeight = UIUtils.dip2px(24.0F);
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;

    public static void attach(Activity activity) {
        new SoftKeyboardHideUtil(activity, null);
    }

    public static void attachWithListener(Activity activity, KeyboardChangeListener listener) {
        new SoftKeyboardHideUtil(activity, listener);
    }

    private SoftKeyboardHideUtil(Activity activity, final KeyboardChangeListener listener) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Without a content frame no listener is registered and the instance does nothing.
        if (content == null) {
            return;
        }
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirstLayout) {
                    contentHeight = contentView.getHeight();//获取contentView的高度
                    isFirstLayout = false;
                }
                onLayoutChanged(listener);
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void onLayoutChanged(KeyboardChangeListener listener) {
        int currentVisibleHeight = getVisibleHeight();
        // previousVisibleHeight starts at 0, so the first layout always goes through this block;
        // after that only a change in visible height does.
        if (currentVisibleHeight != previousVisibleHeight) {//如果两次高度不一致
            //获取rootView的高度
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - currentVisibleHeight;
            // Example: root 2000, visible 1100, difference 900 is more than 500, so the keyboard
            // counts as shown and the height becomes 1100 plus the status bar height on KitKat and
            // later; a difference of 100 counts as hidden.
            if (heightDifference > (rootViewHeight / 4)) {//如果高度差超过rootView的高度的1/4,可以看作软键盘显示了
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = rootViewHeight - heightDifference + statusBarHeight;
                } else {
                    contentLayoutParams.height = rootViewHeight - heightDifference;
                }
                if (listener != null) {
                    listener.onKeyboardChange(true);
                }
            } else {
                contentLayoutParams.height = contentHeight;
                if (listener != null) {
                    listener.onKeyboardChange(false);
                }
            }
            contentView.requestLayout();
            previousVisibleHeight = currentVisibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Height of the window area not covered by system windows such as the keyboard.
        return (rect.bottom - rect.top);
    }

    public interface KeyboardChangeListener {
        void onKeyboardChange(boolean isShow);
    }
}
