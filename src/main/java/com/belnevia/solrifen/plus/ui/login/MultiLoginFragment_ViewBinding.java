/*
 * Binds the login fragment's view fields to the views in its layout and clears them again. The
 * constructor looks up each of the sixteen views by id and assigns it, cast to its declared type,
 * to the matching field of the target fragment. unbind sets every one of those fields back to null
 * and releases the target. A second call to unbind throws, because the target reference is already
 * gone.
 */
package com.belnevia.solrifen.plus.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class MultiLoginFragment_ViewBinding implements Unbinder {
  private MultiLoginFragment target;

  @UiThread
  public MultiLoginFragment_ViewBinding(MultiLoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong type, using the quoted
    // field description in its message, so a layout mismatch shows up at bind time rather than as
    // a later null.
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etValidCode = Utils.findRequiredViewAsType(source, R.id.et_valid_code, "field 'etValidCode'", EditText.class);
    target.tvSendValidCode = Utils.findRequiredViewAsType(source, R.id.tv_send_valid_code, "field 'tvSendValidCode'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", Button.class);
    target.tvLoginWechat = Utils.findRequiredViewAsType(source, R.id.tv_login_wechat, "field 'tvLoginWechat'", TextView.class);
    target.tvLoginQq = Utils.findRequiredViewAsType(source, R.id.tv_login_qq, "field 'tvLoginQq'", TextView.class);
    target.tvLoginStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_login_student_num, "field 'tvLoginStudentNum'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'tvVersion'", TextView.class);
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
    target.appTitle = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'appTitle'", TextView.class);
    target.first_notice_rl = Utils.findRequiredViewAsType(source, R.id.first_notice_rl, "field 'first_notice_rl'", RelativeLayout.class);
    target.left_iv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'left_iv'", ImageView.class);
    target.middle_iv = Utils.findRequiredViewAsType(source, R.id.middle_iv, "field 'middle_iv'", ImageView.class);
    target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
    target.bottom_iv = Utils.findRequiredViewAsType(source, R.id.bottom_iv, "field 'bottom_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiLoginFragment target = this.target;
    // Nulling the target just below is what lets this check detect a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment keeps no views after its view is gone; the countdown's
    // null check on tvSendValidCode depends on this.
    target.etPhoneNum = null;
    target.etValidCode = null;
    target.tvSendValidCode = null;
    target.tvLogin = null;
    target.tvLoginWechat = null;
    target.tvLoginQq = null;
    target.tvLoginStudentNum = null;
    target.tvPolicy = null;
    target.tvVersion = null;
    target.tvContactUs = null;
    target.appTitle = null;
    target.first_notice_rl = null;
    target.left_iv = null;
    target.middle_iv = null;
    target.right_iv = null;
    target.bottom_iv = null;
  }
}
