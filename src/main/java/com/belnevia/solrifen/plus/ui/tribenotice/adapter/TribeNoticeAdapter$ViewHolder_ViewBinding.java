/*
 * Fills the five text fields of a notice row's ViewHolder from the row's view tree and nulls them
 * on unbind. Ids are looked up inside the given source view, which here is the row's item view
 * passed to ButterKnife.bind by the ViewHolder constructor. Each lookup is required and typed, so
 * a row layout that lacks any of these ids, or has one with a non-TextView type, fails as the
 * holder is created. unbind is allowed once.
 */
package com.belnevia.solrifen.plus.ui.tribenotice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TribeNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TribeNoticeAdapter.ViewHolder target;

  @UiThread
  public TribeNoticeAdapter$ViewHolder_ViewBinding(TribeNoticeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeNoticeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call throw at the check above.
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.tvDay = null;
    target.tvRead = null;
    target.tvContent = null;
  }
}
