/*
 * Binds the fragment's list and refresh layout fields from its root view, and clears them on
 * unbind. Each lookup needs its id with the given type. unbind works once; a second call throws
 * because target is null by then.
 */
package com.belnevia.solrifen.plus.ui.coin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class CoinRankListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private CoinRankListFragment target;

  @UiThread
  public CoinRankListFragment_ViewBinding(CoinRankListFragment target, View source) {
    this.target = target;

    target.coin_rcv = Utils.findRequiredViewAsType(source, R.id.coin_rcv, "field 'coin_rcv'", RecyclerView.class);
    target.coin_refresh = Utils.findRequiredViewAsType(source, R.id.coin_refresh, "field 'coin_refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinRankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coin_rcv = null;
    target.coin_refresh = null;
  }
}
