/*
 * Wires a ChooseIndustryItemAdapter.ViewHolder to its row views. The constructor finds the name
 * text view and the close icon inside the inflated row and stores them in the holder's fields,
 * throwing if the layout lacks either id. unbind clears both fields again and may run only once,
 * since the target is nulled on the first call.
 */
package com.belnevia.solrifen.plus.ui.job.industry.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ChooseIndustryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseIndustryItemAdapter.ViewHolder target;

  @UiThread
  public ChooseIndustryItemAdapter$ViewHolder_ViewBinding(ChooseIndustryItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRegionName = Utils.findRequiredViewAsType(source, R.id.tv_region_name, "field 'tvRegionName'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseIndustryItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegionName = null;
    target.ivClose = null;
  }
}
