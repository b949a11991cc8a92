/*
 * Fills the six view fields of a MyJobsAdapter row holder by resource id, and nulls them in
 * unbind. It implements ButterKnife's Unbinder, so each instance can be unbound only once.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class MyJobsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyJobsAdapter.ViewHolder myJobsViewHolder;

  @UiThread
  public MyJobsAdapter$ViewHolder_ViewBinding(MyJobsAdapter.ViewHolder myJobsViewHolder,
      View view) {
    this.myJobsViewHolder = myJobsViewHolder;
    // point is a plain View, so findRequiredView does no class check. The other five views must
    // also match their declared widget classes, or construction fails.
    myJobsViewHolder.point = Utils.findRequiredView(view, R.id.id_type_point,"field 'point'");
    myJobsViewHolder.type = Utils.findRequiredViewAsType(view, R.id.id_todo_type,"field 'type'",TextView.class);
    myJobsViewHolder.time = Utils.findRequiredViewAsType(view, R.id.id_todo_time,"field 'time'",TextView.class);
    myJobsViewHolder.content = Utils.findRequiredViewAsType(view, R.id.id_todo_content,"field 'content'",TextView.class);
    myJobsViewHolder.extra = Utils.findRequiredViewAsType(view, R.id.id_todo_extra,"field 'extra'",ImageView.class);
    myJobsViewHolder.complete = Utils.findRequiredViewAsType(view, R.id.id_my_jobs_complete,"field 'complete'",ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    MyJobsAdapter.ViewHolder myJobsViewHolder = this.myJobsViewHolder;
    // The stored holder is cleared before the fields, so any repeat call to unbind throws here.
    if (myJobsViewHolder == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.myJobsViewHolder = null;
    myJobsViewHolder.point = null;
    myJobsViewHolder.type = null;
    myJobsViewHolder.time = null;
    myJobsViewHolder.content = null;
    myJobsViewHolder.extra = null;
    myJobsViewHolder.complete = null;
  }
}
