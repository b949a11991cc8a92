/*
 * Connects NewMsgNoticeFragment to its layout. Each of the fourteen view fields is filled by id
 * when the binding is created and set back to null on unbind.
 */
package com.belnevia.solrifen.plus.ui.newmsgnotice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class NewMsgNoticeFragment_ViewBinding implements Unbinder {
  private NewMsgNoticeFragment target;

  @UiThread
  public NewMsgNoticeFragment_ViewBinding(NewMsgNoticeFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The quoted text names the field
    // in the error raised when it does not.
    target.tvNotificationInfo = Utils.findRequiredViewAsType(source, R.id.tv_notification_info, "field 'tvNotificationInfo'", TextView.class);
    target.rlNotification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rlNotification'", RelativeLayout.class);
    target.swReceiveStrangeMsg = Utils.findRequiredViewAsType(source, R.id.sw_receive_strange_msg, "field 'swReceiveStrangeMsg'", SwitchCompat.class);
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    target.swFollowMsg = Utils.findRequiredViewAsType(source, R.id.sw_follow_msg, "field 'swFollowMsg'", SwitchCompat.class);
    target.swStrangerMsg = Utils.findRequiredViewAsType(source, R.id.sw_stranger_msg, "field 'swStrangerMsg'", SwitchCompat.class);
    target.swTribeMsg = Utils.findRequiredViewAsType(source, R.id.sw_tribe_msg, "field 'swTribeMsg'", SwitchCompat.class);
    target.swVoice = Utils.findRequiredViewAsType(source, R.id.sw_voice, "field 'swVoice'", SwitchCompat.class);
    target.swVoiceTribe = Utils.findRequiredViewAsType(source, R.id.sw_voice_tribe, "field 'swVoiceTribe'", SwitchCompat.class);
    target.rlVoiceTribe = Utils.findRequiredViewAsType(source, R.id.rl_voice_tribe, "field 'rlVoiceTribe'", RelativeLayout.class);
    target.rlFollowMsg = Utils.findRequiredViewAsType(source, R.id.rl_follow_msg, "field 'rlFollowMsg'", RelativeLayout.class);
    target.rlStrangerMsg = Utils.findRequiredViewAsType(source, R.id.rl_stranger_msg, "field 'rlStrangerMsg'", RelativeLayout.class);
    target.rlTribeMsg = Utils.findRequiredViewAsType(source, R.id.rl_tribe_msg, "field 'rlTribeMsg'", RelativeLayout.class);
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMsgNoticeFragment target = this.target;
    // A second unbind throws here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the views, so it holds none of them
    // after unbind.
    target.tvNotificationInfo = null;
    target.rlNotification = null;
    target.swReceiveStrangeMsg = null;
    target.rlMsg = null;
    target.swFollowMsg = null;
    target.swStrangerMsg = null;
    target.swTribeMsg = null;
    target.swVoice = null;
    target.swVoiceTribe = null;
    target.rlVoiceTribe = null;
    target.rlFollowMsg = null;
    target.rlStrangerMsg = null;
    target.rlTribeMsg = null;
    target.rlVoice = null;
  }
}
