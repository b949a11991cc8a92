/*
 * Binds the list screen's RecyclerView and TwinklingRefreshLayout into MakerListFragment by id
 * through ButterKnife, and unbind nulls both fields again.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makerlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class MakerListFragment_ViewBinding implements Unbinder {
  private MakerListFragment target;

  /**
   * Each lookup fails if source lacks the id or if the view found there has another type.
   */
  @UiThread
  public MakerListFragment_ViewBinding(MakerListFragment target, View source) {
    this.target = target;

    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakerListFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException rather
    // than repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;
    target.twinkRefresh = null;
  }
}
