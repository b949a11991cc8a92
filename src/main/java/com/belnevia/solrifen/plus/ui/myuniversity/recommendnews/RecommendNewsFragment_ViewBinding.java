/*
 * Binds the list and refresh layout of the recommended-news fragment from its view and clears both
 * fields on unbind.
 */
package com.belnevia.solrifen.plus.ui.myuniversity.recommendnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class RecommendNewsFragment_ViewBinding implements Unbinder {
  private RecommendNewsFragment target;

  @UiThread
  public RecommendNewsFragment_ViewBinding(RecommendNewsFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has the wrong type, and names the field
    // in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendNewsFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
