/*
 * Connects YibanNewsFragment to its layout by looking up the refresh layout and the list by id and
 * storing them in the fragment's fields, then clears those fields again on unbind.
 */
package com.belnevia.solrifen.plus.ui.myuniversity.yiban;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class YibanNewsFragment_ViewBinding implements Unbinder {
  private YibanNewsFragment target;

  @UiThread
  public YibanNewsFragment_ViewBinding(YibanNewsFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YibanNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // clearing twice.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
