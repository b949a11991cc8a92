/*
 * Connects TaskActiveFragment's recyclerView and refreshLayout fields to the rv_list and refresh
 * views inside the given source view, and clears them again on unbind.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.fromme.active;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class TaskActiveFragment_ViewBinding implements Unbinder {
  private TaskActiveFragment target;

  @UiThread
  public TaskActiveFragment_ViewBinding(TaskActiveFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an error naming the field if the view is missing
    // or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActiveFragment target = this.target;
    // target is nulled here, so a second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
