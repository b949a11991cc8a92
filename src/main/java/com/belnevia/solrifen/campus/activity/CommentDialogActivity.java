/*
 * Hosts a CommentHolder comment panel inside a dialog-style activity. initView reads the launch
 * Intent's extras, and showCommentDialog attaches the holder to the layout once. A delayed task
 * then shows the panel in PK, plain, media or leave-comment mode. Touching the activity, or
 * pressing back or menu while the panel shows, closes the panel and finishes. A result reaches the
 * launcher only through the static OnActivityResult, which must be set before launch and stays set
 * until replaced; commentSuccess forwards to it and finishes, while commentFail only finishes.
 */
package com.belnevia.solrifen.campus.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.input.CommentHolder;
import com.belnevia.solrifen.campus.mvp.base.BaseCommActivity;
import com.belnevia.solrifen.campus.mvp.presenter.app.BackGroundWallPresenter;
import com.belnevia.solrifen.plus.model.LeaveComment;

public class CommentDialogActivity extends BaseCommActivity<BackGroundWallPresenter>
        implements CommentHolder.CommentCallBack {

    /**
     * Intent extra keys read in initView; the media id is instead read with the literal key
     * "media_id", which has no constant here.
     */
    public static final String IS_COMMENT_REPLY = "isCommentReply";
    public static final String FRESH_ID = "fresh_id";
    public static final String HINT = "hint";
    public static final String HOST_TYPE = "hostType";
    public static final String IS_SEND_IMG = "is_send_img";
    public static final String IS_EXPAND_COMMENT = "is_expand_comment";
    public static final String LEAVE_COMMENT = "leave_comment";
    public static final String COMMENT_TYPE = "comment_type";
    public static final String PK_TYPE = "PK";

    /**
     * Host type values for the HOST_TYPE extra; this class never compares hostType against them
     * and only hands it on to CommentHolder.show.
     */
    public static final String HT_INFOMATION = "information";
    public static final String HT_FRESH = "fresh";
    public static final String HT_TODAYTAO = "today_tao";

    private boolean reply;
    private String id;
    private String hint;
    private String hostType;
    private CommentHolder commentHolder;
    private View rootView;
    /**
     * Defaults to true, so the add-image button stays visible unless the launcher passes
     * is_send_img false.
     */
    private boolean isSendImg = true;
    private boolean isExpand; // 是否不传mediaId
    private String mediaId;
    private LeaveComment leaveComment;
    private String commentType; // 用于 PK 评论类型

    /**
     * Shared by every instance; the launcher sets it before starting this activity, and
     * commentSuccess reads it.
     */
    private static OnActivityResult onActivityResult;

    public static OnActivityResult getOnActivityResult() {
        return onActivityResult;
    }

    public static void setOnActivityResult(OnActivityResult activityResult) {
        onActivityResult = activityResult;
    }

    @Override
    public Class getPresenterClass() {
        return BackGroundWallPresenter.class;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_input_dialog;
    }

    @Override
    public void initView() {

        // Width matches the parent (-1). Height wraps content (-2) up to API 23 and fills the
        // screen above it, in step with the two status bar overrides below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            getWindow().setLayout(-1, -2);
        } else {
            getWindow().setLayout(-1, -1);
        }

        rootView = findViewById(R.id.root_view);

        Intent intent = getIntent();
        // Without an Intent the fields keep their defaults: no reply, image sending on, no leave
        // comment, no PK type. The five-argument show then runs with null values.
        if (intent != null) {
            reply = intent.getBooleanExtra(IS_COMMENT_REPLY, false);
            id = intent.getStringExtra(FRESH_ID);
            hint = intent.getStringExtra(HINT);
            hostType = intent.getStringExtra(HOST_TYPE);
            isSendImg = intent.getBooleanExtra(IS_SEND_IMG, true);
            isExpand = intent.getBooleanExtra(IS_EXPAND_COMMENT, false);
            mediaId = intent.getStringExtra("media_id");
            leaveComment = intent.getParcelableExtra(LEAVE_COMMENT);

            commentType = intent.getStringExtra(COMMENT_TYPE);

        }
        showCommentDialog();
    }

    public void showCommentDialog() {
        View inputContainer = findViewById(R.id.ll_input_container);
        View contentView = findViewById(R.id.rl_input_shadow);
        // Without the input container the method returns before the show is scheduled, so the
        // panel never appears.
        if (inputContainer == null) {
            return;
        }
        RelativeLayout flInput = (RelativeLayout) findViewById(R.id.fl_input);
        // The holder is built and attached only once. Later calls reuse it but re-register the
        // callback and reapply the image flag, which can hide the add-image button but never
        // re-show it.
        if (commentHolder == null) {
            commentHolder = new CommentHolder(this);
            flInput.addView(commentHolder.getRootView());
            commentHolder.bindToContentView(contentView, this);
            commentHolder.setInputContainer(inputContainer);
        }
        commentHolder.setCommentCallBack(this);
        if (!isSendImg) {
            commentHolder.setAddImgVisible(false);
        }

        sendMessageDelay();
    }

    @Override
    public boolean isNeedFixStatusBar() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isNeedStatusBarDarkMode() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }


    private void sendMessageDelay() {
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Branch order decides the mode: commentType "PK" wins even when a leave comment
                // is present, and TextUtils.equals accepts a null commentType. The PK path returns
                // early, so setActivity(true) below runs only for the other three paths.
                if(TextUtils.equals(commentType, PK_TYPE)){
                    commentHolder.show(reply, hint, id, commentType); // 用于评论PK
                    return;
                }else if (leaveComment == null) {
                    // With isExpand true, hostType and mediaId are dropped. With false, both are
                    // passed, e.g. hostType "fresh" together with whatever media_id arrived.
                    if (isExpand) {
                        commentHolder.show(reply, hint, id);
                    } else {
                        commentHolder.show(reply, hint, id, hostType, mediaId);
                    }
                } else {

                    commentHolder.showLeaveComment(leaveComment);
                }
                commentHolder.setActivity(true);
            }
        }, 200);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that the views leave unconsumed closes the dialog. Plain comments hide the
        // soft keyboard first; leave comments hide their own panel.
        if (leaveComment == null) {
            UIUtils.hideIME(rootView);
        } else if (commentHolder != null) {
            commentHolder.hideLeaveMsg();
        }
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or menu is consumed only while the holder exists and is showing; otherwise the
        // default key handling applies.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || event.getKeyCode() == KeyEvent.KEYCODE_MENU)
                && commentHolder != null && commentHolder.isShow()) {

            if (leaveComment == null) {
                commentHolder.hide(true);
            } else {
                commentHolder.hideLeaveMsg();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void commentSuccess(String j, String m, String h) {
        // The three strings go to the listener unchanged. With no listener set, the result is
        // dropped and the dialog still closes.
        if (onActivityResult != null) {
            onActivityResult.setCommentBackResult(j, m, h);
        }
        finish();
    }

    @Override
    public void commentFail() {
        finish();
    }


    /**
     * Implemented by the launcher to receive the three values that commentSuccess gets from
     * CommentHolder.
     */
    public interface OnActivityResult {

        void setCommentBackResult(String j, String m, String h);

    }


}
