/*
 * Connects a ViewHolderSchoolNews's rvResult list and ll_more row to the views with those ids
 * under the given root, and clears both fields on unbind.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ViewHolderSchoolNews_ViewBinding implements Unbinder {
  private ViewHolderSchoolNews target;

  @UiThread
  public ViewHolderSchoolNews_ViewBinding(ViewHolderSchoolNews target, View source) {
    this.target = target;

    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    // Throws if the root has no ll_more view or it is not a LinearLayout, so a layout lacking the
    // more row fails at binding.
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderSchoolNews target = this.target;
    // A second unbind fails here because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResult = null;
    target.ll_more = null;
  }
}
