/*
 * Links AcceptNonFragment's fields to views found by id in its inflated layout, and sends clicks
 * on three of them to onViewClick. The constructor does the lookups and attaches listeners, and
 * unbind reverses both. References to the three clickable views are kept so that unbind can detach
 * their listeners. A required view that is missing makes the lookup throw instead of leaving the
 * field null.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

public class AcceptNonFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private AcceptNonFragment target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View view2131297259;

  private View view2131297269;

  private View view2131297266;

  @UiThread
  public AcceptNonFragment_ViewBinding(final AcceptNonFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // really is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.id_sel_add_accept, "field 'addAccept' and method 'onViewClick'");
    target.addAccept = Utils.castView(view, R.id.id_sel_add_accept, "field 'addAccept'", RelativeLayout.class);
    view2131297259 = view;
    // The debouncing listener ignores a second click that arrives before it has re-enabled itself,
    // so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sel_create_gp, "field 'createGp' and method 'onViewClick'");
    target.createGp = Utils.castView(view, R.id.id_sel_create_gp, "field 'createGp'", TextView.class);
    view2131297269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_sel_non_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // The select-all checkbox is bound the same way and also routes its click through onViewClick.
    view = Utils.findRequiredView(source, R.id.id_sel_check_gp, "field 'selAll' and method 'onViewClick'");
    target.selAll = Utils.castView(view, R.id.id_sel_check_gp, "field 'selAll'", CheckBox.class);
    view2131297266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_sel_non_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptNonFragment target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.addAccept = null;
    target.createGp = null;
    target.refreshLayout = null;
    target.selAll = null;
    target.recyclerView = null;

    // The listeners hold the fragment, so removing them stops the views from keeping it reachable
    // after unbind.
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131297269.setOnClickListener(null);
    view2131297269 = null;
    view2131297266.setOnClickListener(null);
    view2131297266 = null;
  }
}
