/*
 * Connects a NotSearchAdapter.SendHolder to one sent-notice row: the constructor reads four
 * TextViews and two ImageViews from source by id into the holder, and unbind nulls the same six
 * fields. Every lookup is required and typed, so a layout without one of these ids fails when the
 * holder is created.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class NotSearchAdapter$SendHolder_ViewBinding implements Unbinder {
  private NotSearchAdapter.SendHolder sendHolder;

  @UiThread
  public NotSearchAdapter$SendHolder_ViewBinding(NotSearchAdapter.SendHolder sendHolder,
                                                  View source) {
    this.sendHolder = sendHolder;

    sendHolder.seTitle = Utils.findRequiredViewAsType(source, R.id.id_se_title, "field 'seTitle'", TextView.class);
    sendHolder.seTime = Utils.findRequiredViewAsType(source, R.id.id_se_time, "field 'seTime'", TextView.class);
    sendHolder.seContent = Utils.findRequiredViewAsType(source, R.id.id_se_content, "field 'seContent'", TextView.class);
    sendHolder.seAttachInfo = Utils.findRequiredViewAsType(source, R.id.id_se_attach_info, "field 'seAttachInfo'", TextView.class);
    sendHolder.seAttachFlag = Utils.findRequiredViewAsType(source, R.id.id_se_attach, "field 'seAttachFlag'", ImageView.class);
    // Both image fields are bound as ImageView because the adapter sets their image resource and
    // visibility.
    sendHolder.all = Utils.findRequiredViewAsType(source, R.id.id_msg_all, "field 'all'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotSearchAdapter.SendHolder sendHolder = this.sendHolder;
    if (sendHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this reference first is what makes a repeated unbind throw.
    this.sendHolder = null;

    sendHolder.seTitle = null;
    sendHolder.seTime = null;
    sendHolder.seContent = null;
    sendHolder.seAttachInfo = null;
    sendHolder.seAttachFlag = null;
    sendHolder.all = null;
  }
}
