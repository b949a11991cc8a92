/*
 * Connects the key and value TextViews of a TaskKeyValueAdapter.ViewHolder to views found by id in
 * its item view, and later releases them. Each lookup throws if the id is missing or the view is
 * not a TextView.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TaskKeyValueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskKeyValueAdapter.ViewHolder target;

  @UiThread
  public TaskKeyValueAdapter$ViewHolder_ViewBinding(TaskKeyValueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskKeyValueAdapter.ViewHolder target = this.target;
    // Unbinding twice is rejected, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKey = null;
    target.tvValue = null;
  }
}
