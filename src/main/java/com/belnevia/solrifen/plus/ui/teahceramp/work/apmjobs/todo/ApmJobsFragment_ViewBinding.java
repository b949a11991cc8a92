/*
 * Connects ApmJobsFragment's four view fields to views found by id in a given root view, and
 * clears them again later. The constructor looks up each id as a required view of the expected
 * type and fails if one is missing. unbind nulls the fields, so the fragment stops holding the
 * views.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;

public class ApmJobsFragment_ViewBinding implements Unbinder {
  private ApmJobsFragment target;

  @UiThread
  public ApmJobsFragment_ViewBinding(ApmJobsFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id_jobs_slid, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.feature_page, "field 'viewPager'", ViewPager.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.id_jobs_search, "field 'search'", ImageView.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.id_jobs_history, "field 'history'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApmJobsFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.search = null;
    target.history = null;
  }
}
