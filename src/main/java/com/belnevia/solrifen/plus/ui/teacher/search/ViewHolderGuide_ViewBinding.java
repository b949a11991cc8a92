/*
 * Looks up the seven views of the guide-result layout by id and stores them into a
 * ViewHolderGuide; unbind sets them all to null, along with the binding's own reference. Five
 * lookups also check the view class. The divider and margin are taken as plain View, so any view
 * type satisfies them. The constructor must run before the holder reads its fields.
 */
package com.belnevia.solrifen.plus.ui.teacher.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ViewHolderGuide_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private ViewHolderGuide viewHolder;

  @UiThread
  public ViewHolderGuide_ViewBinding(ViewHolderGuide viewHolderGuide, View source) {
    this.viewHolder = viewHolderGuide;
    viewHolderGuide.tvGuideName = Utils.findRequiredViewAsType(source, R.id.tv_guide_name, "field 'tvGuideName'", TextView.class);
    viewHolderGuide.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tv_section_name, "field 'tvSectionName'", TextView.class);
    viewHolderGuide.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    viewHolderGuide.tvSeeDetail = Utils.findRequiredViewAsType(source, R.id.tv_see_detail, "field 'tvSeeDetail'", TextView.class);
    viewHolderGuide.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // findRequiredView fails only if the id is absent; it performs no type check.
    viewHolderGuide.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    viewHolderGuide.viewMargin = Utils.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderGuide viewHolderGuide = this.viewHolder;
    if (viewHolderGuide == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated unbind stops at the exception above.
    this.viewHolder = null;

    viewHolderGuide.tvGuideName = null;
    viewHolderGuide.tvSectionName = null;
    viewHolderGuide.rvResult = null;
    viewHolderGuide.tvSeeDetail = null;
    viewHolderGuide.tvType = null;
    viewHolderGuide.viewDivider = null;
    viewHolderGuide.viewMargin = null;
  }
}
