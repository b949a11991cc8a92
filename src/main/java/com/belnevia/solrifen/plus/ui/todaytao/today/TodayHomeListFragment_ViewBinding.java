/*
 * Connects a TodayHomeListFragment to its inflated layout. The constructor looks up the title bar,
 * the search frame and the anchor view in source and stores them in the fragment's fields. unbind
 * clears those fields again so the fragment no longer holds the views.
 */
package com.belnevia.solrifen.plus.ui.todaytao.today;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class TodayHomeListFragment_ViewBinding implements Unbinder {
  private TodayHomeListFragment target;

  @UiThread
  public TodayHomeListFragment_ViewBinding(TodayHomeListFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayHomeListFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.flSearch = null;
    target.anchor = null;
  }
}
