/*
 * Connects the six views of a TaskSearchMoreItemAdapter.ViewHolder to views found by id in the
 * item view, and releases them on unbind. The point view is looked up as a plain View and the rest
 * as TextView or ImageView. Each lookup throws if its id is missing or, where a type is requested,
 * the view has another type.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TaskSearchMoreItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskSearchMoreItemAdapter.ViewHolder target;

  @UiThread
  public TaskSearchMoreItemAdapter$ViewHolder_ViewBinding(TaskSearchMoreItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.point = Utils.findRequiredView(source, R.id.id_type_point, "field 'point'");
    target.type = Utils.findRequiredViewAsType(source, R.id.id_todo_type, "field 'type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.id_todo_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.id_todo_content, "field 'content'", TextView.class);
    target.extra = Utils.findRequiredViewAsType(source, R.id.id_todo_extra, "field 'extra'", ImageView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.id_my_jobs_complete, "field 'complete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSearchMoreItemAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.point = null;
    target.type = null;
    target.time = null;
    target.content = null;
    target.extra = null;
    target.complete = null;
  }
}
