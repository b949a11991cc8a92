package com.belnevia.solrifen.campus.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belnevia.solrifen.R;

import unnamed.ViewFinder;

public class ContactSettingActivity_ViewBinding implements Unbinder {
  private ContactSettingActivity target;

  @UiThread
  public ContactSettingActivity_ViewBinding(ContactSettingActivity target, View source) {
    this.target = target;

    target.relativeUserInfo = ViewFinder.find(source, R.id.user_info, "field 'relativeUserInfo'", RelativeLayout.class);
    target.userHeadIcon = ViewFinder.find(source, R.id.user_head_icon, "field 'userHeadIcon'", ImageView.class);
    target.tvAlias = ViewFinder.find(source, R.id.tv_alias, "field 'tvAlias'", TextView.class);
    target.tvName = ViewFinder.find(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAcademe = ViewFinder.find(source, R.id.tv_academe, "field 'tvAcademe'", TextView.class);
    target.gotoBtn = ViewFinder.find(source, R.id.goto_btn, "field 'gotoBtn'", ImageView.class);
    target.chattingTopSwitch = ViewFinder.find(source, R.id.chatting_top_switch, "field 'chattingTopSwitch'", ImageView.class);
    target.clearMsgRecord = ViewFinder.find(source, R.id.clear_msg_record, "field 'clearMsgRecord'", RelativeLayout.class);
    target.blacklistManageBtn = ViewFinder.find(source, R.id.blacklist_manage_btn, "field 'blacklistManageBtn'", RelativeLayout.class);
    target.tvBlacklistManage = ViewFinder.find(source, R.id.tv_blacklist_manage, "field 'tvBlacklistManage'", TextView.class);
    target.contactV = ViewFinder.find(source, R.id.contact_v, "field 'contactV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
