/*
 * Connects RongConListFragment's annotated fields to views found under a given root view. The
 * constructor looks up each required view, casts it and assigns it to the fragment, and routes
 * clicks on tv_right to rightAction through a debouncing listener. unbind undoes this exactly
 * once, clearing the fields and the click listener.
 */
package com.belnevia.solrifen.plus.ui.rongcloud.rongconlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.RefreshLayout;

public class RongConListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind is detected.
   */
  private RongConListFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View rightActionView;

  @UiThread
  public RongConListFragment_ViewBinding(final RongConListFragment fragment, View source) {
    target = fragment;

    // Fails with an exception naming the field when the view is missing or of the wrong type; the
    // same holds for each lookup below.
    fragment.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'rightAction'");
    fragment.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightActionView = view;
    // ButterKnife's debouncing listener swallows rapid repeat clicks, so rightAction is not
    // started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View target) {
        fragment.rightAction();
      }
    });
    fragment.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", LinearLayout.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
    fragment.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    fragment.rlHeadOutter = Utils.findRequiredViewAsType(source, R.id.rl_head_outter, "field 'rlHeadOutter'", RelativeLayout.class);
    fragment.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RongConListFragment target = this.target;
    // A second call fails here instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTitle = null;
    target.tvRight = null;
    target.rlHead = null;
    target.refreshLayout = null;
    target.titleBar = null;
    target.rlHeadOutter = null;
    target.statusBar = null;

    // Removing the listener drops its reference to the fragment.
    rightActionView.setOnClickListener(null);
    rightActionView = null;
  }
}
