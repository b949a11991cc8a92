/*
 * Builds the app's dialogs. Most factories start from createCancelableDialog or
 * createFullscreenDialog, then fill the layout's text views and wire its buttons. Methods that
 * return a Dialog leave it unshown, so the caller decides when to call show(); the void show…
 * methods build the dialog and display it themselves. Button handlers usually dismiss first and
 * then forward the click to the caller's listener, but the group-operation, invite and rename
 * dialogs use a different order. The mail-forwarding pair calls the API through ApiManager and can
 * cycle between the forward and retry dialogs after each failed send.
 */
package com.belnevia.solrifen.user.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.activity.SchoolSelectActivity;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.search.guidedetail.GuideDetailFragment;
import com.belnevia.solrifen.plus.ui.welcomenew.OnInviteListener;
import com.belnevia.solrifen.plus.utils.LinearLayoutStaticManager;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.CommonUtils;
import unnamed.ContactHelper;
import unnamed.MessageDialog;
import unnamed.ToastUtils;

/**
 * 弹框工具类
 *
 */
public class DialogUtils {

    /**
     * 确定按钮对话框
     *
     * @param context 上下文
     * @param title   标题
     * @param message 消息
     * @param left    左边按钮名称
     * @param leftButtonListener    左边按钮监听事件
     * @param leftColor 左边按钮字体颜色
     * @param right   右边按钮名称
     * @param rightButtonListener   右边按钮监听事件
     * @param rightColor 右边按钮字体颜色
     */
    public static void showTwoButtonAlert(Context context, String title,
            String message, String left, View.OnClickListener leftButtonListener,int leftColor,
            String right, View.OnClickListener rightButtonListener,int rightColor) {

        // Every setter runs after init(), the same order showOneButtonAlert uses. Colors are
        // applied before the buttons are set up.
        MessageDialog dialog = new MessageDialog(context);
        dialog.init();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setLeftButtonColor(leftColor);
        dialog.setRightButtonColor(rightColor);
        dialog.setLeftButton(left, leftButtonListener);
        dialog.setRightButton(right, rightButtonListener);
        // With cancelable off, neither the back key nor an outside touch closes the alert, so
        // closing is left to whatever the button handling does.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 只有一个确定按钮的对话框
     *
     * @param context 上下文
     * @param title   标题
     * @param message 消息
     * @param ok      确定按钮名称
     * @param okButtonListener  确定按钮监听事件
     * @param okColor 确定按钮字体颜色
     */
    public static void showOneButtonAlert(Context context, String title,
            String message, String ok, View.OnClickListener okButtonListener,int okColor) {

        // Same sequence as the two-button alert, but only the right button is configured and used
        // as the single confirm button; the left button is never touched here.
        MessageDialog dialog = new MessageDialog(context);
        dialog.init();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setRightButtonColor(okColor);
        dialog.setRightButton(ok, okButtonListener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 创建一个全屏的dialog
     *
     * @param context 上下文
     * @param layoutResId 布局id
     * @return {@link Dialog}
     */
    public static Dialog createFullscreenDialog(Context context, int layoutResId) {
        // The window below is stretched to the full screen width in pixels and kept fully opaque
        // (alpha 1), with its content centered vertically.
        Dialog dialog = new Dialog(context, R.style.Custom_Dialog_Fullscreen);
        dialog.setContentView(layoutResId);

        Window localWindow = dialog.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        localLayoutParams.alpha = 1;
        localWindow.setAttributes(localLayoutParams);
        localWindow.setGravity(Gravity.CENTER);

        // Outside touches are ignored here, and the key listener below swallows back, so only the
        // layout's own controls can close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        /* dialog点击回退不消失 */
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up events of the back key, so the
                // dialog's default cancel never runs; every other key returns false and is handled
                // normally.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    /**
     * 可取消自定义布局的对话框
     */
    public static Dialog createCancelableDialog(Context context, int layoutResId) {
        // Base for most dialogs in this class: centered, screen-wide, and closable by back or by
        // touching outside. Closing that way calls none of the listeners the other factories
        // attach to buttons.
        Dialog dialog = new Dialog(context, R.style.custom_cancel_dialog);
        dialog.setContentView(layoutResId);

        Window window = dialog.getWindow();
        // Only this base factory guards against a missing window, so the layout params are skipped
        // instead of throwing.
        if (window != null) {
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
            localLayoutParams.alpha = 1;
            window.setAttributes(localLayoutParams);
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 自定义dialog
     * 下部窗口
     */
    public static Dialog createBottomDialog(Context context, int layoutResID) {
        // Shares the fullscreen style but anchors the window to the bottom edge with its own
        // window animation. No key listener is added, so back still cancels it; only outside
        // touches are disabled.
        Dialog dialog = new Dialog(context, R.style.Custom_Dialog_Fullscreen);
        dialog.setContentView(layoutResID);

        Window localWindow = dialog.getWindow();
        localWindow.setWindowAnimations(R.style.mystyle);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        localLayoutParams.alpha = 1;
        localWindow.setAttributes(localLayoutParams);
        localWindow.setGravity(Gravity.BOTTOM);

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * 长字符取消确定弹出窗
     */
    public static Dialog createLongTextConfirmDialog(final Activity activity,String message,String okBtnName,
                                               final View.OnClickListener listener) {
        // The message goes into tv_title and okBtnName replaces the confirm label; only the layout
        // resource differs from createConfirmDialog and createTeacherConfirmDialog.
        final Dialog dialog = createCancelableDialog(activity, R.layout.confirm_long_txt_dialog);
        ((TextView)dialog.findViewById(R.id.tv_title)).setText(message);
        ((TextView)dialog.findViewById(R.id.tv_confirm)).setText(okBtnName);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling the listener lets the listener open another dialog
                // without this one still on screen. A null listener just closes the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * 取消确定弹出窗
     */
    public static Dialog createConfirmDialog(final Activity activity,String message,String okBtnName,
            final View.OnClickListener listener) {
        // When callers hold an Activity, this overload wins over the Context-typed
        // createConfirmDialog with the same parameter count, so they get this confirm_dialog
        // layout rather than the i_know_dialog one.
        final Dialog dialog = createCancelableDialog(activity, R.layout.confirm_dialog);
        ((TextView)dialog.findViewById(R.id.tv_title)).setText(message);
        ((TextView)dialog.findViewById(R.id.tv_confirm)).setText(okBtnName);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first, then notify; a null listener reduces confirm to a plain close.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * Builds a centered, screen-wide dialog for voice tips on the custom_dialog_style theme,
     * returned unshown.
     */
    public static Dialog createVoiceDialog(Activity activity) {
        Dialog voiceTips = new Dialog(activity, R.style.custom_dialog_style);
        voiceTips.setContentView(R.layout.voice_dialog);

        Window window = voiceTips.getWindow();
        if (window != null) {
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            localLayoutParams.alpha = 1;
            window.setAttributes(localLayoutParams);
            window.setGravity(Gravity.CENTER);
        }

        // 点击外面不消失
        voiceTips.setCanceledOnTouchOutside(false);

        // 窗口不获取焦点
        voiceTips.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // FLAG_NOT_FOCUSABLE keeps input focus with the activity beneath, and because that flag
        // also implies not-touch-modal, touches outside the dialog reach the window behind it.
        return voiceTips;
    }

    public static Dialog createTeacherConfirmDialog(final Activity activity,String message,String okBtnName,final View.OnClickListener listener) {
        // Same wiring as createConfirmDialog, over the teacher-styled confirm layout: message in
        // tv_title, cancel only dismisses, confirm dismisses then calls the listener.
        final Dialog dialog = createCancelableDialog(activity, R.layout.confirm_teacher_dialog);
        ((TextView)dialog.findViewById(R.id.tv_title)).setText(message);
        ((TextView)dialog.findViewById(R.id.tv_confirm)).setText(okBtnName);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * 显示转发邮箱弹窗
     *
     * @param activity 上下文
     * @param email 邮箱地址
     * @param contentIds 内容Id
     */
    public static Dialog showForwardMailDialog(Activity activity, String email, String[] contentIds){
        // The API object may be null; in that case the saved address is not fetched and confirm
        // closes the dialog without sending anything.
        Amp3Api amp3Api = TeacherVersionUtils.createAmp3Api();

        // contentIds must be non-null, because its length is read right away. With three ids the
        // title reads "将 3 个文件转发至邮箱", with the count colored through the HTML font tag.
        final Dialog dialog = createCancelableDialog(activity, R.layout.forward_mailbox_dialog);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(Html.fromHtml(String.format(Locale.CHINA,
                "将 <font color=#52c7ca>%d</font> 个文件转发至邮箱", contentIds.length)));
        final TextView mErrorMail = ((TextView) dialog.findViewById(R.id.tv_error_mail));
        final EditText mMail = (EditText) dialog.findViewById(R.id.et_mail);

        // A passed-in address wins and puts the cursor at its end. Only when it is empty is the
        // server asked for a stored address, which fills the field asynchronously if the reply is
        // non-empty.
        if (!TextUtils.isEmpty(email)) {
            mMail.setText(email);
            mMail.setSelection(email.length());
        } else if (amp3Api != null) {
            //获取邮件地址
            ApiManager.getInstance().makeAmpRequest(amp3Api.getAttachmentsSendEmail(), new ApiObserver<String>() {
                @Override
                public void onNextDo(String s) {
                    if (!TextUtils.isEmpty(s) && mMail != null) {
                        mMail.setText(s);
                        mMail.setSelection(s.length());
                    }
                }
            });
        }

        // The error hint stays hidden until a confirm with an invalid address. Nothing hides it
        // again while the dialog stays open, because a valid address closes the dialog.
        mErrorMail.setVisibility(View.INVISIBLE);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden while the edit text is still attached to the dialog
                // window, before dismiss detaches it.
                CommonUtils.hideKeyboard(activity,mMail);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is trimmed before validation and sending, so surrounding spaces are
                // neither reported as errors nor sent.
                String mailTxt = mMail.getText().toString().trim();
                if (!ContactHelper.isEmail(mailTxt)) {
                    mErrorMail.setVisibility(View.VISIBLE);
                } else {
                    CommonUtils.hideKeyboard(activity,mMail);
                    // The dialog closes before the request goes out, so the outcome is reported
                    // only by toast, or by the retry dialog on error.
                    dialog.dismiss();
                    if (amp3Api!=null) {
                        //发送邮件
                        Map<String, Object> params = new HashMap<>();
                        // The request body carries the question from GuideDetailFragment, the
                        // confirmed address and the raw id array under the keys the send endpoint
                        // reads.
                        params.put("question", GuideDetailFragment.getQuestion());
                        params.put("email", mailTxt);
                        params.put("attachments",contentIds);
                        ApiManager.getInstance().makeAmpRequest(amp3Api.sendAttachmentsEmail(params),
                                new ApiObserver<Object>() {
                                    @Override
                                    public void onNextDo(Object o) {
                                        ToastUtils.showSuccess("发送成功");
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        super.onError(throwable);
                                        ToastUtils.showError("发送失败");
                                        // After a failure the retry dialog is offered with the
                                        // same address and ids, but only if the activity is still
                                        // alive to host it.
                                        if (!activity.isFinishing()){
                                            //弹出重试
                                            createForwardMailRetryDialog(activity,mailTxt,contentIds).show();
                                        }
                                    }
                                });
                    }
                }
            }
        });
        // Returned unshown despite the show prefix; callers such as the retry dialog call show()
        // on it.
        return dialog;
    }

    /**
     * 转发邮箱重试弹窗
     *
     * @param activity 上下文
     * @param email 邮箱地址
     * @param contentIds  contentId 列表
     */
    private static Dialog createForwardMailRetryDialog(Activity activity, String email, String[] contentIds){
        // Offers a retry after a failed send. Cancel only closes it; sure reopens a new forward
        // dialog.
        final Dialog dialog = createCancelableDialog(activity, R.layout.forward_mailbox_retry_dialog);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Because the email is passed back in, the rebuilt forward dialog is prefilled and
                // skips the server lookup. Each failure can repeat this forward, fail, retry
                // cycle.
                showForwardMailDialog(activity,email,contentIds).show();
            }
        });
        return dialog;
    }

    /**
     * 单行文本弹出窗
     */
    public static Dialog createSimpleAlertDialog(Context context, String title, String message) {
        // Delegates through createAlertDialog to createIKnowDialog with no listener and the
        // layout's default button text.
        return createAlertDialog(context, title, message, null);
    }

    /**
     * 警告弹出窗
     */
    public static Dialog createAlertDialog(Context context, String title, String message, @Nullable final View.OnClickListener listener) {
        // Passes a null button label, so createIKnowDialog keeps the layout's own text for the
        // button.
        return createIKnowDialog(context, title, message, null, listener);
    }

    /**
     * 构建我知道了dialog
     *
     * @param context      上下文
     * @param title        标题
     * @param message      内容
     * @param iKnow        知道了按钮文字
     * @param iKnowListener  知道了按钮事件
     * @return iKnowDialog
     */
    public static Dialog createIKnowDialog(final Context context, String title, String message, String iKnow,
                                           @Nullable final View.OnClickListener iKnowListener) {
        // Each section is shown or hidden by whether its text is empty. With both title and
        // message empty, only the button remains.
        final Dialog dialog = createCancelableDialog(context, R.layout.i_know_dialog);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        } else {
            // Without a title, the message takes the title's role: bold at size 16, which
            // setTextSize treats as scaled pixels.
            dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
            ((TextView) dialog.findViewById(R.id.tv_content)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) dialog.findViewById(R.id.tv_content)).setTextSize(16);
        }

        if (!TextUtils.isEmpty(message)) {
            ((TextView) dialog.findViewById(R.id.tv_content)).setText(message);
        } else {
            dialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
        }

        // A null or empty label keeps the layout's button text, which is what the shorter
        // overloads rely on.
        if (!TextUtils.isEmpty(iKnow)) {
            ((TextView) dialog.findViewById(R.id.tv_i_know)).setText(iKnow);
        }

        dialog.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button always dismisses, then calls the optional listener; back or an
                // outside touch closes without calling it.
                dialog.dismiss();
                if (iKnowListener != null) {
                    iKnowListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * 我知道了dialog（按钮使用布局中的文字）
     */
    public static Dialog createIKnowDialog(Context context, String title, String message,
                                           @Nullable View.OnClickListener iKnowListener) {
        // Overload without a label; forwards null so the layout text is used.
        return createIKnowDialog(context, title, message, null, iKnowListener);
    }

    /**
     * 警告弹出窗（无按钮事件）
     */
    public static Dialog createAlertDialog(Context context, String title, String message) {
        // Reaches createIKnowDialog through createSimpleAlertDialog and the four-argument
        // createAlertDialog, with no listener.
        return createSimpleAlertDialog(context, title, message);
    }

    /**
     * 带标题和内容的确定弹出窗，点击确定后关闭并执行listener
     */
    public static Dialog createConfirmDialog(Context context, String title, String message,
                                             @Nullable View.OnClickListener listener) {
        // Fixes the button label to "确定". Callers whose first argument is typed as an Activity
        // resolve to the other createConfirmDialog instead.
        return createIKnowDialog(context, title, message, "确定", listener);
    }

    /**
     * 提示弹出窗，只有一个知道了按钮
     */
    public static Dialog createTipDialog(Context context, String title, String message) {
        // A title, message and default button with no listener; the button only closes the dialog.
        return createIKnowDialog(context, title, message, null, null);
    }

    /**
     * 展示提示弹出窗；页面已关闭时不展示
     */
    public static void showTipDialog(Activity activity, String title, String message) {
        // Showing a dialog for an activity that is finishing would fail, so the call is dropped
        // instead.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        createTipDialog(activity, title, message).show();
    }

    /**
     * 展示无标题的提示弹出窗（内容作为标题加粗显示）
     */
    public static void showTipDialog(Activity activity, String message) {
        // A null title routes the message into the bold, title-like style of createIKnowDialog.
        showTipDialog(activity, null, message);
    }

    /**
     * 申请弹框：desc为内容，optionText为按钮文字，点击按钮关闭弹框后执行listener。由调用方show
     */
    public static Dialog showApplyTextDialog(final Activity activity, String desc, String optionText,
                                             @Nullable final View.OnClickListener listener) {
        // Reuses the apply layout with the title hidden, so desc is the only text above the
        // button. Returned unshown, as its comment says.
        final Dialog dialog = DialogUtils.createCancelableDialog(activity, R.layout.layout_apply_dialog);
        dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tv_desc)).setText(desc);
        // An empty optionText keeps the layout's button label.
        if (!TextUtils.isEmpty(optionText)) {
            ((TextView) dialog.findViewById(R.id.tv_option)).setText(optionText);
        }
        // The close icon only dismisses; the listener runs only after the option button is clicked
        // and the dialog has closed.
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * 展示安全提示对话框
     */
    public static void showSecurityTipDialog(AppCompatActivity activity) {
        // A missing or destroyed fragment manager marks the activity as unusable for showing a
        // dialog, so the call returns early.
        if (activity == null
                || activity.getSupportFragmentManager() == null
                || activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }

        // The tip is stored under "tip_msg" and shown at most once: after display the stored value
        // is overwritten with an empty string, so a second call finds nothing and shows nothing.
        String tipMsg = SPCacheUtil.getString("tip_msg", "");
        if (!TextUtils.isEmpty(tipMsg)) {
            Dialog dialog = createSimpleAlertDialog(activity, "安全提示", tipMsg);
            dialog.show();
            SPCacheUtil.putString("tip_msg", "");
        }
    }

    /**
     * 展示认证弹框
     */
    public static void showAuthTipDialog(final Activity activity) {
        // Builds and shows only while the activity is alive. Close just dismisses, while the
        // option button dismisses and then starts the default school selection flow through
        // LoginV6Helper.
        if (activity != null && !activity.isFinishing()) {
            final Dialog dialog = DialogUtils.createCancelableDialog(activity, R.layout.layout_auth_tip_dialog);
            dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.tv_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    LoginV6Helper.openSchoolSelectDefault(activity);
                }
            });
            dialog.show();
        }
    }

