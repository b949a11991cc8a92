package com.belnevia.solrifen.plus.ui.rongcloud.rongcustom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belnevia.solrifen.R;

import unnamed.ViewFinder;

public class CustomFreshMsgProvider$ViewHolderFresh_ViewBinding implements Unbinder {
  private CustomFreshMsgProvider.ViewHolderFresh target;

  @UiThread
  public CustomFreshMsgProvider$ViewHolderFresh_ViewBinding(CustomFreshMsgProvider.ViewHolderFresh target,
      View source) {
    this.target = target;

    // Each field is looked up under the id its @BindView declares, together with the expected view
    // class and the field's name.
    target.llRoot = ViewFinder.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvShareFrom = ViewFinder.findRequiredViewAsType(source, R.id.tv_share_from, "field 'tvShareFrom'", TextView.class);
    target.tvShareSummary = ViewFinder.findRequiredViewAsType(source, R.id.tv_share_summary, "field 'tvShareSummary'", TextView.class);
    target.ivShareImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_share_img, "field 'ivShareImg'", ImageView.class);
    target.ivShareVideo = ViewFinder.findRequiredViewAsType(source, R.id.iv_share_video, "field 'ivShareVideo'", ImageView.class);
    target.tvShareTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.rlPrice = ViewFinder.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.tvPrice = ViewFinder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOrderNow = ViewFinder.findRequiredViewAsType(source, R.id.tv_order_now, "field 'tvOrderNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomFreshMsgProvider.ViewHolderFresh target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the views.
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
