/*
 * Builds an Android dialog entirely in code, choosing its look from the type: a white dialog with
 * optional cancel and confirm buttons, a dark progress box, or a dark short message. Callers
 * create it through newInstance and then call show. show posts a delayed close task for any type
 * when delay is positive. The close task and the dismiss listener both check
 * MessageManager.mLastMessageView. When this view is the tracked one, the close task goes through
 * MessageManager, and the reference is cleared once the dialog goes away. Progress boxes start
 * with a spinner and switch to a horizontal bar with percentage text through bootProgress and
 * updateProgressValue.
 */
package com.module.basis.ui.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;

/**
 * 消息框：type 1 为带按钮的对话框，2 为进度框，3 为带图标的短消息（delay 毫秒后自动关闭）
 */
public class MessageView {

    /**
     * Type codes for newInstance; any other value gets the dark background, no progress views, no
     * buttons and no outside-tap cancel.
     */
    public static final int TYPE_DIALOG = 1;
    public static final int TYPE_PROGRESS = 2;
    public static final int TYPE_MESSAGE = 3;

    /**
     * 进度显示样式
     */
    public enum MessageProgressType {
        /**
         * 转圈，不显示数值
         */
        CIRCLE,
        /**
         * 横向进度条，显示百分比
         */
        HORIZONTAL
    }

    private final Dialog mDialog;
    private final boolean mLockBack;
    private final long mDelay;
    /**
     * Created only for TYPE_PROGRESS and null otherwise, which is what bootProgress and
     * updateProgressValue check.
     */
    private ProgressBar mCircleProgress;
    private ProgressBar mHorizontalProgress;
    private TextView mTvProgress;
    /**
     * Posted by show; if MessageManager still tracks this view as current, it closes through
     * MessageManager, otherwise it dismisses only this dialog.
     */
    private final Runnable mCloseTask = new Runnable() {
        @Override
        public void run() {
            if (MessageManager.mLastMessageView == MessageView.this) {
                MessageManager.closeCurrentDialog();
            } else {
                close();
            }
        }
    };

