/*
 * Wires the five views of one search-result row into a SelSearchAdapter.ViewHolder and later
 * releases them. The constructor looks each id up in the inflated row and stores it in the
 * holder's package-visible fields; unbind nulls those fields and this binding's own target
 * reference.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class SelSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelSearchAdapter.ViewHolder target;

  @UiThread
  public SelSearchAdapter$ViewHolder_ViewBinding(SelSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.check = Utils.findRequiredViewAsType(source, R.id.id_sel_all_member, "field 'check'", CheckBox.class);
    target.seShort = Utils.findRequiredViewAsType(source, R.id.id_sel_name_short, "field 'seShort'", TextView.class);
    target.seName = Utils.findRequiredViewAsType(source, R.id.id_sel_name, "field 'seName'", TextView.class);
    target.seDept = Utils.findRequiredViewAsType(source, R.id.id_sel_dept, "field 'seDept'", TextView.class);
    target.seAuth = Utils.findRequiredViewAsType(source, R.id.id_sel_auth, "field 'seAuth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelSearchAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of running again, because target was already cleared by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.seShort = null;
    target.seName = null;
    target.seDept = null;
    target.seAuth = null;
  }
}
