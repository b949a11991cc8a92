/*
 * Links the fragment's ten view fields to the views with matching ids under the given root view,
 * and sets them back to null on unbind. Binding and unbinding must happen once each, in that
 * order.
 */
package com.belnevia.solrifen.plus.ui.teacher.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherMineFragment_ViewBinding implements Unbinder {
  private TeacherMineFragment target;

  @UiThread
  public TeacherMineFragment_ViewBinding(TeacherMineFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type. A partly built layout therefore fails here rather than later in
    // the fragment.
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tvAvatar'", TextView.class);
    target.tvAcademy = Utils.findRequiredViewAsType(source, R.id.tv_academy, "field 'tvAcademy'", TextView.class);
    target.rlAccountBind = Utils.findRequiredViewAsType(source, R.id.rl_account_bind, "field 'rlAccountBind'", RelativeLayout.class);
    target.rlSwitchIdentity = Utils.findRequiredViewAsType(source, R.id.rl_switch_identity, "field 'rlSwitchIdentity'", RelativeLayout.class);
    target.rlBlackList = Utils.findRequiredViewAsType(source, R.id.rl_black_list, "field 'rlBlackList'", RelativeLayout.class);
    target.tvShareApp = Utils.findRequiredViewAsType(source, R.id.tv_share_app, "field 'tvShareApp'", TextView.class);
    target.rlShareApp = Utils.findRequiredViewAsType(source, R.id.rl_share_app, "field 'rlShareApp'", RelativeLayout.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored target is cleared before the fields are, so a second call finds null and throws
    // IllegalStateException instead of clearing twice.
    TeacherMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment's view fields are null, so its click and data code must not run
    // after unbinding.
    target.ivSetting = null;
    target.civAvatar = null;
    target.tvAvatar = null;
    target.tvAcademy = null;
    target.rlAccountBind = null;
    target.rlSwitchIdentity = null;
    target.rlBlackList = null;
    target.tvShareApp = null;
    target.rlShareApp = null;
    target.rlFeedback = null;
  }
}
