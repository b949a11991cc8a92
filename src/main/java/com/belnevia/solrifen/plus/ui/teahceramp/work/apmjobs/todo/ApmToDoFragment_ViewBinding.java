/*
 * Binds ApmToDoFragment's refresh layout and RecyclerView by id from a root view, each one
 * required and cast to its field type. unbind clears both fields and this binder's target.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class ApmToDoFragment_ViewBinding implements Unbinder {
  private ApmToDoFragment target;

  @UiThread
  public ApmToDoFragment_ViewBinding(ApmToDoFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_todo_jobs_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_todo_jobs_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApmToDoFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
