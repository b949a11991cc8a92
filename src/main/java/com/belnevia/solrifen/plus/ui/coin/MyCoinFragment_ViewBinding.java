/*
 * Binds MyCoinFragment's two view fields to views found by id in the inflated layout, and
 * findRequiredViewAsType fails if either view is missing or has another type. unbind clears both
 * fields and drops the target, so a second call throws IllegalStateException. The nulled
 * coin_refresh is what the fragment's response handler checks before it touches the views.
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

public class MyCoinFragment_ViewBinding implements Unbinder {
  private MyCoinFragment target;

  @UiThread
  public MyCoinFragment_ViewBinding(MyCoinFragment target, View source) {
    this.target = target;

    target.coin_rcv = Utils.findRequiredViewAsType(source, R.id.coin_rcv, "field 'coin_rcv'", RecyclerView.class);
    target.coin_refresh = Utils.findRequiredViewAsType(source, R.id.coin_refresh, "field 'coin_refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinFragment target = this.target;
    // Clearing target first makes unbind a one-shot call; repeating it hits the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coin_rcv = null;
    target.coin_refresh = null;
  }
}
