/*
 * Connects the six views of a TaskOpinionsAdapter.ViewHolder (time, date, top line, state icon,
 * bottom line and opinion text) to views found by id in the item view, and releases them on
 * unbind. Each lookup throws if its id is missing or the view has the wrong type, so the item
 * layout must hold all six.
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

public class TaskOpinionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskOpinionsAdapter.ViewHolder target;

  @UiThread
  public TaskOpinionsAdapter$ViewHolder_ViewBinding(TaskOpinionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivTopLine = Utils.findRequiredViewAsType(source, R.id.iv_top_line, "field 'ivTopLine'", ImageView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.ivBottomLine = Utils.findRequiredViewAsType(source, R.id.iv_bottom_line, "field 'ivBottomLine'", ImageView.class);
    target.tvYj = Utils.findRequiredViewAsType(source, R.id.tv_yj, "field 'tvYj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskOpinionsAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first cleared target; every view field is then nulled so
    // the holder no longer references its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvDate = null;
    target.ivTopLine = null;
    target.ivState = null;
    target.ivBottomLine = null;
    target.tvYj = null;
  }
}
