package com.belnevia.solrifen.plus.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

import unnamed.ViewFinder;

/**
 * Fills titleBar and tvInfo from the layout by id. unbind clears both and throws if the bindings
 * were already cleared.
 */
public class ModifyPwdDescFragment_ViewBinding implements Unbinder {
  private ModifyPwdDescFragment target;

  @UiThread
  public ModifyPwdDescFragment_ViewBinding(ModifyPwdDescFragment target, View source) {
    this.target = target;

    target.titleBar = ViewFinder.find(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvInfo = ViewFinder.find(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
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
