/*
 * Binds the views of an Imprint detail screen into its fragment's fields, and clears them again
 * later. The constructor looks up each view by resource id under the given root view and assigns
 * it directly into a package-visible field of the fragment. unbind sets every one of those fields
 * back to null. A binding object serves one bind and exactly one unbind, after which it no longer
 * holds the fragment.
 */
package com.belnevia.solrifen.plus.ui.expand.expandsticker.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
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
import com.belnevia.solrifen.spannable.ExpandTextView;
import com.belnevia.solrifen.widget.MyGridView;

public class ExpandStickerDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it also acts as the bound flag, since unbind reads null
   * here as a second call.
   */
  private ExpandStickerDetailFragment detailFragment;

  /**
   * Runs on the main thread against the inflated view tree; source is the root that holds every id
   * below. A lookup fails with an exception naming the quoted field if the view is missing or has
   * another type, so the layout and these ids must change together.
   */
  @UiThread
  public ExpandStickerDetailFragment_ViewBinding(ExpandStickerDetailFragment detailFragment, View source) {
    this.detailFragment = detailFragment;
    // Fields are assigned directly, so the fragment's fields must stay non-private and in this
    // package for this class to reach them.
    detailFragment.titleBar =
        Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    detailFragment.userHeadIconDetail =
        Utils.findRequiredViewAsType(source, R.id.user_head_icon_detail, "field 'userHeadIconDetail'", ImageView.class);
    detailFragment.userNameDetail =
        Utils.findRequiredViewAsType(source, R.id.user_name_detail, "field 'userNameDetail'", TextView.class);
    detailFragment.userCollegeDetail =
        Utils.findRequiredViewAsType(source, R.id.user_college_detail, "field 'userCollegeDetail'", TextView.class);
    detailFragment.linearDetailUserinfoHeader =
        Utils.findRequiredViewAsType(source, R.id.linear_detail_userinfo_header, "field 'linearDetailUserinfoHeader'", LinearLayout.class);
    // ExpandTextView is a custom type, so the layout must declare exactly this view class at
    // user_content_detail or the typed lookup fails.
    detailFragment.userContentDetail =
        Utils.findRequiredViewAsType(source, R.id.user_content_detail, "field 'userContentDetail'", ExpandTextView.class);
    // These three are bound as ViewStub, so the fields hold the stubs themselves and not any
    // layout they inflate later.
    detailFragment.nineGridStub =
        Utils.findRequiredViewAsType(source, R.id.nine_grid_stub, "field 'nineGridStub'", ViewStub.class);
    detailFragment.shortVideoStub =
        Utils.findRequiredViewAsType(source, R.id.short_video_stub, "field 'shortVideoStub'", ViewStub.class);
    detailFragment.defaultStub =
        Utils.findRequiredViewAsType(source, R.id.default_stub, "field 'defaultStub'", ViewStub.class);
    detailFragment.userDetailTime =
        Utils.findRequiredViewAsType(source, R.id.user_detail_time, "field 'userDetailTime'", TextView.class);
    detailFragment.userDetailDone =
        Utils.findRequiredViewAsType(source, R.id.user_detail_done, "field 'userDetailDone'", ImageView.class);
    detailFragment.praiseIv =
        Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'praiseIv'", ImageView.class);
    // The id lv differs from the field name likeView; the quoted name only feeds the error
    // message, so the id is what must match the layout.
    detailFragment.likeView =
        Utils.findRequiredViewAsType(source, R.id.lv, "field 'likeView'", LikeView.class);
    detailFragment.praiseTv =
        Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praiseTv'", TextView.class);
    detailFragment.praiseLl =
        Utils.findRequiredViewAsType(source, R.id.praise_ll, "field 'praiseLl'", LinearLayout.class);
    detailFragment.commentTv =
        Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    detailFragment.commentLl =
        Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    detailFragment.outerDoLl =
        Utils.findRequiredViewAsType(source, R.id.outer_do_ll, "field 'outerDoLl'", LinearLayout.class);
    detailFragment.triangleDetail =
        Utils.findRequiredViewAsType(source, R.id.triangle_detail, "field 'triangleDetail'", ImageView.class);
    detailFragment.praiseMark =
        Utils.findRequiredViewAsType(source, R.id.praise_mark, "field 'praiseMark'", ImageView.class);
    detailFragment.praiseGridList =
        Utils.findRequiredViewAsType(source, R.id.praise_grid_list, "field 'praiseGridList'", MyGridView.class);
    detailFragment.linearPraiseGrid =
        Utils.findRequiredViewAsType(source, R.id.linear_praise_grid, "field 'linearPraiseGrid'", LinearLayout.class);
    // Bound with findRequiredView and no type, so praiseLine stays a plain View and no cast check
    // is made.
    detailFragment.praiseLine =
        Utils.findRequiredView(source, R.id.praise_line, "field 'praiseLine'");
    detailFragment.commentMark =
        Utils.findRequiredViewAsType(source, R.id.comment_mark, "field 'commentMark'", ImageView.class);
    detailFragment.commentRecycler =
        Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'commentRecycler'", RecyclerView.class);
    detailFragment.linearCommentList =
        Utils.findRequiredViewAsType(source, R.id.linear_comment_list, "field 'linearCommentList'", LinearLayout.class);
    detailFragment.circleDetailBg =
        Utils.findRequiredViewAsType(source, R.id.circle_detail_bg, "field 'circleDetailBg'", LinearLayout.class);
    detailFragment.freshNestScrollView =
        Utils.findRequiredViewAsType(source, R.id.fresh_nest_scroll_view, "field 'freshNestScrollView'", NestedScrollView.class);
    detailFragment.refreshComment =
        Utils.findRequiredViewAsType(source, R.id.refresh_comment, "field 'refreshComment'", TwinklingRefreshLayout.class);
    detailFragment.freshDetailComment =
        Utils.findRequiredViewAsType(source, R.id.fresh_detail_comment, "field 'freshDetailComment'", TextView.class);
    detailFragment.freshDetailCommentIcon =
        Utils.findRequiredViewAsType(source, R.id.fresh_detail_comment_icon, "field 'freshDetailCommentIcon'", ImageView.class);
    detailFragment.freshRelativeBottom =
        Utils.findRequiredViewAsType(source, R.id.fresh_relative_bottom, "field 'freshRelativeBottom'", RelativeLayout.class);
    detailFragment.freshContent =
        Utils.findRequiredViewAsType(source, R.id.fresh_content, "field 'freshContent'", RelativeLayout.class);
    detailFragment.freshIsNotExist =
        Utils.findRequiredViewAsType(source, R.id.fresh_is_not_exist, "field 'freshIsNotExist'", ViewStub.class);
  }

  /**
   * Releases the fragment's view references after its view is gone. A second call throws
   * IllegalStateException instead of silently doing nothing, and overrides must call through, as
   * CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be nulled first while the fragment stays reachable for
    // the clearing that follows.
    ExpandStickerDetailFragment detailFragment = this.detailFragment;
    if (detailFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.detailFragment = null;
    // Every field set in the constructor is nulled here, one to one. A view added above needs a
    // matching line here, or the fragment keeps a stale reference after unbind.
    detailFragment.titleBar = null;
    detailFragment.userHeadIconDetail = null;
    detailFragment.userNameDetail = null;
    detailFragment.userCollegeDetail = null;
    detailFragment.linearDetailUserinfoHeader = null;
    detailFragment.userContentDetail = null;
    detailFragment.nineGridStub = null;
    detailFragment.shortVideoStub = null;
    detailFragment.defaultStub = null;
    detailFragment.userDetailTime = null;
    detailFragment.userDetailDone = null;
    detailFragment.praiseIv = null;
    detailFragment.likeView = null;
    detailFragment.praiseTv = null;
    detailFragment.praiseLl = null;
    detailFragment.commentTv = null;
    detailFragment.commentLl = null;
    detailFragment.outerDoLl = null;
    detailFragment.triangleDetail = null;
    detailFragment.praiseMark = null;
    detailFragment.praiseGridList = null;
    detailFragment.linearPraiseGrid = null;
    detailFragment.praiseLine = null;
    detailFragment.commentMark = null;
    detailFragment.commentRecycler = null;
    detailFragment.linearCommentList = null;
    detailFragment.circleDetailBg = null;
    detailFragment.freshNestScrollView = null;
    detailFragment.refreshComment = null;
    detailFragment.freshDetailComment = null;
    detailFragment.freshDetailCommentIcon = null;
    detailFragment.freshRelativeBottom = null;
    detailFragment.freshContent = null;
    detailFragment.freshIsNotExist = null;
  }
}
