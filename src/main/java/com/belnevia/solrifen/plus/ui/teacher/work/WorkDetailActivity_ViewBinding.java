/*
 * Connects a WorkDetailActivity's view fields to views in a layout and sends clicks on five views
 * to its onViewClicked method, and later undoes that wiring. The constructor looks up each view by
 * id inside the given source view. For the five clickable views, it keeps a reference and sets a
 * debouncing listener that passes the clicked view to target.onViewClicked. unbind may run only
 * once after construction: it nulls the target's view fields, removes each stored listener and
 * drops the references.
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

public class WorkDetailActivity_ViewBinding implements Unbinder {

  /**
   * The bound activity. It stays set until unbind, and null afterwards marks the binding as
   * already cleared.
   */
  private WorkDetailActivity target;
  /**
   * This field and the four below are kept only so unbind can remove the click listeners it set.
   */
  private View noSupportView;
  private View titleRightView;
  private View backView;
  private View noPassView;
  private View passView;


  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has the wrong type, and the
    // text names the field so the error shows which binding broke.
    target.recyclerView = Utils
        .findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
            RecyclerView.class);
    target.tvEmergency = Utils
        .findRequiredViewAsType(source, R.id.tv_emergency, "field 'tvEmergency'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'",
        TextView.class);
    target.rlStates = Utils
        .findRequiredViewAsType(source, R.id.rl_states, "field 'rlStates'", RelativeLayout.class);
    target.llHadle = Utils.findRequiredViewAsType(source, R.id.ll_hadle, "field 'llHadle'",
        LinearLayout.class);
    target.tvTaskName = Utils
        .findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvSourceDate = Utils
        .findRequiredViewAsType(source, R.id.tv_source_date, "field 'tvSourceDate'", TextView.class);
    View view;
    // The lookup and the cast are separate steps here because this view needs both a field on the
    // target and a click listener.
    view = Utils
        .findRequiredView(source, R.id.ll_no_support, "field 'llNoSupport' and method 'onViewClicked'");
    target.llNoSupport = Utils
        .castView(view, R.id.ll_no_support, "field 'llNoSupport'", RelativeLayout.class);
    noSupportView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before a reset posted after
    // this one runs, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDetail = Utils
        .findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.recyclerviewDetail = Utils
        .findRequiredViewAsType(source, R.id.recyclerview_detail, "field 'recyclerviewDetail'",
            RecyclerView.class);
    view = Utils
        .findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'",
        TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_container = Utils
        .findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);

    // The back, refuse and pass views get only a click listener and no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_nopass, "method 'onViewClicked'");
    noPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_pass, "method 'onViewClicked'");
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so the fields can still be cleared after this.target
    // is nulled. A second call finds null and throws.
    WorkDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.tvEmergency = null;
    target.tvState = null;
    target.rlStates = null;
    target.llHadle = null;
    target.tvTaskName = null;
    target.tvSourceDate = null;
    target.llNoSupport = null;
    target.llDetail = null;
    target.recyclerviewDetail = null;
    target.tvTitleRight = null;
    target.rl_container = null;
    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that points back at the target.
    noSupportView.setOnClickListener(null);
    noSupportView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    backView.setOnClickListener(null);
    backView = null;
    noPassView.setOnClickListener(null);
    noPassView = null;
    passView.setOnClickListener(null);
    passView = null;
  }
}
