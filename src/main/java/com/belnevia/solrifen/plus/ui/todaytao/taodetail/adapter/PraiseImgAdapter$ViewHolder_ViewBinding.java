/*
 * Wires a PraiseImgAdapter.ViewHolder to its item view. The constructor looks up the avatar image,
 * the more-count text and the more-data container by id and assigns them to the holder's fields.
 * unbind clears those fields and this object's own reference so the views can be released.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taodetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class PraiseImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PraiseImgAdapter.ViewHolder target;

  @UiThread
  public PraiseImgAdapter$ViewHolder_ViewBinding(PraiseImgAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view has another type,
    // and the quoted field name goes into that failure's message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvMoreNum = Utils.findRequiredViewAsType(source, R.id.tv_more_num, "field 'tvMoreNum'", TextView.class);
    target.llMoreData = Utils.findRequiredViewAsType(source, R.id.ll_more_data, "field 'llMoreData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseImgAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvMoreNum = null;
    target.llMoreData = null;
  }
}
