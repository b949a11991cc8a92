/*
 * ButterKnife binding for FollowMoreFragment that fills its title bar, list and refresh layout
 * fields from the fragment's root view and clears them in unbind. Each lookup is required, so a
 * missing id or wrong type fails at bind time.
 */
package com.belnevia.solrifen.user.classmate.topic.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class FollowMoreFragment_ViewBinding implements Unbinder {
  private FollowMoreFragment targetFragment;

  @UiThread
  public FollowMoreFragment_ViewBinding(FollowMoreFragment target, View source) {
    this.targetFragment = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowMoreFragment target = this.targetFragment;
    // The field is nulled right after this check, so unbind works once and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetFragment = null;

    target.titleBar = null;
    target.rvList = null;
    target.refresh = null;
  }
}
