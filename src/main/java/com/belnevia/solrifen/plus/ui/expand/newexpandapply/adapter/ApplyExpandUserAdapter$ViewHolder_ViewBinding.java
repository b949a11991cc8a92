/*
 * Fills the five view fields of ApplyExpandUserAdapter.ViewHolder (container, avatar, name,
 * description and accept button) from a row's root view, and sets them back to null on unbind.
 */
package com.belnevia.solrifen.plus.ui.expand.newexpandapply.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApplyExpandUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyExpandUserAdapter.ViewHolder target;

  @UiThread
  public ApplyExpandUserAdapter$ViewHolder_ViewBinding(ApplyExpandUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvOpt = Utils.findRequiredViewAsType(source, R.id.tv_opt, "field 'tvOpt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a repeated unbind fail with IllegalStateException rather
    // than run twice on the same holder.
    ApplyExpandUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.civAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvOpt = null;
  }
}
