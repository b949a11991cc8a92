/*
 * Binds the recommended-services list from the inflated view by its ID, failing at bind time if
 * the layout lacks it, and clears it on unbind; a second unbind throws because target is already
 * null.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.guidedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ViewHolderGuideRecommendService_ViewBinding implements Unbinder {
  private ViewHolderGuideRecommendService target;

  @UiThread
  public ViewHolderGuideRecommendService_ViewBinding(ViewHolderGuideRecommendService target,
      android.view.View source) {
    this.target = target;

    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderGuideRecommendService target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResult = null;
  }
}
