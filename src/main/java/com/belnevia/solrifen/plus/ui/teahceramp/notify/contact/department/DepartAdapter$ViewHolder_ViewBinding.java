/*
 * Binds the department name and member-count views of one DepartAdapter row into its ViewHolder,
 * and unbind releases them again, throwing if it runs a second time. Each lookup fails with an
 * exception naming the field if its id is absent from the row.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class DepartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DepartAdapter.ViewHolder target;

  @UiThread
  public DepartAdapter$ViewHolder_ViewBinding(DepartAdapter.ViewHolder target, View source) {
    this.target = target;

    target.dptName = Utils.findRequiredViewAsType(source, R.id.id_dept_name, "field 'dptName'", TextView.class);
    target.dptCount = Utils.findRequiredViewAsType(source, R.id.id_dept_count, "field 'dptCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dptName = null;
    target.dptCount = null;
  }
}
