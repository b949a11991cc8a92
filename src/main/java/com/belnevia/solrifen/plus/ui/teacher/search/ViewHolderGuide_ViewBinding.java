package com.belnevia.solrifen.plus.ui.teacher.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belnevia.solrifen.R;

import unnamed.ViewFinder;

/**
 * Binds the seven ViewHolderGuide views by layout id. The divider and margin are plain Views, so
 * they go through findView without a type.
 */
public class ViewHolderGuide_ViewBinding implements Unbinder {
  private ViewHolderGuide viewHolder;

  @UiThread
  public ViewHolderGuide_ViewBinding(ViewHolderGuide viewHolderGuide, View source) {
    this.viewHolder = viewHolderGuide;
    viewHolderGuide.tvGuideName = ViewFinder.find(source, R.id.tv_guide_name, "field 'tvGuideName'", TextView.class);
    viewHolderGuide.tvSectionName = ViewFinder.find(source, R.id.tv_section_name, "field 'tvSectionName'", TextView.class);
    viewHolderGuide.rvResult = ViewFinder.find(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    viewHolderGuide.tvSeeDetail = ViewFinder.find(source, R.id.tv_see_detail, "field 'tvSeeDetail'", TextView.class);
    viewHolderGuide.tvType = ViewFinder.find(source, R.id.tv_type, "field 'tvType'", TextView.class);
    viewHolderGuide.viewDivider = ViewFinder.findView(source, R.id.view_divider, "field 'viewDivider'");
    viewHolderGuide.viewMargin = ViewFinder.findView(source, R.id.view_margin, "field 'viewMargin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderGuide viewHolderGuide = this.viewHolder;
    if (viewHolderGuide == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is cleared before the fields, so a second unbind throws rather than
    // running again.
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
