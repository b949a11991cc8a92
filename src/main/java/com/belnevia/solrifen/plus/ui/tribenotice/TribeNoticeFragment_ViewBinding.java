/*
 * Assigns the fragment's list, refresh layout and title bar from the inflated view tree, and nulls
 * them again on unbind. Each lookup is required and typed, so a missing id or a view of the wrong
 * class fails at bind time instead of when the field is first used. unbind works once; because
 * target is nulled, a second call throws.
 */
package com.belnevia.solrifen.plus.ui.tribenotice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class TribeNoticeFragment_ViewBinding implements Unbinder {
  private TribeNoticeFragment target;

  @UiThread
  public TribeNoticeFragment_ViewBinding(TribeNoticeFragment target, View source) {
    this.target = target;

    target.rvTribeNotice = Utils.findRequiredViewAsType(source, R.id.rv_tribe_notice, "field 'rvTribeNotice'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeNoticeFragment target = this.target;
    // Fails on a repeated unbind instead of silently nulling fields of an already released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTribeNotice = null;
    target.twinkRefresh = null;
    target.titleBar = null;
  }
}
