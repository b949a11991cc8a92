/*
 * Shows coin reward toasts one at a time as centered floating panel windows, queueing requests
 * that arrive while one is on screen. enqueueTodayCoin appends a TodayCoinBean to the static list
 * and starts a display only when nothing is showing, so on that path the list head is the toast on
 * screen. showTodayCoinView adds the window and runs the animator. When the animation ends, the
 * window is removed, and showNext drops the head and shows the following entry. The static showing
 * flag decides between queueing and immediate display.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.user.bean.TodayCoinBean;

import java.util.ArrayList;
import java.util.List;

public class TodayCoinToast {
    private static Animator bubbleAnimator;
    /**
     * True from the start of a display until its animation ends or the display fails; showNext
     * clears it.
     */
    private static boolean showing;

    /**
     * Lazily created pending queue. Each entry keeps the Activity it was enqueued for.
     */
    private static List<TodayCoinBean> list;

    /**
     * Sets showing without adding to the list, yet showNext later removes the list head when this
     * toast ends.
     */
    public static void showTodayCoin(ViewGroup group, int num, String msg) {
        if (group == null)
            return;

        showing = true;

        showTodayCoinView(group, num, msg);
    }

    public static void enqueueTodayCoin(Activity activity, int num, String msg) {
        if (activity == null)
            return;

        if (list == null) {
            list = new ArrayList<>();
        }

        TodayCoinBean tempBean = new TodayCoinBean();
        tempBean.activity = activity;
        tempBean.num = num;
        tempBean.msg = msg;

        list.add(tempBean);

        // Trace: enqueuing A shows it at once (list [A]). Enqueuing B while A shows only appends
        // it (list [A, B]). When A ends, showNext removes A and shows B. When B ends, the list is
        // empty and nothing more is shown.
        if(showing){
            return;
        }

        final ViewGroup group = (ViewGroup)activity.getWindow().getDecorView();

        showTodayCoin(group, num, msg);
    }

    private static void showTodayCoinView(ViewGroup group, int num, String msg) {
        try {
            if (bubbleAnimator != null) {
                bubbleAnimator.cancel();
                bubbleAnimator.end();
                bubbleAnimator = null;
            }

            final Context context = group.getContext();
            View layout = LayoutInflater.from(group.getContext()).inflate(R.layout.layout_today_coin_toast, null);
            final RelativeLayout rlToast = (RelativeLayout)layout.findViewById(R.id.today_coin_toast);
            TextView coinNumTextView = (TextView) layout.findViewById(R.id.today_coin_num);
            TextView coinInfoTextView = (TextView) layout.findViewById(R.id.today_coin_info);

            // Concatenation turns the int into text, so 30 becomes "30". setText(int) would
            // instead look up a resource id.
            coinNumTextView.setText(num + "");
            coinInfoTextView.setText(msg);

            final WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Point windowPoint = new Point();
            windowManager.getDefaultDisplay().getSize(windowPoint);

            final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            // Fixed square window of UIUtils.dip2px(116) on each side, centered by gravity.
            wmParams.height = UIUtils.dip2px(116);
            wmParams.width = UIUtils.dip2px(116);
            wmParams.format = PixelFormat.TRANSLUCENT;
            wmParams.type = LayoutParams.TYPE_APPLICATION_PANEL;
            wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

            int[] location = new int[2];
            group.getLocationOnScreen(location);
            wmParams.gravity = Gravity.CENTER;
            layout.setLayoutParams(wmParams);
            windowManager.addView(layout, wmParams);

            bubbleAnimator = AnimatorInflater.loadAnimator(context, R.animator.today_coin);
            bubbleAnimator.setTarget(rlToast);
            bubbleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rlToast.clearAnimation();
            rlToast.setAlpha(0);

            bubbleAnimator.start();
            final View toastView = layout;
            bubbleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    try {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            if (toastView.isAttachedToWindow()) {
                                // removeViewImmediate takes the window down before returning, so
                                // it is gone before showNext adds the next toast.
                                windowManager.removeViewImmediate(toastView);
                            }
                        } else {
                            windowManager.removeViewImmediate(toastView);
                        }
                        showNext();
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
            // A failed display still advances the queue, so later entries are not stuck behind it.
            Logger.logWarn("CpdailyToast", e.toString());
            showNext();
        }
    }

    /** Takes the toast that was shown off the queue and shows the next one. */
    private static void showNext() {
        showing = false;
        if (!CollectionUtils.isEmpty(list)) {
            list.remove(0);
            if (!CollectionUtils.isEmpty(list)) {
                TodayCoinBean nextBean = list.get(0);
                if (nextBean != null) {
                    // The next toast appears in the decor view of the Activity stored at enqueue
                    // time, not the current foreground one.
                    showTodayCoin((ViewGroup) nextBean.activity.getWindow().getDecorView(), nextBean.num, nextBean.msg);
                }
            }
        }
    }
}
