/*
 * Finds the fragment's title bar, list and refresh layout by id in the inflated view and writes
 * them into its fields, then clears them again on unbind.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taocategorylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class TaoCategoryListFragment_ViewBinding implements Unbinder {
  private TaoCategoryListFragment fragment;

  @UiThread
  public TaoCategoryListFragment_ViewBinding(TaoCategoryListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    fragment.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    fragment.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TaoCategoryListFragment fragment = this.fragment;
    // unbind works only once; a second call throws instead of clearing again.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.titleBar = null;
    fragment.rvItems = null;
    fragment.twinkRefresh = null;
  }
}
