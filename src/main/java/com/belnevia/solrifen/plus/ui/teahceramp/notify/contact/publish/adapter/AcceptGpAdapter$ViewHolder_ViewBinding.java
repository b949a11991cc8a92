/*
 * Connects the CheckBox and three TextViews of an AcceptGpAdapter row to its ViewHolder and later
 * releases them. ButterKnife.bind in the holder's constructor reaches this constructor. unbind may
 * run only once, because it clears target before clearing the fields.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class AcceptGpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AcceptGpAdapter.ViewHolder target;

  @UiThread
  public AcceptGpAdapter$ViewHolder_ViewBinding(AcceptGpAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not the given
    // class, and the quoted string names the field in that message.
    target.check = Utils.findRequiredViewAsType(source, R.id.id_accept_check, "field 'check'", CheckBox.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.id_accept_name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.id_accept_dept, "field 'count'", TextView.class);
    target.member = Utils.findRequiredViewAsType(source, R.id.id_accept_auth, "field 'member'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptGpAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.name = null;
    target.count = null;
    target.member = null;
  }
}
