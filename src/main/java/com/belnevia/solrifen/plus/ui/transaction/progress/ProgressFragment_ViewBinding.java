/*
 * Binds ProgressFragment's RecyclerView and refresh layout from its root view by id, and releases
 * them on unbind. ButterKnife's required lookup throws if either view is missing or has the wrong
 * type. A second unbind throws IllegalStateException because target is already null.
 */
package com.belnevia.solrifen.plus.ui.transaction.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class ProgressFragment_ViewBinding implements Unbinder {
  private ProgressFragment target;

  @UiThread
  public ProgressFragment_ViewBinding(ProgressFragment target, View source) {
    this.target = target;

    target.rvProcessTrace = Utils.findRequiredViewAsType(source, R.id.rv_process_trace, "field 'rvProcessTrace'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null removes the fragment's references to the views.
    target.rvProcessTrace = null;
    target.twinkRefresh = null;
  }
}
