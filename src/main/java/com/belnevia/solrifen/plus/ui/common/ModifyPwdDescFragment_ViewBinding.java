/*
 * Looks up the title bar and info text view by id in the fragment's view and assigns them to its
 * fields, and findRequiredViewAsType fails if either is missing or mistyped. unbind nulls both
 * fields and the stored target, and a second unbind throws IllegalStateException.
 */
package com.belnevia.solrifen.plus.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class ModifyPwdDescFragment_ViewBinding implements Unbinder {
  private ModifyPwdDescFragment target;

  @UiThread
  public ModifyPwdDescFragment_ViewBinding(ModifyPwdDescFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdDescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvInfo = null;
  }
}
