/*
 * Fills TaskDoneDealFragment's recyclerView and refreshLayout from the inflated view by id and
 * expected type, and unbind sets both back to null. A missing view or a view of the wrong type
 * makes findRequiredViewAsType fail while binding.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.done.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class TaskDoneDealFragment_ViewBinding implements Unbinder {
  private TaskDoneDealFragment target;

  @UiThread
  public TaskDoneDealFragment_ViewBinding(TaskDoneDealFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDoneDealFragment target = this.target;
    // The first unbind sets target to null, so calling unbind again throws instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
