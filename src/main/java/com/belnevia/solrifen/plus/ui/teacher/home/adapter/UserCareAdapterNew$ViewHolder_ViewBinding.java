/*
 * Finds the six views of a UserCareAdapterNew.ViewHolder by id in its item view, casts each to the
 * declared type and stores it in the holder, and unbind nulls those fields and detaches the
 * holder. A view missing from the layout, or of another type, makes the constructor throw.
 */
package com.belnevia.solrifen.plus.ui.teacher.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class UserCareAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private UserCareAdapterNew.ViewHolder target;

  @UiThread
  public UserCareAdapterNew$ViewHolder_ViewBinding(UserCareAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCareAdapterNew.ViewHolder target = this.target;
    // The holder reference is dropped before the fields are cleared, so any later unbind on this
    // object throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvInfo = null;
    target.ivArrow = null;
  }
}
