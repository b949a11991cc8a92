/*
 * Looks up task_status_tab and feature_page in the inflated layout and assigns them to the
 * tabLayout and viewPage fields of FromMeFragment, throwing if either view is missing or has the
 * wrong type. unbind sets both fields to null.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.fromme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;

public class FromMeFragment_ViewBinding implements Unbinder {
  private FromMeFragment target;

  @UiThread
  public FromMeFragment_ViewBinding(FromMeFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.task_status_tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.feature_page, "field 'viewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FromMeFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPage = null;
  }
}
