/*
 * Binds ExpandHomeActivity's six @BindView fields to views found by id under source. Each uses a
 * typed lookup that throws if the view is missing or of the wrong class. unbind nulls those fields
 * and this.target, and calling it twice throws IllegalStateException.
 */
package com.belnevia.solrifen.plus.ui.expand.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.HeadLayout;

public class ExpandHomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it serves as the already-cleared marker.
   */
  private ExpandHomeActivity target;

  @UiThread
  public ExpandHomeActivity_ViewBinding(ExpandHomeActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.myTie = Utils.findRequiredViewAsType(source, R.id.my_tie, "field 'myTie'", TextView.class);
    target.expandTie = Utils.findRequiredViewAsType(source, R.id.expand_tie, "field 'expandTie'", TextView.class);
    // flow_layout_expand must be a HeadLayout, since initExpandTie in the activity feeds it avatar
    // URLs.
    target.flowLayoutExpand = Utils.findRequiredViewAsType(source, R.id.flow_layout_expand, "field 'flowLayoutExpand'", HeadLayout.class);
    target.relativeExpand = Utils.findRequiredViewAsType(source, R.id.relative_expand, "field 'relativeExpand'", RelativeLayout.class);
    target.userBackimg = Utils.findRequiredViewAsType(source, R.id.user_backimg, "field 'userBackimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references lets the activity drop its layout once unbound.
    target.viewPager = null;
    target.myTie = null;
    target.expandTie = null;
    target.flowLayoutExpand = null;
    target.relativeExpand = null;
    target.userBackimg = null;
  }
}
