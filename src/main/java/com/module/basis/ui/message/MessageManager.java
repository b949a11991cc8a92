/*
 * Static helper that keeps at most one message view on screen: dialogs, progress dialogs and timed
 * tips all flow through showDialog overloads into createDialogByShow with a type code.
 * createDialogByShow closes any tracked view, builds a new MessageView, shows it and stores it in
 * mLastMessageView. Shared static state is the tracked view, a request counter and the sequence of
 * the request that made the view; a close posted from a background thread uses them to spare views
 * requested after it. Creation and closing run on the main thread, with calls from other threads
 * posted through UIUtils, while progress updates and back-key checks act on the tracked view.
 */
package com.module.basis.ui.message;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.module.basis.R;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

/**
 * 描述: 显示各种形式的消息位于界面上
 *
 */
public class MessageManager {
    /**
     * The only reference to the view on screen; null when none is tracked, and cleared only by
     * createDialogByShow or doCloseMessage.
     */
    public static MessageView mLastMessageView;
    public static boolean mFullScreenDialogOrProgress = true;

    // Order in which show and close requests were made, and the request that made the tracked view.
    private static int mRequestSeq;
    private static int mViewSeq;

    /**
     * Synchronized so concurrent callers get distinct, increasing numbers; the number is taken
     * when a request is made, not when it runs. After Integer.MAX_VALUE requests the counter wraps
     * to negative values.
     */
    private static synchronized int nextRequestSeq() {
        return ++mRequestSeq;
    }

    //弹窗展示的状态下, 由弹窗决定是否限制back键
    public static boolean limitBack() {
        // Back is held only while the tracked view is showing and it reports lockScreen() as true.
        if (MessageManager.mLastMessageView != null
                && MessageManager.mLastMessageView.isShowing()) {
            return MessageManager.mLastMessageView.lockScreen();
        }
        return false;
    }

    //当前是否存在消息View
    public static boolean isShowMessageView() {
        // True whenever a view is tracked, whether or not it is still showing.
        if (MessageManager.mLastMessageView != null) {
            return true;
        }
        return false;
    }

    /**
     * 显示/启动进度条
     */
    public static synchronized void bootProgress(MessageView.MessageProgressType bootProgressType) {
        if (MessageManager.mLastMessageView != null) {
            // Unlike updateProgress, this runs on the calling thread and does nothing when no view
            // is tracked.
            MessageManager.mLastMessageView.bootProgress(bootProgressType);
        }
    }

    /**
     * 更新进度条的值
     */
    public static synchronized void updateProgressValue(final float progress, float max) {
        if (MessageManager.mLastMessageView != null) {
            MessageManager.mLastMessageView.updateProgressValue(progress, max);
        }
    }

