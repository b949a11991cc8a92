/*
 * Connects a NotSearchAdapter.ReceiveHolder to one received-notice row: the constructor reads five
 * TextViews and one ImageView from source by id into the holder, and unbind nulls the same six
 * fields. Every lookup is required, so the row layout must contain all six ids with matching view
 * types before the holder can be built.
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

public class NotSearchAdapter$ReceiveHolder_ViewBinding implements Unbinder {
  private NotSearchAdapter.ReceiveHolder receiveHolder;

  @UiThread
  public NotSearchAdapter$ReceiveHolder_ViewBinding(NotSearchAdapter.ReceiveHolder receiveHolder,
                                                     View source) {
    this.receiveHolder = receiveHolder;

    receiveHolder.reShort = Utils.findRequiredViewAsType(source, R.id.id_re_short, "field 'reShort'", TextView.class);
    receiveHolder.reName = Utils.findRequiredViewAsType(source, R.id.id_re_name, "field 'reName'", TextView.class);
    receiveHolder.reTime = Utils.findRequiredViewAsType(source, R.id.id_re_time, "field 'reTime'", TextView.class);
    receiveHolder.reContent = Utils.findRequiredViewAsType(source, R.id.id_re_content, "field 'reContent'", TextView.class);
    receiveHolder.reAttachInfo = Utils.findRequiredViewAsType(source, R.id.id_re_attach_info, "field 'reAttachInfo'", TextView.class);
    // reAttach is the only ImageView here; if id_re_attach names another kind of view, creating
    // the holder fails at this line.
    receiveHolder.reAttach = Utils.findRequiredViewAsType(source, R.id.id_re_attach, "field 'reAttach'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotSearchAdapter.ReceiveHolder receiveHolder = this.receiveHolder;
    if (receiveHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first makes any later unbind call throw rather than touch a holder
    // that is already cleared.
    this.receiveHolder = null;

    receiveHolder.reShort = null;
    receiveHolder.reName = null;
    receiveHolder.reTime = null;
    receiveHolder.reContent = null;
    receiveHolder.reAttachInfo = null;
    receiveHolder.reAttach = null;
  }
}
