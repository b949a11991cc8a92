/*
 * Binds a group row holder's name and count TextViews by resource id and clears them on unbind.
 * Construction throws if either view is missing or has the wrong type. unbind nulls both
 * references and works once.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class AmpGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AmpGroupAdapter.ViewHolder target;

  @UiThread
  public AmpGroupAdapter$ViewHolder_ViewBinding(AmpGroupAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.id_gp_name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.id_gp_contain, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmpGroupAdapter.ViewHolder target = this.target;
    // Calling unbind twice finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.count = null;
  }
}
