/*
 * Finds the name TextView and the check ImageView of a RightOptionItemAdapter.ViewHolder in its
 * row view, assigns them to the holder's fields, and nulls both on unbind. Unbind may run only
 * once; a repeated call throws IllegalStateException.
 */
package com.belnevia.solrifen.plus.ui.job.option.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class RightOptionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RightOptionItemAdapter.ViewHolder target;

  @UiThread
  public RightOptionItemAdapter$ViewHolder_ViewBinding(RightOptionItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRegionName = Utils.findRequiredViewAsType(source, R.id.tv_region_name, "field 'tvRegionName'", TextView.class);
    // Both views are required. If the row layout lacks iv_check, binding fails here rather than
    // later when a row is bound.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightOptionItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegionName = null;
    target.ivCheck = null;
  }
}
