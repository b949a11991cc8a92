/*
 * Connects AcceptSelFragment's fields to views in its inflated layout and routes clicks on four of
 * them to onViewClick; unbind undoes both. The constructor looks up each id in source, casts the
 * view into the fragment field, and keeps the clickable ones so their listeners can be removed
 * later. The two name labels are only looked up and get no click handling.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class AcceptSelFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second unbind.
   */
  private AcceptSelFragment target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View etSearchView;
  private View departView;
  private View schoolView;
  private View groupView;

  @UiThread
  public AcceptSelFragment_ViewBinding(final AcceptSelFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", RelativeLayout.class);
    etSearchView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_department, "field 'depart' and method 'onViewClick'");
    target.depart = Utils.castView(view, R.id.rl_department, "field 'depart'", RelativeLayout.class);
    departView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The labels get no listener, so unbind only clears their fields.
    target.departName = Utils.findRequiredViewAsType(source, R.id.id_amp_depart_name, "field 'departName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_school, "field 'school' and method 'onViewClick'");
    target.school = Utils.castView(view, R.id.rl_all_school, "field 'school'", RelativeLayout.class);
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.id_amp_school_name, "field 'schoolName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_group, "field 'group' and method 'onViewClick'");
    target.group = Utils.castView(view, R.id.rl_all_group, "field 'group'", RelativeLayout.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptSelFragment target = this.target;
    // A second unbind fails here instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.depart = null;
    target.departName = null;
    target.school = null;
    target.schoolName = null;
    target.group = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reference it.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    departView.setOnClickListener(null);
    departView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
    groupView.setOnClickListener(null);
    groupView = null;
  }
}
