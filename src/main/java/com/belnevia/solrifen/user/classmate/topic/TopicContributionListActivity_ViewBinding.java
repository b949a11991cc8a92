/*
 * ButterKnife binding for TopicContributionListActivity: the constructor fills four annotated view
 * fields from the given root view, and unbind sets them back to null and drops the activity
 * reference. unbind may run once per binding.
 */
package com.belnevia.solrifen.user.classmate.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

/**
 * Looks up each required view by id in source and assigns it to the activity's field. A missing
 * view or one of the wrong type fails in Utils.
 */
public class TopicContributionListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private TopicContributionListActivity targetActivity;

  @UiThread
  public TopicContributionListActivity_ViewBinding(TopicContributionListActivity target,
      View source) {
    this.targetActivity = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicContributionListActivity target = this.targetActivity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetActivity = null;

    target.titleBar = null;
    target.rvUser = null;
    target.refreshLayout = null;
    target.ll_empty = null;
  }
}
