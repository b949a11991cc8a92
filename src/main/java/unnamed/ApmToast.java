/*
 * Displays short text messages as floating panel windows added through the WindowManager of the
 * target view's context. The public entry points drop empty messages and then resolve a target: a
 * given ViewGroup, a given Activity's decor view, or the foreground activity from BaseActivity.
 * Bubble toasts all go through showBubble, which keeps one static animator, so a new bubble
 * cancels the previous one's animation, and each bubble window is removed when its animation ends.
 * showFullScreenToast adds a full-screen window without an animator and removes it after 1000 ms.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;

public class ApmToast {
    /**
     * Animator of the latest bubble, or null. showBubble replaces it on each call, and a normal
     * finish leaves it set.
     */
    private static Animator bubbleAnimator;

    public static void showToastInGroup(final ViewGroup group, String message) {
        if (TextUtils.isEmpty(message))
            return;

        if (group == null)
            return;

        showBubble(group, message);
    }

    public static void showForegroundToast(String message) {
        showToastInActivity(BaseActivity.getForegroundActivity(), message);
    }

    /**
     * The foreground activity is looked up when the runnable fires after delay, not when it is
     * scheduled, so the toast lands on whatever activity is in front at that moment.
     */
    public static void showDelayedToast(final String msg, long delay) {
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToastInActivity(BaseActivity.getForegroundActivity(), msg);
            }
        }, delay);
    }

    /**
     * A null activity falls back to the foreground activity, and the message is dropped if none
     * exists. The decor view becomes the group, so placement follows the top of the whole window.
     */
    public static void showToastInActivity(Activity activity, final String message) {
        if (TextUtils.isEmpty(message))
            return;

        if (activity == null)
            activity = BaseActivity.getForegroundActivity();
        if (activity == null)
            return;

        showToastInGroup((ViewGroup)activity.getWindow().getDecorView(), message);
    }

    public static void showToastInGroupChecked(final ViewGroup group, String message) {
        if (TextUtils.isEmpty(message))
            return;

        if (group == null)
            return;

        showBubble(group, message);
    }

    private static void showBubble(ViewGroup group, final String message) {
        try {
            // Cancelling a running animator makes it call its listeners' onAnimationEnd, so the
            // earlier bubble window is removed before the new one is added.
            if (bubbleAnimator != null) {
                bubbleAnimator.cancel();
                bubbleAnimator.end();
                bubbleAnimator = null;
            }

            final Context context = group.getContext();
            View layout = LayoutInflater.from(group.getContext()).inflate(R.layout.apm_toast, null);
            final RelativeLayout rlToast = (RelativeLayout)layout.findViewById(R.id.apm_toast);
            TextView toastTipView = (TextView)layout.findViewById(R.id.apm_toast_message);
            toastTipView.setText(message);

            final WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Point windowPoint = new Point();
            windowManager.getDefaultDisplay().getSize(windowPoint);

            final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            wmParams.height = LayoutParams.WRAP_CONTENT;
            wmParams.width = LayoutParams.WRAP_CONTENT;
            wmParams.format = PixelFormat.TRANSLUCENT;
            // A panel window type attaches to an application window. The flags keep it from taking
            // focus and let touches outside it reach the window below.
            wmParams.type = LayoutParams.TYPE_APPLICATION_PANEL;
            wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

            int[] location = new int[2];
            group.getLocationOnScreen(location);
            wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // With TOP gravity, y is the distance from the screen top. A group whose top sits at
            // 120 px puts the bubble at 120 px, while a group at 0 or above the screen falls back
            // to UIUtils.dip2px(50).
            wmParams.y = location[1] > 0 ? location[1] : UIUtils.dip2px(50);
            layout.setLayoutParams(wmParams);
            windowManager.addView(layout, wmParams);

            bubbleAnimator = AnimatorInflater.loadAnimator(context, R.animator.message_bubble);
            bubbleAnimator.setTarget(rlToast);
            bubbleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rlToast.clearAnimation();
            // Alpha and translation are reset right before start so the animation begins from a
            // hidden, unshifted bubble.
            rlToast.setAlpha(0);
            rlToast.setTranslationY(0);
            bubbleAnimator.start();
            final View toastView = layout;
            bubbleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                // Runs on a normal finish and also after a cancel by a newer bubble, removing only
                // the window captured in toastView for this bubble.
                @Override
                public void onAnimationEnd(Animator animator) {
                    try {
                        // isAttachedToWindow exists only from API 19, so older versions remove the
                        // view unconditionally and rely on the empty catch when the window is
                        // already gone.
                        if (android.os.Build.VERSION.SDK_INT >= 19) {
                            if (toastView.isAttachedToWindow()) {
                                windowManager.removeView(toastView);
                            }
                        } else {
                            windowManager.removeView(toastView);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        } catch (Throwable e) {
            // Any failure while inflating, adding the window or loading the animator is logged as
            // a warning, and the toast is dropped.
            Logger.logWarn("ApmToast", e.toString());

        }
    }

    public static void showFullScreenToast(final String message) {
        try {

            if (TextUtils.isEmpty(message))
                return;

            Activity activity = BaseActivity.getForegroundActivity();
            if (activity == null)
                return;

            final ViewGroup group = (ViewGroup)activity.getWindow().getDecorView();
            final Context context = group.getContext();
            View layout = LayoutInflater.from(group.getContext()).inflate(R.layout.apm_full_toast, null);
            final RelativeLayout rlToast = (RelativeLayout)layout.findViewById(R.id.apm_toast);
            TextView toastTipView = (TextView)layout.findViewById(R.id.id_toast_info);
            toastTipView.setText(message);

            final WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Point windowPoint = new Point();
            windowManager.getDefaultDisplay().getSize(windowPoint);

            final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            wmParams.height = LayoutParams.MATCH_PARENT;
            wmParams.width = LayoutParams.MATCH_PARENT;
            wmParams.format = PixelFormat.TRANSLUCENT;
            wmParams.type = LayoutParams.TYPE_APPLICATION_PANEL;
            wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

            int[] location = new int[2];
            group.getLocationOnScreen(location);
            wmParams.gravity = Gravity.CENTER;
            layout.setLayoutParams(wmParams);
            windowManager.addView(layout, wmParams);

            final View toastView = layout;
            // The window is taken down 1000 ms after being added, using the same API 19 attachment
            // check and swallowed errors as the bubble.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (android.os.Build.VERSION.SDK_INT >= 19) {
                            if (toastView.isAttachedToWindow()) {
                                windowManager.removeView(toastView);
                            }
                        } else {
                            windowManager.removeView(toastView);
                        }
                    } catch (Exception e) {
                    }
                }
            }, 1000);

        } catch (Throwable e) {
            Logger.logWarn("ApmToast", e.toString());

        }
    }

}
