/*
 * Binds the thirteen views of the account-binding fragment from its inflated layout and clears
 * them on unbind. Each lookup is given a field description so a missing or wrongly typed view can
 * be reported by field name. The fragment's view fields are filled only once this constructor has
 * run, and they go back to null when unbind is called.
 */
package com.belnevia.solrifen.plus.ui.accountbind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class AccountBindFragment_ViewBinding implements Unbinder {
  private AccountBindFragment target;

  @UiThread
  public AccountBindFragment_ViewBinding(AccountBindFragment target, View source) {
    // The target is kept so unbind can later null exactly these fields.
    this.target = target;

    target.tvBindStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_bind_student_num, "field 'tvBindStudentNum'", TextView.class);
    target.tvOptStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_opt_student_num, "field 'tvOptStudentNum'", TextView.class);
    target.llStudentNum = Utils.findRequiredViewAsType(source, R.id.ll_student_num, "field 'llStudentNum'", LinearLayout.class);
    target.tvBindPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_num, "field 'tvBindPhoneNum'", TextView.class);
    target.tvOptPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_opt_phone_num, "field 'tvOptPhoneNum'", TextView.class);
    target.llPhoneNum = Utils.findRequiredViewAsType(source, R.id.ll_phone_num, "field 'llPhoneNum'", LinearLayout.class);
    target.tvBindWechat = Utils.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'tvBindWechat'", TextView.class);
    target.tvOptWechat = Utils.findRequiredViewAsType(source, R.id.tv_opt_wechat, "field 'tvOptWechat'", TextView.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    target.tvBindQq = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'tvBindQq'", TextView.class);
    target.tvOptQq = Utils.findRequiredViewAsType(source, R.id.tv_opt_qq, "field 'tvOptQq'", TextView.class);
    target.llQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBindFragment target = this.target;
    // Bindings can be cleared once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields, such as showAccount or the click
    // handling, would meet null views.
    target.tvBindStudentNum = null;
    target.tvOptStudentNum = null;
    target.llStudentNum = null;
    target.tvBindPhoneNum = null;
    target.tvOptPhoneNum = null;
    target.llPhoneNum = null;
    target.tvBindWechat = null;
    target.tvOptWechat = null;
    target.llWechat = null;
    target.tvBindQq = null;
    target.tvOptQq = null;
    target.llQq = null;
    target.titleBar = null;
  }
}
