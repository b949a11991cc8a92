/*
 * Connects a TodayShopListFragment to its layout by looking up the title bar and the anchor view
 * in source and assigning them to the fragment's fields. unbind nulls them, and the fragment's
 * response callback checks for that before it uses titleBar.
 */
package com.belnevia.solrifen.plus.ui.todaytao.today;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class TodayShopListFragment_ViewBinding implements Unbinder {
  private TodayShopListFragment target;

  @UiThread
  public TodayShopListFragment_ViewBinding(TodayShopListFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayShopListFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.anchor = null;
  }
}
