/*
 * Connects NoticeSendFragment to the two views it needs from its layout and releases them again.
 * The constructor looks up the list and the refresh layout by id, requiring each to exist with the
 * expected type, and unbind sets both fields to null.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class NoticeSendFragment_ViewBinding implements Unbinder {
  private NoticeSendFragment target;

  @UiThread
  public NoticeSendFragment_ViewBinding(NoticeSendFragment target, View source) {
    this.target = target;

    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSendFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResult = null;
    target.twinkRefresh = null;
  }
}
