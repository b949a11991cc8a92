/*
 * Looks up the fourteen views of a TaskFlowAdapter.ViewHolder in the given row view by resource id
 * and stores each in the matching field. unbind then nulls all fourteen. llOpinion is the only
 * field typed as a RelativeLayout; the rest are TextView or ImageView. findRequiredViewAsType
 * fails when an id is missing or holds an incompatible view, so any layout bound here must contain
 * all fourteen ids with those types.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TaskFlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskFlowAdapter.ViewHolder target;

  @UiThread
  public TaskFlowAdapter$ViewHolder_ViewBinding(TaskFlowAdapter.ViewHolder target,
      View source) {
    // The target is kept so unbind can reach the same holder later.
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivTopLine = Utils.findRequiredViewAsType(source, R.id.iv_top_line, "field 'ivTopLine'", ImageView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.ivBottomLine = Utils.findRequiredViewAsType(source, R.id.iv_bottom_line, "field 'ivBottomLine'", ImageView.class);
    target.tvFlowTitle = Utils.findRequiredViewAsType(source, R.id.tv_flow_title, "field 'tvFlowTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvPersonDetail = Utils.findRequiredViewAsType(source, R.id.tv_person_detail, "field 'tvPersonDetail'", TextView.class);
    target.tvDealPerson = Utils.findRequiredViewAsType(source, R.id.tv_dealPerson, "field 'tvDealPerson'", TextView.class);
    target.tvYj = Utils.findRequiredViewAsType(source, R.id.tv_yj, "field 'tvYj'", TextView.class);
    target.tvYjDetail = Utils.findRequiredViewAsType(source, R.id.tv_yj_detail, "field 'tvYjDetail'", TextView.class);
    target.tvOpinion = Utils.findRequiredViewAsType(source, R.id.tv_opinion, "field 'tvOpinion'", TextView.class);
    target.llOpinion = Utils.findRequiredViewAsType(source, R.id.ll_opinion, "field 'llOpinion'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFlowAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call is detected above.
    this.target = null;

    target.tvTime = null;
    target.tvDate = null;
    target.ivTopLine = null;
    target.ivState = null;
    target.ivBottomLine = null;
    target.tvFlowTitle = null;
    target.tvState = null;
    target.tvPerson = null;
    target.tvPersonDetail = null;
    target.tvDealPerson = null;
    target.tvYj = null;
    target.tvYjDetail = null;
    target.tvOpinion = null;
    target.llOpinion = null;
  }
}
