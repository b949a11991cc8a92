/*
 * Connects the three view fields of TaoMyListFragment to views in the inflated layout. The
 * constructor looks each view up by id and type, and Butter Knife's required lookup throws if one
 * is missing. unbind clears the fields and the target, so a second call throws.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taomylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class TaoMyListFragment_ViewBinding implements Unbinder {
  private TaoMyListFragment target;

  @UiThread
  public TaoMyListFragment_ViewBinding(TaoMyListFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoMyListFragment target = this.target;
    // A null target means unbind already ran; throwing stops a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvItems = null;
    target.twinkRefresh = null;
  }
}
