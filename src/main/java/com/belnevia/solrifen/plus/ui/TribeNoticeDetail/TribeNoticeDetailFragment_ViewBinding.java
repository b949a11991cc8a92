/*
 * Binds the four TextViews of the notice fragment from its inflated view and clears them again on
 * unbind; each lookup is passed a field description used to report a missing or wrongly typed
 * view.
 */
package com.belnevia.solrifen.plus.ui.TribeNoticeDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TribeNoticeDetailFragment_ViewBinding implements Unbinder {
  private TribeNoticeDetailFragment target;

  @UiThread
  public TribeNoticeDetailFragment_ViewBinding(TribeNoticeDetailFragment target, View source) {
    // The target is kept so unbind can later null exactly these fields.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeNoticeDetailFragment target = this.target;
    // Bindings can be cleared once; a second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvRead = null;
    target.tvContent = null;
  }
}
