/*
 * Connects DepartFragment's five annotated fields to views in its inflated layout and routes
 * clicks on the search view to onViewClick. unbind nulls the fields, removes the click listener
 * and clears target, so calling it twice throws.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

public class DepartFragment_ViewBinding implements Unbinder {
  private DepartFragment target;

  private View searchView;

  @UiThread
  public DepartFragment_ViewBinding(final DepartFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
    View view;
    // Looked up once and used for both the field and the click handler, so a missing id reports
    // both users in one message.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'search' and method 'onViewClick'");
    target.search = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'search'", RelativeLayout.class);
    // Kept so that unbind can detach the click listener.
    searchView = view;
    // ButterKnife's debouncing listener ignores further clicks until a posted reset runs on the
    // main thread, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.levSchool = Utils.findRequiredViewAsType(source, R.id.id_level_school, "field 'levSchool'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_group_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_group_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.search = null;
    target.levSchool = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listener stops the anonymous class, which captured target, from keeping the
    // fragment reachable through the view.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
