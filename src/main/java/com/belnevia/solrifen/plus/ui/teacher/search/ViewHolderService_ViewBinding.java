/*
 * Binds the list, divider and see-all views of the service-result layout into a ViewHolderService
 * and sets them to null on unbind, which is allowed once per binding.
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

public class ViewHolderService_ViewBinding implements Unbinder {
  private ViewHolderService viewHolder;

  @UiThread
  public ViewHolderService_ViewBinding(ViewHolderService viewHolderService, View source) {
    this.viewHolder = viewHolderService;
    viewHolderService.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    // The divider is fetched as a plain View, so only its presence is checked.
    viewHolderService.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    viewHolderService.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderService viewHolderService = this.viewHolder;
    if (viewHolderService == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Set to null first, so a repeated unbind hits the exception above instead of clearing the
    // fields twice.
    this.viewHolder = null;

    viewHolderService.rvResult = null;
    viewHolderService.viewDivider = null;
    viewHolderService.tvSeeAll = null;
  }
}
