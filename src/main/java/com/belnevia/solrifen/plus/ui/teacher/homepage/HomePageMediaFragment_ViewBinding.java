/*
 * Connects the fragment's six view fields to views in its inflated layout and clears them again on
 * unbind. The constructor must run before any field is used, and unbind may run only once.
 */
package com.belnevia.solrifen.plus.ui.teacher.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomePageMediaFragment_ViewBinding implements Unbinder {
  private HomePageMediaFragment target;

  @UiThread
  public HomePageMediaFragment_ViewBinding(HomePageMediaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // class; the quoted field name goes into that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvAddBlackList = Utils.findRequiredViewAsType(source, R.id.tv_add_black_list, "field 'tvAddBlackList'", TextView.class);
    target.llSendMsg = Utils.findRequiredViewAsType(source, R.id.ll_send_msg, "field 'llSendMsg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second call throw IllegalStateException; nulling the fields
    // leaves the fragment holding no view references after unbind.
    HomePageMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.civAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvAddBlackList = null;
    target.llSendMsg = null;
  }
}
