/*
 * Finds the single name TextView of a LeftOptionItemAdapter.ViewHolder in its row view and assigns
 * it to the holder, then nulls it on unbind.
 */
package com.belnevia.solrifen.plus.ui.job.option.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class LeftOptionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private LeftOptionItemAdapter.ViewHolder target;

  @UiThread
  public LeftOptionItemAdapter$ViewHolder_ViewBinding(LeftOptionItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRegionName = Utils.findRequiredViewAsType(source, R.id.tv_region_name, "field 'tvRegionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftOptionItemAdapter.ViewHolder target = this.target;
    // This check works because this.target is cleared before the field is released, so a repeated
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegionName = null;
  }
}
