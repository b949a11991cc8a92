/*
 * Connects NewExpandApplyFragment's titleBar, rvUser and twinkRefresh fields to views inside the
 * given root view, and sets them back to null on unbind.
 */
package com.belnevia.solrifen.plus.ui.expand.newexpandapply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class NewExpandApplyFragment_ViewBinding implements Unbinder {
  private NewExpandApplyFragment target;

  @UiThread
  public NewExpandApplyFragment_ViewBinding(NewExpandApplyFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared before the fields, so a second unbind throws instead of
    // touching the fragment again.
    NewExpandApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvUser = null;
    target.twinkRefresh = null;
  }
}
