/*
 * Fills DoneFragment's tabLayout and viewPage fields from the inflated view by id and type, and
 * unbind sets them back to null. findRequiredViewAsType fails if either view is missing or has a
 * different type.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.done;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;

public class DoneFragment_ViewBinding implements Unbinder {
  private DoneFragment target;

  @UiThread
  public DoneFragment_ViewBinding(DoneFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.task_status_tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.feature_page, "field 'viewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneFragment target = this.target;
    // target is set to null below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPage = null;
  }
}
