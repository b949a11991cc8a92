/*
 * Connects TraceFragment's two view fields to views found by id under the given root view, and
 * sets them to null again on unbind.
 */
package com.belnevia.solrifen.plus.ui.transaction.trace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class TraceFragment_ViewBinding implements Unbinder {
  private TraceFragment target;

  @UiThread
  public TraceFragment_ViewBinding(TraceFragment target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing view or one of the wrong type is reported against
    // rvProcessTrace or twinkRefresh.
    target.rvProcessTrace = Utils.findRequiredViewAsType(source, R.id.rv_process_trace, "field 'rvProcessTrace'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceFragment target = this.target;
    // A second unbind throws; target is cleared before the fields, so the bindings are released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProcessTrace = null;
    target.twinkRefresh = null;
  }
}
