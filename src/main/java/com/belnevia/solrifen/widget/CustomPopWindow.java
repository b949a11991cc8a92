/*
 * Wraps one PopupWindow whose settings the nested Builder collects and the private constructor
 * applies once. Showing dims the host window to the chosen alpha after the popup appears. The
 * dismiss listener installed in the constructor restores the alpha to 1 before calling the
 * caller's own listener.
 */
package com.belnevia.solrifen.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up through a builder: content view, size, animation, focus and a dismiss
 * listener. Touches outside close it. With an alpha below 1 the host activity's window is dimmed
 * to that alpha while the popup shows.
 */
public class CustomPopWindow {
    private final PopupWindow popupWindow;
    private final Context context;
    /**
     * At 1 or above the host window is never touched.
     */
    private final float backgroundAlpha;

    private CustomPopWindow(Builder builder) {
        int width = builder.width;
        int height = builder.height;
        // A 0 × 0 size, which is also the builder's default, means wrap content; a single 0 is
        // passed on as 0 px.
        if (width == 0 && height == 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        popupWindow = new PopupWindow(builder.contentView, width, height, builder.focusable);
        // On older platform versions PopupWindow needs a background for outside touches to dismiss
        // it; a transparent one keeps the content's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        if (builder.touchListener != null) {
            popupWindow.setTouchInterceptor(builder.touchListener);
        }
        // 0 keeps the platform's default animation.
        if (builder.animationStyle != 0) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        context = builder.context;
        backgroundAlpha = builder.alpha;
        final PopupWindow.OnDismissListener listener = builder.onDismissListener;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The host is undimmed before the caller's listener runs, however the popup was
                // dismissed.
                setHostAlpha(1f);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /** Sets the alpha of the host activity's window, when the popup was built with an activity. */
    private void setHostAlpha(float alpha) {
        // One guard covers dimming and restoring. A popup built with alpha 1 leaves the host
        // alone; with 0.5 the window goes to 0.5 on show and back to 1 on dismiss.
        if (backgroundAlpha >= 1f || !(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
        // Dimming comes only after the popup has been shown.
        setHostAlpha(backgroundAlpha);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        setHostAlpha(backgroundAlpha);
        return this;
    }

    public void dissmiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private int width;
        private int height;
        private int animationStyle;
        /**
         * Defaults are focusable, no dimming and a 0 × 0 size, which the constructor turns into
         * wrap content.
         */
        private boolean focusable = true;
        private float alpha = 1f;
        private View.OnTouchListener touchListener;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * setContentView and contentView are aliases of setView, as size and setSize are.
         */
        public Builder setContentView(View view) {
            return setView(view);
        }

        public Builder contentView(View view) {
            return setView(view);
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setSize(int width, int height) {
            return size(width, height);
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /** Alpha of the host activity's window while the popup shows (1 leaves it as it is). */
        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        /** Sees every touch on the popup first; returning true consumes it. */
        public Builder setOnTouchListener(View.OnTouchListener listener) {
            this.touchListener = listener;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            if (contentView == null) {
                // With no view set, an empty View becomes the content, so the PopupWindow never
                // gets null.
                contentView = new View(context);
            }
            return new CustomPopWindow(this);
        }

        public CustomPopWindow build() {
            // Alias of create.
            return create();
        }
    }
}
