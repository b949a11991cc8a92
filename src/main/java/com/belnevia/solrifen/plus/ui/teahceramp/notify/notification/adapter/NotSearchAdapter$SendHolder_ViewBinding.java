package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belnevia.solrifen.R;

import unnamed.ViewFinder;

public class NotSearchAdapter$SendHolder_ViewBinding implements Unbinder {
  private NotSearchAdapter.SendHolder sendHolder;

  @UiThread
  public NotSearchAdapter$SendHolder_ViewBinding(NotSearchAdapter.SendHolder sendHolder,
                                                  View source) {
    this.sendHolder = sendHolder;

    sendHolder.seTitle = ViewFinder.findViewAsType(source, R.id.id_se_title, "field 'seTitle'", TextView.class);
    sendHolder.seTime = ViewFinder.findViewAsType(source, R.id.id_se_time, "field 'seTime'", TextView.class);
    sendHolder.seContent = ViewFinder.findViewAsType(source, R.id.id_se_content, "field 'seContent'", TextView.class);
    sendHolder.seAttachInfo = ViewFinder.findViewAsType(source, R.id.id_se_attach_info, "field 'seAttachInfo'", TextView.class);
    // The last two fields are ImageViews. id_se_attach is bound to seAttachFlag, and id_msg_all is
    // bound to all.
    sendHolder.seAttachFlag = ViewFinder.findViewAsType(source, R.id.id_se_attach, "field 'seAttachFlag'", ImageView.class);
    sendHolder.all = ViewFinder.findViewAsType(source, R.id.id_msg_all, "field 'all'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotSearchAdapter.SendHolder sendHolder = this.sendHolder;
    // A second unbind throws, because the first call already cleared the reference.
    if (sendHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.sendHolder = null;

    sendHolder.seTitle = null;
    sendHolder.seTime = null;
    sendHolder.seContent = null;
    sendHolder.seAttachInfo = null;
    sendHolder.seAttachFlag = null;
    sendHolder.all = null;
  }
}
