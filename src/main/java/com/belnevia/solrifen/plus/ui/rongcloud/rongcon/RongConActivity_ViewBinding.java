/*
 * Binds the chat activity's content layout and title bar from the content view and clears both
 * references on unbind. A missing id or wrong view type makes the constructor throw with the
 * quoted field name.
 */
package com.belnevia.solrifen.plus.ui.rongcloud.rongcon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class RongConActivity_ViewBinding implements Unbinder {
  private RongConActivity target;

  @UiThread
  public RongConActivity_ViewBinding(RongConActivity target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RongConActivity target = this.target;
    // A repeated unbind fails here because target was cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.titleBar = null;
  }
}
