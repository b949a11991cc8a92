/*
 * Connects the member-list fragment's fields to views found under a root view and sends clicks on
 * the search bar and the select-all box to its onViewClick. unbind reverses both steps.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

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

public class SelLevMemberFragment_ViewBinding implements Unbinder {
  private SelLevMemberFragment target;

  /**
   * Keeps the two clickable views so unbind can detach their click listeners after the fragment's
   * fields are cleared.
   */
  private View view2131297262;
  private View view2131296864;

  @UiThread
  public SelLevMemberFragment_ViewBinding(final SelLevMemberFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the message names the field
    // and method, to show which binding failed.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", RelativeLayout.class);
    view2131297262 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // runs onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.path0 = Utils.findRequiredViewAsType(source, R.id.id_sel_path_0, "field 'path0'", TextView.class);
    target.path1 = Utils.findRequiredViewAsType(source, R.id.id_sel_path_1, "field 'path1'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_gp_dept_recycler, "field 'recyclerView'", RecyclerView.class);
    // The select-all box is bound as both a field and a click source, so onViewClick sees it
    // already toggled.
    view = Utils.findRequiredView(source, R.id.id_sel_all_member, "field 'all' and method 'onViewClick'");
    target.all = Utils.castView(view, R.id.id_sel_all_member, "field 'all'", CheckBox.class);
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.floatLetter = Utils.findRequiredViewAsType(source, R.id.id_float_letter, "field 'floatLetter'", TextView.class);
  }

  /**
   * Clears target first, so a second call throws instead of clearing the bindings twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelLevMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.path0 = null;
    target.path1 = null;
    target.recyclerView = null;
    target.all = null;
    target.sideBar = null;
    target.floatLetter = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment.
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
  }
}
