/*
 * Binds OperateActivity's close-tip image and switch-identify container from its layout and clears
 * both on unbind. A second unbind throws IllegalStateException.
 */
package com.belnevia.solrifen.user.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class OperateActivity_ViewBinding implements Unbinder {
  private OperateActivity target;

  @UiThread
  public OperateActivity_ViewBinding(OperateActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another type, and the
    // second is skipped when the first fails.
    target.closeTip = Utils.findRequiredViewAsType(source, R.id.close_tip, "field 'closeTip'", ImageView.class);
    target.switchIdentify = Utils.findRequiredViewAsType(source, R.id.switch_identify, "field 'switchIdentify'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeTip = null;
    target.switchIdentify = null;
  }
}
