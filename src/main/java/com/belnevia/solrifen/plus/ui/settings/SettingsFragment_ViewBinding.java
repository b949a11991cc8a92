/*
 * Connects the settings screen's views to fields of a SettingsFragment and later disconnects them.
 * The constructor finds each view by resource id inside the source view and stores it in the
 * matching fragment field. unbind then sets those same fields and the held target to null. unbind
 * therefore only makes sense after construction and can succeed just once per instance.
 */
package com.belnevia.solrifen.plus.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; a null value is what marks the bindings as cleared.
   */
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    // The target is kept so unbind can later reach the same fields it fills here.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, so every id bound here must exist in the inflated layout. The quoted text only
    // names the field in that error message.
    target.rlChangeUser = Utils.findRequiredViewAsType(source, R.id.rl_change_user, "field 'rlChangeUser'", RelativeLayout.class);
    target.rlIdentityBind = Utils.findRequiredViewAsType(source, R.id.rl_identity_bind, "field 'rlIdentityBind'", RelativeLayout.class);
    target.tvChangeUser = Utils.findRequiredViewAsType(source, R.id.tv_change_user, "field 'tvChangeUser'", TextView.class);
    target.rlAccountBind = Utils.findRequiredViewAsType(source, R.id.rl_account_bind, "field 'rlAccountBind'", RelativeLayout.class);
    target.rlNewMsgNotice = Utils.findRequiredViewAsType(source, R.id.rl_new_msg_notice, "field 'rlNewMsgNotice'", RelativeLayout.class);
    // findRequiredView does no class check, so any kind of view with this id is accepted.
    target.newMsgNoticeDivider = Utils.findRequiredView(source, R.id.new_msg_notice_divider, "field 'newMsgNoticeDivider'");
    target.tvBlackListTotal = Utils.findRequiredViewAsType(source, R.id.tv_black_list_total, "field 'tvBlackListTotal'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.rlBlackList = Utils.findRequiredViewAsType(source, R.id.rl_black_list, "field 'rlBlackList'", RelativeLayout.class);
    target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    target.llNeedLogin = Utils.findRequiredViewAsType(source, R.id.ll_need_login, "field 'llNeedLogin'", LinearLayout.class);
    target.cacheSizeTxt = Utils.findRequiredViewAsType(source, R.id.cacheSizeTxt, "field 'cacheSizeTxt'", TextView.class);
    target.rlShareApp = Utils.findRequiredViewAsType(source, R.id.rl_share_app, "field 'rlShareApp'", RelativeLayout.class);
    target.rlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    // The expected class here is TextView, so the view with id rl_version_new must be a TextView
    // or binding fails.
    target.rlVersionNew = Utils.findRequiredViewAsType(source, R.id.rl_version_new, "field 'rlVersionNew'", TextView.class);
    target.rlPersonInfo = Utils.findRequiredViewAsType(source, R.id.rl_person_info, "field 'rlPersonInfo'", RelativeLayout.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.tvCollectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_collection_title, "field 'tvCollectionTitle'", TextView.class);
    target.rlLogout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
    target.rlVersionName = Utils.findRequiredViewAsType(source, R.id.rl_version_name, "field 'rlVersionName'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind call fails fast here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the instance is marked unbound even if a later step is
    // interrupted.
    this.target = null;

    // Dropping each view reference stops the fragment from holding on to a view hierarchy that is
    // no longer shown; the fields are nulled in the same order they were bound.
    target.rlChangeUser = null;
    target.rlIdentityBind = null;
    target.tvChangeUser = null;
    target.rlAccountBind = null;
    target.rlNewMsgNotice = null;
    target.newMsgNoticeDivider = null;
    target.tvBlackListTotal = null;
    target.tvVersion = null;
    target.rlBlackList = null;
    target.rlChangePassword = null;
    target.llNeedLogin = null;
    target.cacheSizeTxt = null;
    target.rlShareApp = null;
    target.rlClear = null;
    target.rlVersionNew = null;
    target.rlPersonInfo = null;
    target.rlVersion = null;
    target.tvOrderTitle = null;
    target.rlAbout = null;
    target.tvCollectionTitle = null;
    target.rlLogout = null;
    target.rlVersionName = null;
  }
}
