/*
 * Fills TaskFlowFragment's four view fields from the given root and clears them in unbind. Each
 * lookup is required and type-checked, so a missing id or a wrong view type throws.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TaskFlowFragment_ViewBinding implements Unbinder {
  private TaskFlowFragment target;

  @UiThread
  public TaskFlowFragment_ViewBinding(TaskFlowFragment target, View source) {
    this.target = target;

    target.tvEmergency = Utils.findRequiredViewAsType(source, R.id.tv_emergency, "field 'tvEmergency'", TextView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvSourceDate = Utils.findRequiredViewAsType(source, R.id.tv_source_date, "field 'tvSourceDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFlowFragment target = this.target;
    // unbind works once: target is cleared before the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to views that are going away.
    target.tvEmergency = null;
    target.tvTaskName = null;
    target.tvSourceDate = null;
    target.recyclerView = null;
  }
}
