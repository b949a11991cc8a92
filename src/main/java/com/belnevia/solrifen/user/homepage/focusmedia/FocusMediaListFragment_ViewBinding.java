/*
 * Butter Knife view binding for FocusMediaListFragment: the constructor looks up the title bar,
 * three view stubs and the refresh layout in the given root view and stores them in the fragment's
 * fields, and unbind sets them back to null.
 */
package com.belnevia.solrifen.user.homepage.focusmedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class FocusMediaListFragment_ViewBinding implements Unbinder {
  private FocusMediaListFragment target;

  @UiThread
  public FocusMediaListFragment_ViewBinding(FocusMediaListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerViewStub = Utils.findRequiredViewAsType(source, R.id.fans_stub, "field 'recyclerViewStub'", ViewStub.class);
    target.searchFansStub = Utils.findRequiredViewAsType(source, R.id.search_fans_stub, "field 'searchFansStub'", ViewStub.class);
    target.emptyFocusStub = Utils.findRequiredViewAsType(source, R.id.empty_focus_stub, "field 'emptyFocusStub'", ViewStub.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusMediaListFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerViewStub = null;
    target.searchFansStub = null;
    target.emptyFocusStub = null;
    target.refresh = null;
  }
}
