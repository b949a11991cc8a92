/*
 * ButterKnife binding for TopicDetailFragment: the constructor looks up four required views in the
 * fragment's root view and assigns them to its fields, and unbind nulls them again. A missing view
 * or wrong type fails during the lookup.
 */
package com.belnevia.solrifen.user.classmate.topic.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class TopicDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards signals the bindings were cleared.
   */
  private TopicDetailFragment targetFragment;

  @UiThread
  public TopicDetailFragment_ViewBinding(TopicDetailFragment target, View source) {
    this.targetFragment = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.releaseCircle = Utils.findRequiredViewAsType(source, R.id.release_circle, "field 'releaseCircle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailFragment target = this.targetFragment;
    // Guards against unbinding twice; the reference is cleared before the fields, so a repeat call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetFragment = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.titleBar = null;
    target.releaseCircle = null;
  }
}
