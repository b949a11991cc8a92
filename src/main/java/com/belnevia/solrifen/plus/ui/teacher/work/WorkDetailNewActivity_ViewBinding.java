/*
 * Connects a WorkDetailNewActivity's view fields to views found under a source view. It also sends
 * clicks on four views (the title-right text, the back icon, and the pass and no-pass views) to
 * the activity's single onViewClicked handler, which tells them apart by view id. The constructor
 * fills the fields and attaches the listeners. unbind later clears both, and it can run only once.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class WorkDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private WorkDetailNewActivity target;

  /**
   * Kept only so that unbind can detach the listener from this view; the activity never reads it.
   */
  private View titleRightView;

  private View backView;

  private View nopassView;

  private View passView;

  @UiThread
  public WorkDetailNewActivity_ViewBinding(final WorkDetailNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type. The quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmergency = Utils.findRequiredViewAsType(source, R.id.tv_emergency, "field 'tvEmergency'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rlStates = Utils.findRequiredViewAsType(source, R.id.rl_states, "field 'rlStates'", RelativeLayout.class);
    target.llHadle = Utils.findRequiredViewAsType(source, R.id.ll_hadle, "field 'llHadle'", LinearLayout.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvSourceDate = Utils.findRequiredViewAsType(source, R.id.tv_source_date, "field 'tvSourceDate'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.recyclerviewDetail = Utils.findRequiredViewAsType(source, R.id.recyclerview_detail, "field 'recyclerviewDetail'", RecyclerView.class);
    // tv_title_right is both a field and a click target. It is looked up once as a plain View,
    // then cast into the field and also given a listener.
    titleRightView = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(titleRightView, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // reaches onViewClicked once.
    titleRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    // The back, no-pass and pass views are not stored on the activity. Only their listeners are
    // bound.
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    nopassView = Utils.findRequiredView(source, R.id.tv_nopass, "method 'onViewClicked'");
    nopassView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    passView = Utils.findRequiredView(source, R.id.tv_pass, "method 'onViewClicked'");
    passView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDetailNewActivity target = this.target;
    // A second call throws here, so the clearing below never runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmergency = null;
    target.tvState = null;
    target.rlStates = null;
    target.llHadle = null;
    target.tvTaskName = null;
    target.tvSourceDate = null;
    target.llDetail = null;
    target.recyclerviewDetail = null;
    target.tvTitleRight = null;
    target.rl_container = null;

    // Listeners are removed before the references are dropped, so a view that outlives the binding
    // no longer calls into the released activity.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    backView.setOnClickListener(null);
    backView = null;
    nopassView.setOnClickListener(null);
    nopassView = null;
    passView.setOnClickListener(null);
    passView = null;
  }
}
