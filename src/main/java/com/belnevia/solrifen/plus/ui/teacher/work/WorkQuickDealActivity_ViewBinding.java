/*
 * Binds WorkQuickDealActivity's tab layout, pager and two linear layouts from a source view.
 * Debounced clicks on the back icon and the title-right view go to onViewClicked. unbind reverses
 * all of this and may be called only once.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;

public class WorkQuickDealActivity_ViewBinding implements Unbinder {
  private WorkQuickDealActivity target;

  /**
   * Click-only views are kept here so unbind can detach their listeners. The activity tells them
   * apart by view id.
   */
  private View backView;

  private View titleRightView;

  @UiThread
  public WorkQuickDealActivity_ViewBinding(final WorkQuickDealActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws, with the quoted field name in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llHadle = Utils.findRequiredViewAsType(source, R.id.ll_hadle, "field 'llHadle'", LinearLayout.class);
    target.llCustomOperation = Utils.findRequiredViewAsType(source, R.id.ll_CustomOperation, "field 'llCustomOperation'", LinearLayout.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    titleRightView = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    titleRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkQuickDealActivity target = this.target;
    // A second unbind throws, so the clearing below runs once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.llHadle = null;
    target.llCustomOperation = null;

    // Listeners are detached before the references are dropped, so these views stop calling into
    // the released activity.
    backView.setOnClickListener(null);
    backView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
