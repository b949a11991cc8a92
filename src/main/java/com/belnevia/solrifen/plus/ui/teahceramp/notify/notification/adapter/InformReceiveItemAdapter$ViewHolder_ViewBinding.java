/*
 * Connects each view field of a received-notice row holder to its widget in the inflated row, and
 * disconnects them again. The constructor looks up every widget by id in the source view. unbind
 * nulls the same five fields so the holder no longer references the row's views. A binding can be
 * cleared once; a second unbind throws.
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

public class InformReceiveItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InformReceiveItemAdapter.ViewHolder target;

  @UiThread
  public InformReceiveItemAdapter$ViewHolder_ViewBinding(InformReceiveItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or its view is not the stated
    // class. The quoted field name appears in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_receive_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAttach = Utils.findRequiredViewAsType(source, R.id.id_receive_attach, "field 'ivAttach'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformReceiveItemAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.ivAttach = null;
  }
}
