/*
 * Binds the result list and refresh layout of NoticeReceiveFragment's layout into its fields,
 * throwing if either id is missing or of the wrong type. unbind nulls both fields and may run only
 * once; a second call throws IllegalStateException because target is already cleared.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class NoticeReceiveFragment_ViewBinding implements Unbinder {
  private NoticeReceiveFragment target;

  @UiThread
  public NoticeReceiveFragment_ViewBinding(NoticeReceiveFragment target, View source) {
    this.target = target;

    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeReceiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResult = null;
    target.twinkRefresh = null;
  }
}
