/*
 * Fills the fields of a ChangeIdentityAdapter.ViewHolder with the views of one list row, and
 * clears them again. The constructor looks up each view by id in the given row view and casts it
 * to the field's type, so a missing or mistyped view fails when the binding is built rather than
 * at first use. unbind drops the holder reference and nulls every field, and may run only once per
 * binding.
 */
package com.belnevia.solrifen.plus.ui.identity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChangeIdentityAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks this binding as already cleared.
   */
  private ChangeIdentityAdapter.ViewHolder target;

  @UiThread
  public ChangeIdentityAdapter$ViewHolder_ViewBinding(ChangeIdentityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field in the error thrown when no view with this id exists under
    // source.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivMeidaV = Utils.findRequiredViewAsType(source, R.id.iv_media_v, "field 'ivMeidaV'", ImageView.class);
    target.tvTenantName = Utils.findRequiredViewAsType(source, R.id.tv_tenant_name, "field 'tvTenantName'", TextView.class);
    target.ckCurrent = Utils.findRequiredViewAsType(source, R.id.ck_current, "field 'ckCurrent'", CheckBox.class);
    target.tvLastLogin = Utils.findRequiredViewAsType(source, R.id.tv_last_login, "field 'tvLastLogin'", TextView.class);
    target.tvChangePwd = Utils.findRequiredViewAsType(source, R.id.tv_change_pwd, "field 'tvChangePwd'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeIdentityAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvNum = null;
    target.ivMeidaV = null;
    target.tvTenantName = null;
    target.ckCurrent = null;
    target.tvLastLogin = null;
    target.tvChangePwd = null;
    target.tvDel = null;
    target.cardView = null;
  }
}
