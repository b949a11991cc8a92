/*
 * Wires the eight view fields of an InformSendItemAdapter.ViewHolder to views found by id inside
 * one item layout, and clears them again on unbind. The constructor does all lookups once per
 * holder, and unbind may then be called at most once.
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

public class InformSendItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private InformSendItemAdapter.ViewHolder target;

  @UiThread
  public InformSendItemAdapter$ViewHolder_ViewBinding(InformSendItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id and of the given type in the source layout; the
    // quoted field name is used in the failure message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivAttach = Utils.findRequiredViewAsType(source, R.id.iv_attachment, "field 'ivAttach'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_send_confirm, "field 'tvConfirm'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_send_total, "field 'tvTotal'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.id_msg_all, "field 'all'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformSendItemAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields makes any later unbind hit the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.ivAttach = null;
    target.tvStatus = null;
    target.tvConfirm = null;
    target.tvTotal = null;
    target.tvTime = null;
    target.all = null;
  }
}
