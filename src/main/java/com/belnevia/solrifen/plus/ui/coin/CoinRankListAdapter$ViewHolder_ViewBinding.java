/*
 * Fills the six view fields of a coin-rank row holder from its inflated item view, and clears them
 * again on unbind. The constructor runs when the holder calls ButterKnife.bind. Each lookup needs
 * its id to be present in source with the expected view type. unbind may be called only once: it
 * then sets target to null, so a second call throws.
 */
package com.belnevia.solrifen.plus.ui.coin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class CoinRankListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the bindings as cleared.
   */
  private CoinRankListAdapter.ViewHolder target;

  @UiThread
  public CoinRankListAdapter$ViewHolder_ViewBinding(CoinRankListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description goes into the error raised when the id is absent from source.
    target.order_tv = Utils.findRequiredViewAsType(source, R.id.order_tv, "field 'order_tv'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.item_num_tv = Utils.findRequiredViewAsType(source, R.id.item_num_tv, "field 'item_num_tv'", TextView.class);
    target.tv_user_info = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tv_user_info'", TextView.class);
    target.order_iv = Utils.findRequiredViewAsType(source, R.id.order_iv, "field 'order_iv'", ImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinRankListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_tv = null;
    target.tv_name = null;
    target.item_num_tv = null;
    target.tv_user_info = null;
    target.order_iv = null;
    target.iv_avatar = null;
  }
}
