/*
 * Shows the inherited input panel as a dialog for a Cordova caller, which stores its
 * CallbackContext in the static field before launch. initView reads the reply, id and placeholder
 * extras. Every onResume schedules showInput with those values and the stored callback after a
 * delay. Touches, back and menu close the dialog, and onDestroy clears the static callback.
 */
package com.belnevia.solrifen.campus.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.base.BaseCommActivity;
import com.belnevia.solrifen.campus.mvp.presenter.app.BackGroundWallPresenter;

import org.apache.cordova.CallbackContext;

public class InputDialogActivity extends BaseCommActivity<BackGroundWallPresenter> {

    private boolean reply;
    private String id;
    private String hint;
    private View rootView;

    /**
     * One callback shared by all instances; onDestroy clears it, so a later dialog has none until
     * the caller sets it again.
     */
    private static CallbackContext callBackContent;

    public static CallbackContext getCallBackContent() {
        return callBackContent;
    }

    public static void setCallBackContent(CallbackContext content) {
        callBackContent = content;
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

        // Always full width and content height, on every API level.
        getWindow().setLayout(-1, -2);

        rootView = findViewById(R.id.root_view);

        Intent intent = getIntent();
        if (intent != null) {
            reply = intent.getBooleanExtra(CommentDialogActivity.IS_COMMENT_REPLY, false);
            // Uses the plain "id" and "placeHolder" keys, while the reply flag reuses
            // CommentDialogActivity's key.
            id = intent.getStringExtra("id");
            hint = intent.getStringExtra("placeHolder");
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        UIUtils.hideIME(rootView);
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning to the dialog shows the input again.
        sendMessageDelay();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callBackContent = null;
    }

    private void sendMessageDelay() {
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // callBackContent is read when the task runs, not when it is posted, so whatever
                // the static field holds at that moment is used.
                showInput(reply, hint, id, callBackContent);
                mInputHolder.setActivity(true);
            }
        }, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU)
                && mInputHolder != null && mInputHolder.isShow()) {

            mInputHolder.hide(true);
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
