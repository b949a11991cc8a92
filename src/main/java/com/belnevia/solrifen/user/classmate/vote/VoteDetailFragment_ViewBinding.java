/*
 * Binds the views of a VoteDetailFragment layout into the fragment's fields and later releases
 * them, using Butterknife's Unbinder contract. The constructor must receive a root view that
 * already contains every listed id. It looks up each view, casts it and assigns it straight onto
 * the target. unbind() reverses that once, nulling the same fields and the stored target, so the
 * two calls must be paired one to one.
 */
package com.belnevia.solrifen.user.classmate.vote;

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
import com.belnevia.solrifen.plus.widget.likeview.LikeView;
import com.belnevia.solrifen.widget.MyGridView;

public class VoteDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set to null by unbind(), which is how a repeated unbind
   * is detected.
   */
  private VoteDetailFragment target;

  /**
   * Every lookup is required: if an id is absent from source, or the view is not of the requested
   * class, Butterknife throws, and the quoted field name appears in that error message. Fields are
   * written directly, so the fragment's fields must be visible from this package.
   */
  @UiThread
  public VoteDetailFragment_ViewBinding(VoteDetailFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.userDetailTime = Utils.findRequiredViewAsType(source, R.id.user_detail_time, "field 'userDetailTime'", TextView.class);
    target.praiseIv = Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'praiseIv'", ImageView.class);
    target.praiseTv = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praiseTv'", TextView.class);
    target.praiseLl = Utils.findRequiredViewAsType(source, R.id.praise_ll, "field 'praiseLl'", LinearLayout.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    target.outerDoLl = Utils.findRequiredViewAsType(source, R.id.outer_do_ll, "field 'outerDoLl'", LinearLayout.class);
    target.triangleDetail = Utils.findRequiredViewAsType(source, R.id.triangle_detail, "field 'triangleDetail'", ImageView.class);
    target.praiseMark = Utils.findRequiredViewAsType(source, R.id.praise_mark, "field 'praiseMark'", ImageView.class);
    target.praiseGridList = Utils.findRequiredViewAsType(source, R.id.praise_grid_list, "field 'praiseGridList'", MyGridView.class);
    target.linearPraiseGrid = Utils.findRequiredViewAsType(source, R.id.linear_praise_grid, "field 'linearPraiseGrid'", LinearLayout.class);
    // Looked up without a type, so praiseLine can be any View; only its presence is enforced.
    target.praiseLine = Utils.findRequiredView(source, R.id.praise_line, "field 'praiseLine'");
    target.commentMark = Utils.findRequiredViewAsType(source, R.id.comment_mark, "field 'commentMark'", ImageView.class);
    // The field name and id differ: recyclerView is the comment list bound from comment_recycler.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'recyclerView'", RecyclerView.class);
    target.linearCommentList = Utils.findRequiredViewAsType(source, R.id.linear_comment_list, "field 'linearCommentList'", LinearLayout.class);
    target.circleDetailBg = Utils.findRequiredViewAsType(source, R.id.circle_detail_bg, "field 'circleDetailBg'", LinearLayout.class);
    target.freshDetailComment = Utils.findRequiredViewAsType(source, R.id.fresh_detail_comment, "field 'freshDetailComment'", TextView.class);
    target.freshDetailCommentIcon = Utils.findRequiredViewAsType(source, R.id.fresh_detail_comment_icon, "field 'freshDetailCommentIcon'", ImageView.class);
    target.freshRelativeBottom = Utils.findRequiredViewAsType(source, R.id.fresh_relative_bottom, "field 'freshRelativeBottom'", RelativeLayout.class);
    target.voteContainer = Utils.findRequiredViewAsType(source, R.id.vote_container, "field 'voteContainer'", LinearLayout.class);
    // scrollView comes from the nest_scroll_view id, not an id matching the field name.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
    // lv is bound to a LikeView; like every other lookup here, the view must exist or construction
    // fails.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", LikeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing, e.g.
    // bind then unbind twice yields "Bindings already cleared." on the second.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above holds even if the nulling below is interrupted.
    this.target = null;

    // Nulling each field drops the fragment's references to views from the released layout.
    target.titleBar = null;
    target.userDetailTime = null;
    target.praiseIv = null;
    target.praiseTv = null;
    target.praiseLl = null;
    target.commentTv = null;
    target.commentLl = null;
    target.outerDoLl = null;
    target.triangleDetail = null;
    target.praiseMark = null;
    target.praiseGridList = null;
    target.linearPraiseGrid = null;
    target.praiseLine = null;
    target.commentMark = null;
    target.recyclerView = null;
    target.linearCommentList = null;
    target.circleDetailBg = null;
    target.freshDetailComment = null;
    target.freshDetailCommentIcon = null;
    target.freshRelativeBottom = null;
    target.voteContainer = null;
    target.scrollView = null;
    target.refresh = null;
    target.lv = null;
  }
}
