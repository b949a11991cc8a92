/*
 * Connects a NotSearchAdapter.ContactHolder to the views of one contact row and later releases
 * them. The constructor fills the holder's four TextView fields by id, and unbind nulls them
 * again. ButterKnife.bind in the holder's base constructor finds this class by the holder's class
 * name plus "_ViewBinding".
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class NotSearchAdapter$ContactHolder_ViewBinding implements Unbinder {
  private NotSearchAdapter.ContactHolder contactHolder;

  @UiThread
  public NotSearchAdapter$ContactHolder_ViewBinding(NotSearchAdapter.ContactHolder contactHolder,
                                                     View source) {
    this.contactHolder = contactHolder;

    // Each lookup requires the id to exist under source and the view to be a TextView, otherwise
    // it throws; the quoted field name only appears in that error message.
    contactHolder.ctShort = Utils.findRequiredViewAsType(source, R.id.id_ct_short, "field 'ctShort'", TextView.class);
    contactHolder.ctName = Utils.findRequiredViewAsType(source, R.id.id_ct_name, "field 'ctName'", TextView.class);
    contactHolder.ctAuth = Utils.findRequiredViewAsType(source, R.id.id_ct_authorization, "field 'ctAuth'", TextView.class);
    contactHolder.ctDesc = Utils.findRequiredViewAsType(source, R.id.id_ct_content, "field 'ctDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotSearchAdapter.ContactHolder contactHolder = this.contactHolder;
    if (contactHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.contactHolder = null;

    contactHolder.ctShort = null;
    contactHolder.ctName = null;
    contactHolder.ctAuth = null;
    contactHolder.ctDesc = null;
  }
}
