/*
 * Binds the four TextViews of a member row holder by resource id and clears them again on unbind.
 * The constructor looks up each view inside the row's source view. unbind nulls the holder's view
 * references, and it may run only once for each binding.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class AmpGpMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AmpGpMemberAdapter.ViewHolder target;

  @UiThread
  public AmpGpMemberAdapter$ViewHolder_ViewBinding(AmpGpMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // and the quoted field name appears in that error.
    target.ctShort = Utils.findRequiredViewAsType(source, R.id.id_ct_short, "field 'ctShort'", TextView.class);
    target.ctName = Utils.findRequiredViewAsType(source, R.id.id_ct_name, "field 'ctName'", TextView.class);
    target.ctAuth = Utils.findRequiredViewAsType(source, R.id.id_ct_authorization, "field 'ctAuth'", TextView.class);
    target.ctDesc = Utils.findRequiredViewAsType(source, R.id.id_ct_content, "field 'ctDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmpGpMemberAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctShort = null;
    target.ctName = null;
    target.ctAuth = null;
    target.ctDesc = null;
  }
}
