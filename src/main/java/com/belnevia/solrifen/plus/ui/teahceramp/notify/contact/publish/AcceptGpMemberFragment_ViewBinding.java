/*
 * Wires AcceptGpMemberFragment's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id and stores it in the fragment's field. For the search box, the
 * first path label and the select-all box, it also attaches a debouncing click listener that
 * forwards to onViewClick. unbind reverses all of this and may be called only once.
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

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;

public class AcceptGpMemberFragment_ViewBinding implements Unbinder {
  private AcceptGpMemberFragment target;

  private View etSearchView;
  private View path0View;
  private View allView;

  @UiThread
  public AcceptGpMemberFragment_ViewBinding(final AcceptGpMemberFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception raised when the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", RelativeLayout.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sel_path_0, "field 'path0' and method 'onViewClick'");
    target.path0 = Utils.castView(view, R.id.id_sel_path_0, "field 'path0'", TextView.class);
    path0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These views have no click handler, so they are looked up and cast in one step and no
    // reference is kept here.
    target.path1 = Utils.findRequiredViewAsType(source, R.id.id_sel_path_1, "field 'path1'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_gp_dept_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_sel_all_member, "field 'all' and method 'onViewClick'");
    target.all = Utils.castView(view, R.id.id_sel_all_member, "field 'all'", CheckBox.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.floatLetter = Utils.findRequiredViewAsType(source, R.id.id_float_letter, "field 'floatLetter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptGpMemberFragment target = this.target;
    // Clearing target first makes a second unbind fail immediately instead of acting on a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.path0 = null;
    target.path1 = null;
    target.recyclerView = null;
    target.all = null;
    target.sideBar = null;
    target.floatLetter = null;

    // The three stored views are kept so their listeners can be detached here; otherwise those
    // views would still refer to the fragment after unbinding.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    path0View.setOnClickListener(null);
    path0View = null;
    allView.setOnClickListener(null);
    allView = null;
  }
}
