/*
 * Fills the ten view fields of a today-list row holder from its inflated item view, and nulls them
 * on unbind. It runs once per created holder, from the holder's own constructor, so every row's
 * views are resolved a single time and then reused on each rebind.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. Unbind clears it, so a repeated unbind throws.
   */
  private TaoListAdapter.ViewHolder target;

  @UiThread
  public TaoListAdapter$ViewHolder_ViewBinding(TaoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the row layout lacks this id or holds a different view type here, so a
    // broken item layout fails when the holder is created.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.tvTaoDesc = Utils.findRequiredViewAsType(source, R.id.tv_tao_desc, "field 'tvTaoDesc'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoListAdapter.ViewHolder target = this.target;
    // Fails on a second unbind instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are nulled in the same order they were bound.
    target.civAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvOldPrice = null;
    target.tvCurrentPrice = null;
    target.rvImg = null;
    target.tvTaoDesc = null;
    target.tvBrowse = null;
    target.tvLike = null;
    target.tvCommentNum = null;
  }
}
