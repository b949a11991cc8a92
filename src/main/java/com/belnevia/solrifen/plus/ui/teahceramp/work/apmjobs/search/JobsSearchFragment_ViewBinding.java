/*
 * Finds the fragment's back button, search box, five category buttons, category area and result
 * list in its layout and stores them in its fields. The back and category buttons get debouncing
 * click listeners that all call onViewClicked. Each of those views is also kept here so unbind can
 * remove its listener. unbind clears the fragment's fields and listeners and may run only once.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.IconCenterEditText;

public class JobsSearchFragment_ViewBinding implements Unbinder {
  private JobsSearchFragment target;

  /**
   * These six views are held only so unbind can detach their click listeners.
   */
  private View backView;

  private View toDoView;

  private View toSeeView;

  private View doneView;

  private View sawView;

  private View myJobsView;

  /**
   * Must run on the UI thread, with source being the fragment's inflated layout.
   */
  @UiThread
  public JobsSearchFragment_ViewBinding(final JobsSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and castView then checks the
    // type. The description strings name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.id_back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores repeated clicks until the current one has been processed
    // on the main thread. It then passes the view to onViewClicked, which picks its case by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search box has no click binding, so only its field is set.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
    view = Utils.findRequiredView(source, R.id.id_todo, "field 'toDo' and method 'onViewClicked'");
    target.toDo = Utils.castView(view, R.id.id_todo, "field 'toDo'", TextView.class);
    toDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tosee, "field 'toSee' and method 'onViewClicked'");
    target.toSee = Utils.castView(view, R.id.id_tosee, "field 'toSee'", TextView.class);
    toSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_done, "field 'done' and method 'onViewClicked'");
    target.done = Utils.castView(view, R.id.id_done, "field 'done'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_saw, "field 'saw' and method 'onViewClicked'");
    target.saw = Utils.castView(view, R.id.id_saw, "field 'saw'", TextView.class);
    sawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_my_jobs, "field 'myJobs' and method 'onViewClicked'");
    target.myJobs = Utils.castView(view, R.id.id_my_jobs, "field 'myJobs'", TextView.class);
    myJobsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.categoryArea = Utils.findRequiredViewAsType(source, R.id.id_category_area, "field 'categoryArea'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_jobs_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobsSearchFragment target = this.target;
    // A binding released twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.etSearch = null;
    target.toDo = null;
    target.toSee = null;
    target.done = null;
    target.saw = null;
    target.myJobs = null;
    target.categoryArea = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the fragment along with the held views.
    backView.setOnClickListener(null);
    backView = null;
    toDoView.setOnClickListener(null);
    toDoView = null;
    toSeeView.setOnClickListener(null);
    toSeeView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    sawView.setOnClickListener(null);
    sawView = null;
    myJobsView.setOnClickListener(null);
    myJobsView = null;
  }
}
