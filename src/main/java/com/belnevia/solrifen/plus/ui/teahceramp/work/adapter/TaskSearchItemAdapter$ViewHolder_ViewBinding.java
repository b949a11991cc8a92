/*
 * Connects the title, source and date TextViews of a TaskSearchItemAdapter.ViewHolder to views
 * found by id in the item view, and clears them again on unbind. Each lookup throws if its id is
 * missing or the view is not a TextView.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TaskSearchItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskSearchItemAdapter.ViewHolder target;

  @UiThread
  public TaskSearchItemAdapter$ViewHolder_ViewBinding(TaskSearchItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSearchItemAdapter.ViewHolder target = this.target;
    // Unbind works once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSource = null;
    target.tvDate = null;
  }
}
