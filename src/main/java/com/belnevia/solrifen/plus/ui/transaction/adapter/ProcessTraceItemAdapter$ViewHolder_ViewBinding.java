/*
 * Connects a ProcessTraceItemAdapter.ViewHolder to its row view by looking up the subject, time
 * and status text views in source and assigning them to the holder. unbind clears the three fields
 * and drops the holder, so each binding can be unbound only once.
 */
package com.belnevia.solrifen.plus.ui.transaction.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ProcessTraceItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProcessTraceItemAdapter.ViewHolder target;

  @UiThread
  public ProcessTraceItemAdapter$ViewHolder_ViewBinding(ProcessTraceItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessTraceItemAdapter.ViewHolder target = this.target;
    // Reached on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.tvTime = null;
    target.tvStatus = null;
  }
}
