/*
 * Connects the name, desc and remove TextViews of a GpNormalAdapter row to its ViewHolder and
 * releases them again. The constructor is reached from ButterKnife.bind. unbind may run only once,
 * because target is cleared before the fields.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class GpNormalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GpNormalAdapter.ViewHolder target;

  @UiThread
  public GpNormalAdapter$ViewHolder_ViewBinding(GpNormalAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, and the quoted field name
    // appears in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.id_accept_name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.id_accept_dept, "field 'desc'", TextView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.id_accept_auth, "field 'remove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GpNormalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.desc = null;
    target.remove = null;
  }
}