    /**
     * 更新紧张条，包括数值，和进度条显示的样式..
     *
     * @param total    总进度
     * @param progress 当前进度
     */
    public static synchronized void updateProgress(final float total, final float progress) {
        if (MessageManager.mLastMessageView != null) {
            //保证在主线程中更新UI
            if (!UIUtils.isRunInMainThread()) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the view can be closed between posting and
                        // running.
                        if (MessageManager.mLastMessageView != null) {
                            MessageManager.mLastMessageView.updateProgress(total, progress);
                        }
                    }
                });
            } else {
                MessageManager.mLastMessageView.updateProgress(total, progress);
            }
        }
    }


    //创建 类型 dialog
    public static void createDialogByShow(Activity activity, int titleIconRes, int type, String message, String content, boolean showTip,
                                          MyRunnable action1, String action1Text, boolean showCancle, MyRunnable cancleRuntime, String cancleBtnText,
                                          boolean lockBack, long delay, int gravity) {
        try {
            if (MessageManager.mLastMessageView != null) {
                // Closing the previous view first keeps at most one tracked view.
                mLastMessageView.close();
            }
            MessageManager.mLastMessageView = null;
            MessageView dialog = MessageView.newInstance(activity, type, titleIconRes, message, content,
                    showTip, action1, action1Text, showCancle, cancleRuntime, cancleBtnText, lockBack, delay, gravity);
            dialog.show();

            MessageManager.mLastMessageView = dialog;
            // On the main-thread path the view gets a fresh sequence; the posted path in
            // showDialog then overwrites it with the sequence taken at request time.
            MessageManager.mViewSeq = nextRequestSeq();
        } catch (Throwable e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
            try {
                // Any failure falls back to a long toast of the content text; an error from the
                // toast itself is ignored.
                Toast.makeText(UIUtils.getContext(), content, Toast.LENGTH_LONG).show();
            } catch (Throwable throwable) {
            }
        }
    }


    /**
     * 弹出自定义信息提示框
     */
    public static void showDialog(int type, int titleIconRes, String message, String content,
                                  boolean showTip, MyRunnable action1, String action1Text, boolean showCancle,
                                  MyRunnable cancleRuntime, String cancleBtnText, boolean lockBack, long delay, int gravity) {
        showDialog(null, type, titleIconRes, message, content, showTip, action1, action1Text, showCancle, cancleRuntime,
                cancleBtnText, lockBack, delay, gravity);
    }

    public static void showDialog(final Activity activity, final int type, final int titleIconRes, final String message, final String content,
                                  final boolean showTip, final MyRunnable action1, final String action1Text, final boolean showCancle,
                                  final MyRunnable cancleRuntime, final String cancleBtnText, final boolean lockBack, final long delay, final int gravity) {
        // On the main thread the view is created at once and takes the current sequence.
        if (UIUtils.isRunInMainThread()) {
            createDialogByShow(activity, titleIconRes, type, message, content, showTip, action1, action1Text,
                    showCancle, cancleRuntime, cancleBtnText, lockBack, delay, gravity);
        } else {
            // The sequence is reserved now so the view records when it was requested, not when it
            // ran.
            final int seq = nextRequestSeq();
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    createDialogByShow(activity, titleIconRes, type, message, content, showTip, action1, action1Text,
                            showCancle, cancleRuntime, cancleBtnText, lockBack, delay, gravity);
                    // Replaces the later number set inside createDialogByShow. Example: a
                    // background show takes 5, a background close takes 6, both posted; creation
                    // sets 7, this resets it to 5, and the close sees 5 <= 6 and closes it.
                    // Keeping 7 would leave that view open.
                    MessageManager.mViewSeq = seq;
                }
            });
        }
    }

    /**
     * 消息提示框-单按钮时候回调方式
     *
     * @param titleIconRes 标题图标
     * @param title        标题
     * @param msg          消息内容
     * @param action1      回调
     */
    public static void showDialog(int titleIconRes, String title, String msg, MyRunnable action1) {
        // Delegates down the overload chain: this one, the eight-argument one, then the
        // ten-argument one, which fixes type 1, zero delay and centered text.
        MessageManager.showDialog(titleIconRes, title, msg, action1, null, false, null, null);
    }


    /**
     * 带有取消的提示框的显示的 dialog
     *
     * @param titleIconRes  标题图标
     * @param title         标题
     * @param msg           消息内容
     * @param action1       回调
     * @param showCancle    是否显示取消按钮
     * @param cancleRuntime 取消回调
     */
    public static void showDialog(int titleIconRes, String title, String msg, MyRunnable action1,
                                  boolean showCancle, MyRunnable cancleRuntime) {
        MessageManager.showDialog(titleIconRes, title, msg, action1, null, showCancle, cancleRuntime, null);
    }

    /**
     * 带有取消的提示框的显示的 dialog, 可指定按钮文本
     *
     * @param titleIconRes  标题图标
     * @param title         标题
     * @param msg           消息内容
     * @param action1       回调
     * @param action1Text   确定按钮的文本
     * @param showCancle    是否显示取消按钮
     * @param cancleRuntime 取消回调
     * @param cancleBtnText 取消按钮文本
     */
    public static void showDialog(int titleIconRes, String title, String msg, MyRunnable action1,
                                  String action1Text, boolean showCancle, MyRunnable cancleRuntime, String cancleBtnText) {
        // showTip is always true here, and lockBack is always false.
        MessageManager.showDialog(titleIconRes, title, msg, true, action1, action1Text, showCancle, cancleRuntime,
                cancleBtnText, false);
    }

    /**
     * 消息提示框, 可指定文字的对齐方式
     *
     * @param titleIconRes  标题图标
     * @param title         标题
     * @param msg           消息内容
     * @param showTip       是否启用确定按钮
     * @param action1       回调
     * @param action1Text   确定按钮的文本
     * @param showCancle    是否显示取消按钮
     * @param cancleRuntime 取消回调
     * @param cancleBtnText 取消按钮文本
     * @param lockBack      是否锁定返回键
     * @param gravity       文字对齐方式
     */
    public static void showDialog(int titleIconRes, String title, String msg, boolean showTip,
                                  MyRunnable action1, String action1Text, boolean showCancle,
                                  MyRunnable cancleRuntime, String cancleBtnText, boolean lockBack, int gravity) {
        // Type 1 and zero delay are fixed; only the text gravity is left to the caller.
        MessageManager.showDialog(1, titleIconRes, title, msg, showTip, action1, action1Text, showCancle,
                cancleRuntime, cancleBtnText, lockBack, 0L, gravity);
    }


    public static void showDialog(int titleIconRes, String title, String msg, boolean showTip,
                                  MyRunnable action1, String action1Text, boolean showCancle,
                                  MyRunnable cancleRuntime, String cancleBtnText, boolean lockBack) {
        MessageManager.showDialog(1, titleIconRes, title, msg, showTip, action1, action1Text, showCancle,
                cancleRuntime, cancleBtnText, lockBack, 0L, Gravity.CENTER);
    }

    /**
     * 显示一个带有progress效果的dialog
     */
    public static void showProgressDialog() {
        // Uses a default message and goes through the delayed overload with zero delay, which also
        // locks back.
        showProgressDialog("等一下下就好~");
    }

    /**
     * 需要进行自定义自己消息的进度条
     *
     * @param msg 消息
     */
    public static void showProgressDialog(String msg) {
        showProgressDialog(msg, 0L);
    }

    public static void showProgressDialog(String msg, boolean lockBack) {
        // Unlike the delayed overload, the caller picks lockBack here; gravity is 0.
        MessageManager.showDialog(2, 0, "", msg, false, null, "",
                false, null, "", lockBack, 0L, 0);
    }

    public static void showProgressDialog(
            Activity activity, String msg, boolean lockBack, MyRunnable myRunnable) {
        // The runnable is passed in the cancel-callback slot while the cancel button is hidden.
        MessageManager.showDialog(activity, 2, 0, "", msg, false, null, "",
                false, myRunnable, "", lockBack, 0L, 0);
    }

    /**
     * 开启定时关闭的dialog
     *
     * @param msg   消息
     * @param delay 延迟关闭的时间
     */
    public static void showProgressDialog(String msg, long delay) {
        // Back is always locked for this form.
        MessageManager.showDialog(2, 0, "", msg, false, null, "",
                false, null, "", true, delay, 0);
    }

    /**
     * 单提示框 默认消息提示  (默认1500ms消失)
     *
     * @param message 消息提示框
     */
    public static void showMessage(String message) {
        showMessage(message, SingleMessageType.WARNING);
    }

    public enum SingleMessageType {
        ERROR, SUCCESS, WARNING;
    }

    /**
     * 1500豪秒的延迟时候
     *
     * @param message     消息内容
     * @param messageType 消息类型 错误， 警告 成功
     */
    public static void showMessage(String message, SingleMessageType messageType) {
        // 1500 ms is the default lifetime.
        showMessage(message, messageType, 1500);
    }

    /**
     * 单提示框 默认消息提示
     *
     * @param message 消息提示框
     * @param delay   延迟关闭的时间, 毫秒为单位
     */
    public static void showMessage(String message, SingleMessageType messageType, int delay) {
        // The warning icon is the default, so WARNING and a null type both get it.
        int imageRes = R.drawable.basis_message_warning_tip;
        if (messageType == SingleMessageType.ERROR) {
            imageRes = R.drawable.basis_message_fail_tip;
        } else if (messageType == SingleMessageType.SUCCESS) {
            imageRes = R.drawable.basis_message_success_tip;
        }
        // Type 3 with back unlocked; the int delay is widened to the long the dialog takes.
        MessageManager.showDialog(3, imageRes, "", message, false, null, "",
                false, null, "", false, delay, 0);
    }

    public static synchronized void closeCurrentDialog() {
        // The lock covers only this method. A posted close runs later, outside the lock.
        if (UIUtils.isRunInMainThread()) {
            // On the main thread the tracked view closes at once, with no sequence check.
            if (MessageManager.mLastMessageView != null) {
                doCloseMessage();
            }
        } else {
            // Posted even when nothing is tracked yet, so it runs after creations posted before it.
            final int seq = nextRequestSeq();
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // Views requested after this close are left open.
                    if (MessageManager.mLastMessageView != null && MessageManager.mViewSeq <= seq) {
                        doCloseMessage();
                    }
                }
            });
        }
    }

    //关闭消息控件...
    private static void doCloseMessage() {
        // Errors from close() are ignored, and finally clears the reference so later calls see no
        // tracked view even if closing failed.
        try {
            MessageManager.mLastMessageView.close();
        } catch (Throwable e) {
        } finally {
            MessageManager.mLastMessageView = null;
        }
    }

    //关闭现在使用的对话框
    public static void closeProgressDialog() {
        // Same behaviour as closeCurrentDialog, including the sequence check for calls from other
        // threads.
        MessageManager.closeCurrentDialog();
    }
}
