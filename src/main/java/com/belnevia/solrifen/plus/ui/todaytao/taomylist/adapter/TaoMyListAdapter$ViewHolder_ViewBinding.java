/*
 * Attaches the views of one inflated list row to the fields of a TaoMyListAdapter.ViewHolder, and
 * later detaches them. The constructor looks up each view by id inside source and stores it in the
 * holder field with the matching name. unbind sets all those fields and the stored holder to null.
 * Each binding object may be unbound only once.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taomylist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TaoMyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private TaoMyListAdapter.ViewHolder target;

  @UiThread
  public TaoMyListAdapter$ViewHolder_ViewBinding(TaoMyListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, if the id is missing from
    // source or the view found is not of the given class. The row layout and the holder's field
    // types must therefore agree.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvStateInfo = Utils.findRequiredViewAsType(source, R.id.tv_state_info, "field 'tvStateInfo'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    // divider is taken as a plain View, so no class check applies to it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvRePublish = Utils.findRequiredViewAsType(source, R.id.tv_re_publish, "field 'tvRePublish'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.tvPolish = Utils.findRequiredViewAsType(source, R.id.tv_polish, "field 'tvPolish'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvMoreOpt = Utils.findRequiredViewAsType(source, R.id.tv_more_opt, "field 'tvMoreOpt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoMyListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are cleared, so this binding keeps no link
    // to it afterwards.
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvCurrentPrice = null;
    target.tvStateInfo = null;
    target.llDesc = null;
    target.divider = null;
    target.tvRePublish = null;
    target.tvDel = null;
    target.tvPolish = null;
    target.tvEdit = null;
    target.tvMoreOpt = null;
  }
}
