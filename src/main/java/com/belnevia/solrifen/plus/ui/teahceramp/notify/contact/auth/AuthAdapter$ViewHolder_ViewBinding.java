/*
 * Fills a row holder's five text views from its item layout and clears them on unbind.
 * AuthAdapter.ViewHolder triggers this through ButterKnife.bind, so each id listed here must exist
 * in the row layout with TextView type.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class AuthAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuthAdapter.ViewHolder target;

  @UiThread
  public AuthAdapter$ViewHolder_ViewBinding(AuthAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or is not a TextView, and the
    // error names the quoted field.
    target.ctShort = Utils.findRequiredViewAsType(source, R.id.id_ct_short, "field 'ctShort'", TextView.class);
    target.ctName = Utils.findRequiredViewAsType(source, R.id.id_ct_name, "field 'ctName'", TextView.class);
    target.ctAuthStatus = Utils.findRequiredViewAsType(source, R.id.id_ct_authorization, "field 'ctAuthStatus'", TextView.class);
    target.ctOperate = Utils.findRequiredViewAsType(source, R.id.id_ct_auth_operate, "field 'ctOperate'", TextView.class);
    target.ctDept = Utils.findRequiredViewAsType(source, R.id.id_ct_content, "field 'ctDept'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctShort = null;
    target.ctName = null;
    target.ctAuthStatus = null;
    target.ctOperate = null;
    target.ctDept = null;
  }
}