    /**
     * 展示申请弹框
     */
    public static void showApplyDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            // Uses the apply layout with its built-in text unchanged, the title included, and both
            // controls only dismiss.
            final Dialog dialog = DialogUtils.createCancelableDialog(activity, R.layout.layout_apply_dialog);
            dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.tv_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 展示申请弹框
     */
    public static void showApplyTextDialog(final Activity activity, String title, String desc) {
        if (activity != null && !activity.isFinishing()) {
            // Variant that replaces the layout's title and description. Here the title stays
            // visible, unlike in the listener-taking overload.
            final Dialog dialog = DialogUtils.createCancelableDialog(activity, R.layout.layout_apply_dialog);

            TextView titleTv = (TextView) dialog.findViewById(R.id.tv_title);
            TextView descTv=(TextView)dialog.findViewById(R.id.tv_desc);

            titleTv.setText(title);
            descTv.setText(desc);

            dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.tv_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * 显示选择学校弹框
     */
    public static void showConfirmMessageDialog(final Activity activity, String message) {
        // The fullscreen base swallows back and ignores outside touches, so cancel or go are the
        // only ways out of this dialog.
        Dialog dialog = DialogUtils.createFullscreenDialog(activity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView messageTv = (TextView) dialog.findViewById(R.id.confirm_message);
            // Fake bold is set on the text paint rather than through a typeface, so the layout's
            // font family is kept.
            messageTv.getPaint().setFakeBoldText(true);
            final TextView cancelTv = (TextView) dialog.findViewById(R.id.confirm_cancel);
            final TextView goTv = (TextView) dialog.findViewById(R.id.confirm_go);
            goTv.getPaint().setFakeBoldText(true);

            messageTv.setText(message);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens school selection in login mode first, then closes the dialog.
                    SchoolSelectActivity.openSchoolSelect(activity, GuideActivity.CLICK_TYPE_LOGIN);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    public static void showConfirmCancelTextDialog(final Activity activity, String message, String cancelText) {
        // Same confirm layout as showConfirmMessageDialog, with a caller-supplied cancel label; go
        // still opens school selection in login mode.
        Dialog dialog = DialogUtils.createFullscreenDialog(activity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView messageTv = (TextView) dialog.findViewById(R.id.confirm_message);
            messageTv.getPaint().setFakeBoldText(true);
            final TextView cancelTv = (TextView) dialog.findViewById(R.id.confirm_cancel);
            cancelTv.setText(cancelText);

            final TextView goTv = (TextView) dialog.findViewById(R.id.confirm_go);
            goTv.getPaint().setFakeBoldText(true);

            messageTv.setText(message);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchoolSelectActivity.openSchoolSelect(activity, GuideActivity.CLICK_TYPE_LOGIN);
                    dialog.dismiss();
                }
            });
            // The activity state is checked only after the dialog is built; when it is finishing,
            // the built dialog is dropped unshown.
            if (activity.isFinishing()) {
                return;
            }
            dialog.show();
        }
    }

    /**
     * 邀请对话框
     */
    public static void showInviteDialog(final Activity activity , final OnInviteListener inviteOperation) {
        // Fixed-text invite prompt. inviteOperation is called without a null check, so it must be
        // non-null.
        Dialog dialog= DialogUtils.createFullscreenDialog(activity,R.layout.layout_confirm_dialog);
        if(dialog!=null){
            TextView messageTv=(TextView)dialog.findViewById(R.id.confirm_message);
            messageTv.getPaint().setFakeBoldText(true);
            final TextView cancelTv=(TextView)dialog.findViewById(R.id.confirm_cancel);
            final TextView goTv=(TextView)dialog.findViewById(R.id.confirm_go);

            goTv.getPaint().setFakeBoldText(true);

            cancelTv.setText("放弃");
            goTv.setText("确定");
            messageTv.setText("确定邀请？");
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives false for give up and true for confirm, and always
                    // runs before the dialog is dismissed.
                    inviteOperation.onInvite(false);
                    dialog.dismiss();
                }
            });
            goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteOperation.onInvite(true);
                    dialog.dismiss();
                }
            });
            if (activity.isFinishing()) {
                return;
            }
            dialog.show();
        }
    }

    /**
     * 自定义文字的邀请对话框
     */
    public static void showInviteTextDialog(final Activity activity,String goText,String cancelText,String message, final OnInviteListener inviteOperation) {
        // Same flow as showInviteDialog with all three texts supplied by the caller;
        // inviteOperation must be non-null.
        Dialog dialog= DialogUtils.createFullscreenDialog(activity,R.layout.layout_confirm_dialog);
        if(dialog!=null){
            TextView messageTv=(TextView)dialog.findViewById(R.id.confirm_message);
            messageTv.getPaint().setFakeBoldText(true);
            final TextView cancelTv=(TextView)dialog.findViewById(R.id.confirm_cancel);
            final TextView goTv=(TextView)dialog.findViewById(R.id.confirm_go);

            goTv.getPaint().setFakeBoldText(true);

            cancelTv.setText(cancelText);
            goTv.setText(goText);
            messageTv.setText(message);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteOperation.onInvite(false);
                    dialog.dismiss();
                }
            });
            goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteOperation.onInvite(true);
                    dialog.dismiss();
                }
            });
            if (activity.isFinishing()) {
                return;
            }
            dialog.show();
        }
    }

    /**
     * 提示左边取消，右边去确定的 Dialog
     *
     * @param cancelListener  取消按钮监听事件
     * @param confirmListener  确定按钮监听事件
     */
    public static Dialog createTitleConfirmDialog(final Activity activity, String title, String cancelText, String confirmText, final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        // All three texts are set from the arguments, and the message goes into tv_title.
        Dialog dialog = createCancelableDialog(activity, R.layout.apm_style_confirm_dialog);

        ((TextView)dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView)dialog.findViewById(R.id.tv_cancel)).setText(cancelText);
        ((TextView)dialog.findViewById(R.id.tv_confirm)).setText(confirmText);

        // A supplied cancelListener replaces the default handler entirely, so the dialog is not
        // dismissed on cancel unless that listener does it. Only a null cancelListener gets the
        // plain dismiss.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(cancelListener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : cancelListener);

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm always dismisses before calling the optional listener, unlike cancel
                // above.
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        return dialog;
    }

    /**
     * 提示左边取消，右边去确定的 Dialog
     *
     * @param cancelListener  取消按钮监听事件
     * @param confirmListener  确定按钮监听事件
     */
    public static Dialog createConfirmBlueDialog(final Activity activity, String title, String cancelText, String confirmText, final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        // Blue-styled twin of createTitleConfirmDialog with the same rule: a non-null
        // cancelListener must dismiss the dialog itself.
        Dialog dialog = createCancelableDialog(activity, R.layout.apm_style_confirm_blue_dialog);

        ((TextView)dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView)dialog.findViewById(R.id.tv_cancel)).setText(cancelText);
        ((TextView)dialog.findViewById(R.id.tv_confirm)).setText(confirmText);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(cancelListener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : cancelListener);

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        return dialog;
    }

    /**
     * 弹框(标题+内容 + 左按钮 + 右按钮)
     *
     * @param leftListener  取消按钮监听事件
     * @param rightListener  确定按钮监听事件
     */
    public static Dialog createFourTextDialog(Activity activity, String title, String message, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Title and message go into separate views. Both buttons dismiss first and then call their
        // optional listener, so either listener may be null.
        Dialog dialog = createCancelableDialog(activity, R.layout.apm_style_confirm_blue_dialog_2);

        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        ((TextView) dialog.findViewById(R.id.tv_cancel)).setText(leftText);
        ((TextView) dialog.findViewById(R.id.tv_confirm)).setText(rightText);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });

        return dialog;
    }

    /**
     * 蓝色弹框(标题+内容 + 左按钮 + 右按钮)
     *
     * @param leftListener  取消按钮监听事件
     * @param rightListener  确定按钮监听事件
     */
    public static Dialog createFourTextBlueDialog(Activity activity, String title, String message, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Same behavior as createFourTextDialog over the blue layout variant.
        Dialog dialog = createCancelableDialog(activity, R.layout.apm_style_confirm_blue_dialog_5);

        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        ((TextView) dialog.findViewById(R.id.tv_cancel)).setText(leftText);
        ((TextView) dialog.findViewById(R.id.tv_confirm)).setText(rightText);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });

        return dialog;
    }

    /**
     * 单按钮确认对话框
     */
    public static Dialog createConfirmDialogOne(final Activity activity,String title,String okBtnName,
                                                final View.OnClickListener listener) {
        // Single-button variant: confirm dismisses, then calls the optional listener. An outside
        // touch closes it without calling the listener.
        final Dialog dialog = createCancelableDialog(activity, R.layout.apm_style_confirm_dialog_1);
        ((TextView)dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView)dialog.findViewById(R.id.tv_confirm)).setText(okBtnName);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 联系人信息
     */
    public static Dialog createContactInfoDialog(final Activity activity) {
        // Its content comes entirely from the layout; the only wired control closes it.
        final Dialog dialog = createCancelableDialog(activity, R.layout.apm_style_contact_info);
        dialog.findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 两个操作
     */
    public static Dialog createGroupOperationsDialog(final Activity activity, String tips, String operateText0, String operateText1, final View.OnClickListener operateListener0, final View.OnClickListener operateListener1) {
        // Unlike most dialogs here, each operation listener runs before dismiss, so a listener
        // still sees the dialog showing.
        final Dialog dialog = createCancelableDialog(activity, R.layout.apm_style_group_operations);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(tips);
        ((TextView) dialog.findViewById(R.id.id_operate_0)).setText(operateText0);
        ((TextView) dialog.findViewById(R.id.id_operate_1)).setText(operateText1);
        dialog.findViewById(R.id.id_operate_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operateListener0 != null) {
                    operateListener0.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.id_operate_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operateListener1 != null) {
                    operateListener1.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * 两个操作
     */
    public static Dialog createGroupOperationsColorDialog(final Activity activity, String tips, String operateText0, String operateText1, final View.OnClickListener operateListener0, final View.OnClickListener operateListener1) {
        // Identical to createGroupOperationsDialog except the second operation's text color is
        // taken from the color_4593FF resource.
        final Dialog dialog = createCancelableDialog(activity, R.layout.apm_style_group_operations);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(tips);
        ((TextView) dialog.findViewById(R.id.id_operate_0)).setText(operateText0);
        ((TextView) dialog.findViewById(R.id.id_operate_1)).setText(operateText1);
        ((TextView) dialog.findViewById(R.id.id_operate_1)).setTextColor(activity.getResources().getColor(R.color.color_4593FF));
        dialog.findViewById(R.id.id_operate_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operateListener0 != null) {
                    operateListener0.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.id_operate_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operateListener1 != null) {
                    operateListener1.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 修改群名称操作
     */
    public static Dialog createGroupModifyNameDialog(final Activity activity, String title, String hint, String cancelText, String confirmText, final View.OnClickListener cancelListener, final OnModifyClickListener modifyListener) {
        // Rename prompt with an edit text. The hint replaces the layout's only when non-empty.
        final Dialog dialog = createCancelableDialog(activity, R.layout.apm_style_group_modify_name);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);

        final EditText editText = (EditText) dialog.findViewById(R.id.id_group_name_edit);

        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

        // The keyboard request is delayed by 200 ms so the caller can show the returned dialog
        // first; before that the edit text has no window and cannot take focus for input.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(editText);
            }
        }, 200);

        ((TextView) dialog.findViewById(R.id.tv_cancel)).setText(cancelText);
        ((TextView) dialog.findViewById(R.id.tv_confirm)).setText(confirmText);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismiss, while the edit text is still attached to
                // the dialog's window.
                hideKeyboard(editText);
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(editText);
                // The typed name is passed by tagging the clicked view under id_cache_data. The
                // untrimmed text is stored as is, possibly empty.
                v.setTag(R.id.id_cache_data, ((EditText) dialog.findViewById(R.id.id_group_name_edit)).getText().toString());
                // Confirm never dismisses by itself: the listener gets the dialog and decides
                // whether to close it. With no listener, confirm only hides the keyboard.
                if (modifyListener != null) {
                    modifyListener.onClick(v, dialog);
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public static Dialog createConfirmBlueThreeDialog(Activity activity, String title, String message, String cancelText, String confirmText, final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        // Both buttons dismiss and then call their optional listener. Outside touches are turned
        // off below, overriding the base, while back still cancels.
        Dialog dialog = createCancelableDialog(activity, R.layout.apm_style_confirm_blue_dialog_3);

        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        ((TextView) dialog.findViewById(R.id.tv_cancel)).setText(cancelText);
        ((TextView) dialog.findViewById(R.id.tv_confirm)).setText(confirmText);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * 处理比较多的操作
     *
     * @param strList  文字列表
     */
    public static Dialog createOperationsDialog(final Activity activity, String tips, List<String> strList, ItemClickAdapter.OnItemClickListener clickListener) {
        // Shows a title over a vertical list of operation labels built from strList.
        final Dialog dialog = createCancelableDialog(activity, R.layout.apm_style_contact_operations);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(tips);
        RecyclerView operationRv = (RecyclerView) dialog.findViewById(R.id.id_operations_recycler);
        // Divider lines are 1 px high and inset 17 dp on both sides so they don't reach the dialog
        // edges.
        operationRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).size(1).margin(UIUtils.dip2px(17), UIUtils.dip2px(17)).colorResId(R.color.color_F3F6F8).build());
        OperateAdapter adapter = new OperateAdapter();
        operationRv.setLayoutManager(new LinearLayoutStaticManager(activity, LinearLayout.VERTICAL, false));
        operationRv.setAdapter(adapter);
        // setItems copies the list, so later changes to strList are not reflected unless it is
        // passed again.
        adapter.setItems(strList);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The dialog closes before the caller is notified. position indexes into strList,
                // so position 0 is its first label.
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onItemClick(v,position);
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * 显示软键盘
     *
     * @param editText 输入框
     */
    public static void showKeyboard(View editText) {
        // Focus is requested first because the input method shows for the focused view. Without an
        // input method service nothing happens.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 取消软键盘
     *
     * @param editText 输入框
     */
    public static void hideKeyboard(View editText) {
        // Hiding uses the view's window token, so it works only while the view is attached, which
        // is why callers hide before dismissing.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Caches the label view of one operation row so binding does not look it up each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView operate;
        public ViewHolder(View itemView) {
            super(itemView);
            operate = (TextView) itemView.findViewById(R.id.id_operate_txt);
        }
    }

    /**
     * Adapter for createOperationsDialog, which owns its own copy of the labels.
     */
    static class OperateAdapter extends ItemClickAdapter<ViewHolder> {
        /**
         * Owned list, replaced only through setItems; starts empty, so the count is 0 until items
         * arrive.
         */
        List<String> itemList = new ArrayList<>();
        public OperateAdapter() {
        }

        @Override
        public void onAdapterBindViewHolder(ViewHolder holder, int position) {
            String bean = itemList.get(position);
            holder.operate.setText(itemList.get(position));
            // Each row carries two tags: the plain tag holds the Integer position, and the
            // id_cache_data tag holds the label string.
            holder.itemView.setTag(position);
            holder.itemView.setTag(R.id.id_cache_data, bean);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_operation_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        public void setItems(List<String> list) {
            // Clearing before the copy replaces the contents rather than appending; a null list
            // leaves the adapter empty, then notifyDataSetChanged redraws every row.
            itemList.clear();
            if (list != null) {
                itemList.addAll(list);
            }
            notifyDataSetChanged();
        }
    }
}