    private MessageView(Activity activity, int type, int titleIconRes, String message, String content, boolean showTip,
                        final MyRunnable action1, String action1Text, boolean showCancle, final MyRunnable cancleRuntime,
                        String cancleBtnText, boolean lockBack, long delay, int gravity) {
        mLockBack = lockBack;
        mDelay = delay;
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the short message type closes on an outside tap. lockBack makes the dialog
        // non-cancelable, so the back key no longer closes it.
        mDialog.setCanceledOnTouchOutside(type == TYPE_MESSAGE);
        mDialog.setCancelable(!lockBack);

        int padding = UIUtils.dip2px(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(UIUtils.dip2px(8));
        // The dialog type is white with dark text; progress and message types use a translucent
        // black (alpha 0xCC) with white text.
        bg.setColor(type == TYPE_DIALOG ? Color.WHITE : 0xCC000000);
        root.setBackground(bg);
        int textColor = type == TYPE_DIALOG ? 0xFF333333 : Color.WHITE;

        // A resource id of zero means no icon.
        if (titleIconRes != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(titleIconRes);
            root.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!TextUtils.isEmpty(message)) {
            TextView title = new TextView(activity);
            title.setText(message);
            title.setTextSize(17);
            title.setTextColor(textColor);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        // Both progress styles are added up front. The bar and the percentage text start hidden,
        // so the box shows a spinner until bootProgress switches it.
        if (type == TYPE_PROGRESS) {
            mCircleProgress = new ProgressBar(activity);
            root.addView(mCircleProgress);
            mHorizontalProgress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            mHorizontalProgress.setVisibility(View.GONE);
            root.addView(mHorizontalProgress, new LinearLayout.LayoutParams(UIUtils.dip2px(160), ViewGroup.LayoutParams.WRAP_CONTENT));
            mTvProgress = new TextView(activity);
            mTvProgress.setTextColor(textColor);
            mTvProgress.setVisibility(View.GONE);
            root.addView(mTvProgress);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = new TextView(activity);
            tvContent.setText(content);
            tvContent.setTextSize(15);
            tvContent.setTextColor(textColor);
            // Zero gravity centres the content text; any other value is passed to setGravity
            // unchanged.
            tvContent.setGravity(gravity == 0 ? Gravity.CENTER : gravity);
            tvContent.setPadding(0, UIUtils.dip2px(8), 0, UIUtils.dip2px(8));
            root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Buttons appear only in the dialog type and only when showTip or showCancle is set. Each
        // button gets weight 1, so both share the width, with cancel on the left and confirm on
        // the right.
        if (type == TYPE_DIALOG && (showTip || showCancle)) {
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (showCancle) {
                buttons.addView(createButton(activity, TextUtils.isEmpty(cancleBtnText) ? "取消" : cancleBtnText, 0xFF999999, cancleRuntime),
                        new LinearLayout.LayoutParams(0, UIUtils.dip2px(44), 1));
            }
            if (showTip) {
                buttons.addView(createButton(activity, TextUtils.isEmpty(action1Text) ? "确定" : action1Text, 0xFF1E90FF, action1),
                        new LinearLayout.LayoutParams(0, UIUtils.dip2px(44), 1));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The dialog type is four fifths of the screen width, e.g. 1080 * 4 / 5 = 864 px; the
        // other types wrap their content.
        mDialog.setContentView(root, new ViewGroup.LayoutParams(
                type == TYPE_DIALOG ? UIUtils.getScreenWidth() * 4 / 5 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded GradientDrawable corners show.
            // Non-dialog types also drop the dim behind the window.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (type != TYPE_DIALOG) {
                window.setDimAmount(0f);
            }
        }
        // In a progress box, a cancel (such as the back key when lockBack is false) runs
        // cancleRuntime. In the dialog type, cancleRuntime runs only from the cancel button.
        if (type == TYPE_PROGRESS && cancleRuntime != null) {
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancleRuntime.run();
                }
            });
        }
        // Runs on every dismissal, whatever its cause. It removes the pending close task so it
        // cannot fire later. It also clears MessageManager's reference if that still points at
        // this view.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UIUtils.removeCallbacks(mCloseTask);
                if (MessageManager.mLastMessageView == MessageView.this) {
                    MessageManager.mLastMessageView = null;
                }
            }
        });
    }

    /**
     * Each button closes the dialog first and then runs its action; a null action only closes.
     */
    private TextView createButton(Activity activity, String text, int color, final MyRunnable action) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (action != null) {
                    action.run();
                }
            }
        });
        return button;
    }

    /**
     * 创建消息框；activity 为 null 时使用前台 Activity
     */
    public static MessageView newInstance(Activity activity, int type, int titleIconRes, String message, String content,
                                          boolean showTip, MyRunnable action1, String action1Text, boolean showCancle,
                                          MyRunnable cancleRuntime, String cancleBtnText, boolean lockBack, long delay,
                                          int gravity) {
        // A null activity falls back to the foreground activity; if there is none, or it is
        // finishing, this throws IllegalStateException instead of building a dialog.
        Activity host = activity != null ? activity : BaseActivity.getForegroundActivity();
        if (host == null || host.isFinishing()) {
            throw new IllegalStateException("no activity to show the message");
        }
        return new MessageView(host, type, titleIconRes, message, content, showTip, action1, action1Text, showCancle,
                cancleRuntime, cancleBtnText, lockBack, delay, gravity);
    }

    public void show() {
        mDialog.show();
        // A delay of zero or less leaves the dialog open until close or a dismiss.
        if (mDelay > 0) {
            UIUtils.postDelayed(mCloseTask, mDelay);
        }
    }

    public void close() {
        // Removing the pending task first stops a delayed close from firing later; dismiss is
        // skipped when not showing, so repeated calls do nothing more.
        UIUtils.removeCallbacks(mCloseTask);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * 是否锁定返回键
     */
    public boolean lockScreen() {
        // Returns the lockBack flag given at creation, the same flag that made the dialog
        // non-cancelable.
        return mLockBack;
    }

    /**
     * 切换进度样式（仅进度框）
     */
    public void bootProgress(MessageProgressType type) {
        // Does nothing for non-progress types, whose progress views are null.
        if (mCircleProgress == null) {
            return;
        }
        // The percentage text shows together with the horizontal bar and hides together with the
        // spinner.
        boolean horizontal = type == MessageProgressType.HORIZONTAL;
        mCircleProgress.setVisibility(horizontal ? View.GONE : View.VISIBLE);
        mHorizontalProgress.setVisibility(horizontal ? View.VISIBLE : View.GONE);
        mTvProgress.setVisibility(horizontal ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新进度数值
     */
    public void updateProgressValue(float progress, float max) {
        // Ignored for non-progress types and for a max of zero or less, which would make the ratio
        // infinite or undefined.
        if (mHorizontalProgress == null || max <= 0) {
            return;
        }
        // Scales to a percentage, clamps it to 0..100 and truncates. For example, progress 37 of
        // max 80 gives 46.25, shown as 46%, and 120 of 100 shows 100%.
        int percent = (int) Math.min(100, Math.max(0, progress * 100 / max));
        mHorizontalProgress.setMax(100);
        mHorizontalProgress.setProgress(percent);
        mTvProgress.setText(percent + "%");
    }

    /**
     * 切换到横向进度并更新数值
     */
    public void updateProgress(float total, float progress) {
        // Argument order differs: total comes first here but second in updateProgressValue. Every
        // call also forces the horizontal style.
        bootProgress(MessageProgressType.HORIZONTAL);
        updateProgressValue(progress, total);
    }
}
