/*
 * Binds and releases the three TextView fields of a TransactionItemAdapter row holder. The
 * constructor looks up each view by id in the row's view and stores it on the holder. unbind later
 * sets those fields to null, so the holder no longer refers to the views.
 */
package com.belnevia.solrifen.plus.ui.transaction.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TransactionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransactionItemAdapter.ViewHolder target;

  @UiThread
  public TransactionItemAdapter$ViewHolder_ViewBinding(TransactionItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionItemAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.tvTime = null;
    target.tvStatus = null;
  }
}
