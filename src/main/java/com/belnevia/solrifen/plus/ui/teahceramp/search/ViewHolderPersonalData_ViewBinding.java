/*
 * Connects a ViewHolderPersonalData's rvResult field to the view with id rv_result under the given
 * root, and clears that field again on unbind.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ViewHolderPersonalData_ViewBinding implements Unbinder {
  private ViewHolderPersonalData target;

  @UiThread
  public ViewHolderPersonalData_ViewBinding(ViewHolderPersonalData target, View source) {
    this.target = target;

    // Throws if the root has no view with that id or the view is not a RecyclerView, so a
    // mismatched layout fails here rather than later.
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderPersonalData target = this.target;
    // A second unbind fails here because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResult = null;
  }
}
