/*
 * Connects ContactSettingActivity's view fields to the views of its layout, and later detaches
 * them. The constructor looks up each id in source and assigns the result to the matching field of
 * target. unbind clears the same eleven fields and drops the reference to the activity. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.belnevia.solrifen.campus.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ContactSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have been cleared.
   */
  private ContactSettingActivity target;

  @UiThread
  public ContactSettingActivity_ViewBinding(ContactSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found under source or the view is not of
    // the given class; the quoted field name goes into that error message.
    target.relativeUserInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'relativeUserInfo'", RelativeLayout.class);
    target.userHeadIcon = Utils.findRequiredViewAsType(source, R.id.user_head_icon, "field 'userHeadIcon'", ImageView.class);
    target.tvAlias = Utils.findRequiredViewAsType(source, R.id.tv_alias, "field 'tvAlias'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAcademe = Utils.findRequiredViewAsType(source, R.id.tv_academe, "field 'tvAcademe'", TextView.class);
    target.gotoBtn = Utils.findRequiredViewAsType(source, R.id.goto_btn, "field 'gotoBtn'", ImageView.class);
    target.chattingTopSwitch = Utils.findRequiredViewAsType(source, R.id.chatting_top_switch, "field 'chattingTopSwitch'", ImageView.class);
    target.clearMsgRecord = Utils.findRequiredViewAsType(source, R.id.clear_msg_record, "field 'clearMsgRecord'", RelativeLayout.class);
    target.blacklistManageBtn = Utils.findRequiredViewAsType(source, R.id.blacklist_manage_btn, "field 'blacklistManageBtn'", RelativeLayout.class);
    target.tvBlacklistManage = Utils.findRequiredViewAsType(source, R.id.tv_blacklist_manage, "field 'tvBlacklistManage'", TextView.class);
    target.contactV = Utils.findRequiredViewAsType(source, R.id.contact_v, "field 'contactV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSettingActivity target = this.target;
    // A second call to unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the activity before its fields are cleared.
    this.target = null;

    // Clearing each field drops the activity's references to its views, so the view tree can be
    // released.
    target.relativeUserInfo = null;
    target.userHeadIcon = null;
    target.tvAlias = null;
    target.tvName = null;
    target.tvAcademe = null;
    target.gotoBtn = null;
    target.chattingTopSwitch = null;
    target.clearMsgRecord = null;
    target.blacklistManageBtn = null;
    target.tvBlacklistManage = null;
    target.contactV = null;
  }
}
