/*
 * Looks up the fragment's five views by id in the inflated source view, stores them in the
 * fragment's fields, and routes search bar clicks to onViewClick; unbind clears all of it. Each
 * lookup is required, so a layout missing any of these ids fails at bind time rather than leaving
 * a null field.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class SelLevCollegeFragment_ViewBinding implements Unbinder {
  private SelLevCollegeFragment target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View etSearchView;

  @UiThread
  public SelLevCollegeFragment_ViewBinding(final SelLevCollegeFragment target, View source) {
    this.target = target;

    target.depart = Utils.findRequiredViewAsType(source, R.id.rl_department, "field 'depart'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", RelativeLayout.class);
    etSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so rapid taps reach
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.departName = Utils.findRequiredViewAsType(source, R.id.id_amp_depart_name, "field 'departName'", TextView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.rl_all_school, "field 'school'", RelativeLayout.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.id_amp_school_name, "field 'schoolName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelLevCollegeFragment target = this.target;
    // A second unbind throws instead of clearing twice; target is nulled before the fields so the
    // check holds on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depart = null;
    target.etSearch = null;
    target.departName = null;
    target.school = null;
    target.schoolName = null;

    // The listener is removed through the saved view because the fragment's etSearch field was
    // nulled just above.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
  }
}
