/*
 * Binds the six views of one maker-shop card to its holder: root, background image, title, avatar,
 * user name and price. Unbind clears them and rejects a second call.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kf5.sdk.im.widget.CircleImageView;
import com.belnevia.solrifen.R;

public class TaoMakerShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. Unbind nulls it, so calling unbind twice throws.
   */
  private TaoMakerShopAdapter.ViewHolder target;

  @UiThread
  public TaoMakerShopAdapter$ViewHolder_ViewBinding(TaoMakerShopAdapter.ViewHolder target, View source) {
    this.target = target;

    // The root is bound so the adapter can resize the whole card.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivShopBg = Utils.findRequiredViewAsType(source, R.id.iv_shop_bg, "field 'ivShopBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoMakerShopAdapter.ViewHolder target = this.target;
    // Fails on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.ivShopBg = null;
    target.tvTitle = null;
    target.civAvatar = null;
    target.tvUserName = null;
    target.tvPrice = null;
  }
}
