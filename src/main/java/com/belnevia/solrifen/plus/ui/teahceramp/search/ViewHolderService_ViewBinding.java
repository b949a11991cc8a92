/*
 * Connects a ViewHolderService's list, divider and see-all label to the views with matching ids
 * under the given root, and clears all three fields on unbind.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ViewHolderService_ViewBinding implements Unbinder {
  private ViewHolderService target;

  @UiThread
  public ViewHolderService_ViewBinding(ViewHolderService target, View source) {
    this.target = target;

    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    // The divider is bound as a plain View, so binding checks only that it exists and not its
    // type.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    // Throws if tv_see_all is missing or is not a TextView.
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderService target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind fails here because the first call already cleared the target reference.
    this.target = null;

    target.rvResult = null;
    target.viewDivider = null;
    target.tvSeeAll = null;
  }
}
