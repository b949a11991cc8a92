/*
 * Connects LeaveMsgDetailFragment's annotated view fields to the views of an inflated layout, and
 * releases them later. The constructor looks up each id in source and casts the view to the
 * field's type. unbind sets the same fields back to null so the fragment no longer holds the
 * views.
 */
package com.belnevia.solrifen.user.homepage.leavemsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.spannable.ExpandTextView;

public class LeaveMsgDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, which marks the binding as cleared.
   */
  private LeaveMsgDetailFragment target;

  @UiThread
  public LeaveMsgDetailFragment_ViewBinding(LeaveMsgDetailFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.userHeadIcon = Utils.findRequiredViewAsType(source, R.id.user_head_icon, "field 'userHeadIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userColleage = Utils.findRequiredViewAsType(source, R.id.user_colleage, "field 'userColleage'", TextView.class);
    target.userHeadContent = Utils.findRequiredViewAsType(source, R.id.user_head_content, "field 'userHeadContent'", ExpandTextView.class);
    target.userDetailTime = Utils.findRequiredViewAsType(source, R.id.user_detail_time, "field 'userDetailTime'", TextView.class);
    target.userDetailDone = Utils.findRequiredViewAsType(source, R.id.user_detail_done, "field 'userDetailDone'", ImageView.class);
    target.triangle = Utils.findRequiredViewAsType(source, R.id.triangle, "field 'triangle'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'recyclerView'", RecyclerView.class);
    target.circleDetailBg = Utils.findRequiredViewAsType(source, R.id.circle_detail_bg, "field 'circleDetailBg'", LinearLayout.class);
    target.freshNestScrollView = Utils.findRequiredViewAsType(source, R.id.fresh_nest_scroll_view, "field 'freshNestScrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_comment, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.freshDetailComment = Utils.findRequiredViewAsType(source, R.id.fresh_detail_comment, "field 'freshDetailComment'", TextView.class);
    target.freshRelativeBottom = Utils.findRequiredViewAsType(source, R.id.fresh_relative_bottom, "field 'freshRelativeBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMsgDetailFragment target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor, so both lists must change together when a
    // binding is added or removed.
    target.titleBar = null;
    target.userHeadIcon = null;
    target.userName = null;
    target.userColleage = null;
    target.userHeadContent = null;
    target.userDetailTime = null;
    target.userDetailDone = null;
    target.triangle = null;
    target.recyclerView = null;
    target.circleDetailBg = null;
    target.freshNestScrollView = null;
    target.refreshLayout = null;
    target.freshDetailComment = null;
    target.freshRelativeBottom = null;
  }
}
