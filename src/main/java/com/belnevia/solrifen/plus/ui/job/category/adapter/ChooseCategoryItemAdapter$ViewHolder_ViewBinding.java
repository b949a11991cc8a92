/*
 * Binds one category row's holder to its views: the constructor finds the required name TextView
 * and check ImageView in the row and stores them on the holder, and unbind clears those fields and
 * the stored target.
 */
package com.belnevia.solrifen.plus.ui.job.category.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ChooseCategoryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseCategoryItemAdapter.ViewHolder target;

  @UiThread
  public ChooseCategoryItemAdapter$ViewHolder_ViewBinding(ChooseCategoryItemAdapter.ViewHolder target,
      View source) {
    // Keeping the target lets unbind reach the same holder later; it is set to null on unbind so
    // that a second call can be detected.
    this.target = target;

    target.tvRegionName = Utils.findRequiredViewAsType(source, R.id.tv_region_name, "field 'tvRegionName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCategoryItemAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegionName = null;
    target.ivCheck = null;
  }
}
