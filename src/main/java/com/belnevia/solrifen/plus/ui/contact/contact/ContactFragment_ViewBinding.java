/*
 * Binds views from an inflated layout into a ContactFragment's fields and wires the search
 * container's click to the fragment's jumpSearch. The constructor looks up each required view by
 * id, casting it to the field's type, and unbind later clears those fields and the click listener,
 * so the two calls must pair one to one.
 */
package com.belnevia.solrifen.plus.ui.contact.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class ContactFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private ContactFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View flSearchView;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // One lookup serves both the field cast and the click listener, since the same view needs
    // both.
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'jumpSearch'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    flSearchView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls jumpSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.jumpSearch();
      }
    });
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.rvFollows = Utils.findRequiredViewAsType(source, R.id.rv_follows, "field 'rvFollows'", RecyclerView.class);
    target.tvMyFollower = Utils.findRequiredViewAsType(source, R.id.tv_my_follower, "field 'tvMyFollower'", TextView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind call fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.flSearch = null;
    target.rvItems = null;
    target.rvFollows = null;
    target.tvMyFollower = null;
    target.twinkRefresh = null;

    // Removing the listener breaks the view's reference back to the fragment through the anonymous
    // class.
    flSearchView.setOnClickListener(null);
    flSearchView = null;
  }
}
