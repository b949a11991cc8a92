/*
 * Finds the accept-group screen's views in a root view, stores them in AcceptGpFragment's fields,
 * and sends clicks on the search box and the first path label to onViewClick. It keeps the two
 * clickable views so that unbind can detach their listeners. unbind clears all the fields and can
 * run only once.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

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
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;

public class AcceptGpFragment_ViewBinding implements Unbinder {
  private AcceptGpFragment target;

  /**
   * Held apart from the target's fields so unbind can reach them after those fields are cleared.
   */
  private View etSearchView;
  private View path0View;

  @UiThread public AcceptGpFragment_ViewBinding(final AcceptGpFragment target, View source) {
    this.target = target;

    // findRequiredView throws, quoting the description, if the id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", RelativeLayout.class);
    etSearchView = view;
    // A debounced listener passes the view to onViewClick, whose switch tells the two views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sel_path_0, "field 'path0' and method 'onViewClick'");
    target.path0 = Utils.castView(view, R.id.id_sel_path_0, "field 'path0'", TextView.class);
    path0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The remaining views are only stored, with no listeners attached.
    target.path1 = Utils.findRequiredViewAsType(source, R.id.id_sel_path_1, "field 'path1'", TextView.class);
    target.refreshLayout =
        Utils.findRequiredViewAsType(source, R.id.id_group_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_group_recycler,
        "field 'recyclerView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.floatLetter = Utils.findRequiredViewAsType(source, R.id.id_float_letter, "field 'floatLetter'",
        TextView.class);
  }

  @CallSuper @Override public void unbind() {
    AcceptGpFragment target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.path0 = null;
    target.path1 = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.sideBar = null;
    target.floatLetter = null;

    // Listeners are removed through the held references, because the target's fields are already
    // null.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    path0View.setOnClickListener(null);
    path0View = null;
  }
}
