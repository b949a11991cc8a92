/*
 * Looks up the icon and name views of a TeacherAppServiceAdapter.ViewHolder by id inside its item
 * view and stores them in the holder's fields, then nulls those fields on unbind. A view missing
 * from the layout, or of another type, makes the constructor throw.
 */
package com.belnevia.solrifen.plus.ui.teacher.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TeacherAppServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherAppServiceAdapter.ViewHolder target;

  @UiThread
  public TeacherAppServiceAdapter$ViewHolder_ViewBinding(TeacherAppServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAppServiceAdapter.ViewHolder target = this.target;
    // The holder reference is dropped before the fields are cleared, so any later unbind on this
    // object throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
