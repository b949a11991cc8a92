/*
 * Connects InnerInfoFragment's recycler view, refresh layout and title bar to the views of its
 * layout by id, and clears them on unbind. A missing or mistyped view fails in the constructor.
 */
package com.belnevia.solrifen.plus.ui.innerinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class InnerInfoFragment_ViewBinding implements Unbinder {
  private InnerInfoFragment target;

  @UiThread
  public InnerInfoFragment_ViewBinding(InnerInfoFragment target, View source) {
    this.target = target;

    target.rvInnerInfo = Utils.findRequiredViewAsType(source, R.id.rv_inner_info, "field 'rvInnerInfo'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InnerInfoFragment target = this.target;
    // target is nulled below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the fragment with no references to this layout's views.
    target.rvInnerInfo = null;
    target.twinkRefresh = null;
    target.titleBar = null;
  }
}
