/*
 * Binds the fragment's two views: the constructor finds rv_list and refresh in the source view and
 * assigns them to the fragment, failing if either is missing or has the wrong type. unbind clears
 * both fields.
 */
package com.belnevia.solrifen.user.homepage.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class HomePageCircleFragment_ViewBinding implements Unbinder {
  private HomePageCircleFragment target;

  @UiThread
  public HomePageCircleFragment_ViewBinding(HomePageCircleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageCircleFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
