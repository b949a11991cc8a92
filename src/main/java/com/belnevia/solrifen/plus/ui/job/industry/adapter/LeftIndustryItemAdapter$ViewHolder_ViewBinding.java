/*
 * Binds the single name text view of a LeftIndustryItemAdapter.ViewHolder from its row and clears
 * it on unbind. Utils.findRequiredViewAsType throws if the row layout lacks that view id. A second
 * unbind throws IllegalStateException because the target is nulled on the first call.
 */
package com.belnevia.solrifen.plus.ui.job.industry.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class LeftIndustryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeftIndustryItemAdapter.ViewHolder target;

  @UiThread
  public LeftIndustryItemAdapter$ViewHolder_ViewBinding(LeftIndustryItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRegionName = Utils.findRequiredViewAsType(source, R.id.tv_region_name, "field 'tvRegionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftIndustryItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegionName = null;
  }
}
