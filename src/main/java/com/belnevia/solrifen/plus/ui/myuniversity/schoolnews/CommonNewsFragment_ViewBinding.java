/*
 * Connects CommonNewsFragment to its layout: the constructor finds the list and refresh layout by
 * id in the source view and writes them into the fragment's fields, and unbind nulls those fields
 * and its own target.
 */
package com.belnevia.solrifen.plus.ui.myuniversity.schoolnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class CommonNewsFragment_ViewBinding implements Unbinder {
  private CommonNewsFragment target;

  @UiThread
  public CommonNewsFragment_ViewBinding(CommonNewsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonNewsFragment target = this.target;
    // target is null after the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
