/*
 * Attaches the nine views of a CustomFreshMsgProvider.ViewHolderFresh to its fields by resource
 * id, and detaches them again. The constructor finds each view under the given row with
 * findRequiredViewAsType. That call fails, naming the quoted field in its message, if the id is
 * absent or the view has another type. unbind clears every field and the stored holder, so it
 * works only once.
 */
package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class CustomFreshMsgProvider$ViewHolderFresh_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private CustomFreshMsgProvider.ViewHolderFresh target;

  @UiThread
  public CustomFreshMsgProvider$ViewHolderFresh_ViewBinding(CustomFreshMsgProvider.ViewHolderFresh target,
      View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvShareFrom = Utils.findRequiredViewAsType(source, R.id.tv_share_from, "field 'tvShareFrom'", TextView.class);
    target.tvShareSummary = Utils.findRequiredViewAsType(source, R.id.tv_share_summary, "field 'tvShareSummary'", TextView.class);
    target.ivShareImg = Utils.findRequiredViewAsType(source, R.id.iv_share_img, "field 'ivShareImg'", ImageView.class);
    target.ivShareVideo = Utils.findRequiredViewAsType(source, R.id.iv_share_video, "field 'ivShareVideo'", ImageView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOrderNow = Utils.findRequiredViewAsType(source, R.id.tv_order_now, "field 'tvOrderNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomFreshMsgProvider.ViewHolderFresh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.llRoot = null;
    target.tvShareFrom = null;
    target.tvShareSummary = null;
    target.ivShareImg = null;
    target.ivShareVideo = null;
    target.tvShareTitle = null;
    target.rlPrice = null;
    target.tvPrice = null;
    target.tvOrderNow = null;
  }
}
