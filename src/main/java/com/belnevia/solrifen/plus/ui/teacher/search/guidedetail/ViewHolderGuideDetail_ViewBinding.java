/*
 * Binds the section block's title row, section name, option label and element list from the
 * inflated view by ID, and clears all four on unbind. Every lookup is required, so a layout
 * missing any of the four IDs fails at bind time. unbind nulls target first, so a second call
 * throws instead of clearing twice.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.guidedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ViewHolderGuideDetail_ViewBinding implements Unbinder {
  private ViewHolderGuideDetail target;

  @UiThread
  public ViewHolderGuideDetail_ViewBinding(ViewHolderGuideDetail target, android.view.View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tv_section_name, "field 'tvSectionName'", TextView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderGuideDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvSectionName = null;
    target.tvOption = null;
    target.rvResult = null;
  }
}
