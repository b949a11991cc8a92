/*
 * Binds the single list view of the recommended-services layout into a ViewHolderRecommendService
 * and clears it on unbind. A second unbind throws, because the first one sets the stored holder
 * reference to null.
 */
package com.belnevia.solrifen.plus.ui.teacher.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ViewHolderRecommendService_ViewBinding implements Unbinder {
  private ViewHolderRecommendService viewHolder;

  @UiThread
  public ViewHolderRecommendService_ViewBinding(ViewHolderRecommendService viewHolderRecommendService, View source) {
    this.viewHolder = viewHolderRecommendService;
    // Fails when the layout has no view with this id, or when that view is not a RecyclerView.
    viewHolderRecommendService.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderRecommendService viewHolderRecommendService = this.viewHolder;
    if (viewHolderRecommendService == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolderRecommendService.rvResult = null;
  }
}
