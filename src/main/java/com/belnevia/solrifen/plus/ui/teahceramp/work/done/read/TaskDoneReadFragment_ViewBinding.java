/*
 * Binds the rv_list and refresh views of the inflated layout to the recyclerView and refreshLayout
 * fields of TaskDoneReadFragment through ButterKnife, and clears those fields again on unbind.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
 * contain both ids.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.done.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class TaskDoneReadFragment_ViewBinding implements Unbinder {
  private TaskDoneReadFragment target;

  @UiThread
  public TaskDoneReadFragment_ViewBinding(TaskDoneReadFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDoneReadFragment target = this.target;
    // Because target is cleared on the first unbind, a second call fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
