/*
 * Fills the seven view fields of a JobsAdapter search-result holder by resource id, and releases
 * them in unbind. It implements ButterKnife's Unbinder, so unbind may run only once per instance.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class JobsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JobsAdapter.ViewHolder jobsViewHolder;

  @UiThread
  public JobsAdapter$ViewHolder_ViewBinding(JobsAdapter.ViewHolder jobsViewHolder, View view) {
    this.jobsViewHolder = jobsViewHolder;
    // point is fetched as a plain View with no class check. The six typed lookups fail if
    // layout_job_item lacks an id or holds a view of another class.
    jobsViewHolder.point = Utils.findRequiredView(view, R.id.id_type_point,"field 'point'");
    jobsViewHolder.type = Utils.findRequiredViewAsType(view, R.id.id_todo_type,"field 'type'",TextView.class);
    jobsViewHolder.time = Utils.findRequiredViewAsType(view, R.id.id_todo_time,"field 'time'",TextView.class);
    jobsViewHolder.content = Utils.findRequiredViewAsType(view, R.id.id_todo_content,"field 'content'",TextView.class);
    jobsViewHolder.extra = Utils.findRequiredViewAsType(view, R.id.id_todo_extra,"field 'extra'",ImageView.class);
    jobsViewHolder.extraName = Utils.findRequiredViewAsType(view, R.id.id_extra_name,"field 'extraName'",TextView.class);
    jobsViewHolder.complete = Utils.findRequiredViewAsType(view, R.id.id_my_jobs_complete,"field 'complete'",ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    JobsAdapter.ViewHolder jobsViewHolder = this.jobsViewHolder;
    // Nulling the stored holder just below makes any second unbind call throw here.
    if (jobsViewHolder == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.jobsViewHolder = null;
    jobsViewHolder.point = null;
    jobsViewHolder.type = null;
    jobsViewHolder.time = null;
    jobsViewHolder.content = null;
    jobsViewHolder.extra = null;
    jobsViewHolder.extraName = null;
    jobsViewHolder.complete = null;
  }
}
