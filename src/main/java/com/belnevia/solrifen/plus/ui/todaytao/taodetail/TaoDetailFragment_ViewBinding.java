/*
 * Connects TaoDetailFragment's view fields to its inflated layout and disconnects them again. The
 * constructor resolves each id against the source view and writes the result into the matching
 * fragment field. unbind drops its own fragment reference first and then nulls every field, so the
 * fragment holds none of these views afterwards. The constructor must run before the fragment
 * reads any of these fields, and unbind can succeed only once per binding.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taodetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaoDetailFragment_ViewBinding implements Unbinder {
  private TaoDetailFragment fragment;

  /**
   * Marked for the UI thread, where the views are inflated and read.
   */
  @UiThread
  public TaoDetailFragment_ViewBinding(TaoDetailFragment fragment, View source) {
    this.fragment = fragment;

    // Typed lookups check the view's class and cast it. Each throws, naming the field, when the id
    // is missing or the type differs, so a layout edit that drops or retypes a view fails here
    // rather than at first use.
    fragment.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    fragment.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    fragment.llOutShelf = Utils.findRequiredViewAsType(source, R.id.ll_out_shelf, "field 'llOutShelf'", LinearLayout.class);
    // findRequiredView returns an untyped View; it checks that the view exists but not its class.
    fragment.llOutShelfPlaceHolder = Utils.findRequiredView(source, R.id.ll_out_shelf_placeholder, "field 'llOutShelfPlaceHolder'");
    fragment.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    fragment.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    fragment.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    fragment.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    fragment.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    fragment.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    fragment.llImgContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_img_container1, "field 'llImgContainer1'", LinearLayout.class);
    fragment.llImgContainer2 = Utils.findRequiredViewAsType(source, R.id.ll_img_container2, "field 'llImgContainer2'", LinearLayout.class);
    fragment.llImgContainer3 = Utils.findRequiredViewAsType(source, R.id.ll_img_container3, "field 'llImgContainer3'", LinearLayout.class);
    fragment.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    fragment.rvPraise = Utils.findRequiredViewAsType(source, R.id.rv_praise, "field 'rvPraise'", RecyclerView.class);
    fragment.llPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    fragment.praiseLine = Utils.findRequiredView(source, R.id.praise_line, "field 'praiseLine'");
    fragment.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    fragment.tvEmptyComment = Utils.findRequiredViewAsType(source, R.id.tv_empty_comment, "field 'tvEmptyComment'", TextView.class);
    fragment.llCommentList = Utils.findRequiredViewAsType(source, R.id.ll_comment_list, "field 'llCommentList'", LinearLayout.class);
    fragment.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    fragment.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    fragment.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    fragment.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    fragment.tvRePublish = Utils.findRequiredViewAsType(source, R.id.tv_re_publish, "field 'tvRePublish'", TextView.class);
    // Field names and ids differ here: rlAllOnShelfOpt binds rl_on_shelf_opt and
    // rlSenderOutShelfOpt binds rl_out_shelf_opt, so renaming either side needs both updated.
    fragment.rlAllOnShelfOpt = Utils.findRequiredViewAsType(source, R.id.rl_on_shelf_opt, "field 'rlAllOnShelfOpt'", RelativeLayout.class);
    fragment.rlSenderOutShelfOpt = Utils.findRequiredViewAsType(source, R.id.rl_out_shelf_opt, "field 'rlSenderOutShelfOpt'", RelativeLayout.class);
    // Like llOutShelfPlaceHolder and praiseLine, these two are held as plain View.
    fragment.taoOutShelf = Utils.findRequiredView(source, R.id.tao_out_shelf, "field 'taoOutShelf'");
    fragment.taoWhiteView = Utils.findRequiredView(source, R.id.tao_white_view, "field 'taoWhiteView'");
  }

  /**
   * CallSuper requires any overriding subclass to call this unbind.
   */
  @CallSuper
  @Override
  public void unbind() {
    TaoDetailFragment fragment = this.fragment;
    // A second unbind throws instead of clearing an already cleared binding.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // The fields nulled here must match those assigned in the constructor; a field added to only
    // one of the two lists would be left bound or never set.
    fragment.nsv = null;
    fragment.titleBar = null;
    fragment.llOutShelf = null;
    fragment.llOutShelfPlaceHolder = null;
    fragment.civAvatar = null;
    fragment.tvName = null;
    fragment.tvTime = null;
    fragment.tvOldPrice = null;
    fragment.tvCurrentPrice = null;
    fragment.tvTitle = null;
    fragment.tvDesc = null;
    fragment.llImgContainer1 = null;
    fragment.llImgContainer2 = null;
    fragment.llImgContainer3 = null;
    fragment.twinkRefresh = null;
    fragment.rvPraise = null;
    fragment.llPraise = null;
    fragment.praiseLine = null;
    fragment.rvComment = null;
    fragment.tvEmptyComment = null;
    fragment.llCommentList = null;
    fragment.tvLike = null;
    fragment.tvComment = null;
    fragment.tvOption = null;
    fragment.tvDel = null;
    fragment.tvRePublish = null;
    fragment.rlAllOnShelfOpt = null;
    fragment.rlSenderOutShelfOpt = null;
    fragment.taoOutShelf = null;
    fragment.taoWhiteView = null;
  }
}
