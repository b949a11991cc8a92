/*
 * Fills the six view fields of a MineDeptAdapter.ViewHolder from its row view and clears them
 * again on unbind. Each lookup requires the view to exist with the expected type. After unbind has
 * run once, calling it again throws.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.personaldata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class MineDeptAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineDeptAdapter.ViewHolder target;

  @UiThread
  public MineDeptAdapter$ViewHolder_ViewBinding(MineDeptAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each call throws if its id is missing from the row layout or the view is not the expected
    // type.
    target.nmShort = Utils.findRequiredViewAsType(source, R.id.id_name_short, "field 'nmShort'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'name'", TextView.class);
    target.ccpFlag = Utils.findRequiredViewAsType(source, R.id.iv_dang_yuan, "field 'ccpFlag'", ImageView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.id_gender, "field 'gender'", TextView.class);
    target.technical = Utils.findRequiredViewAsType(source, R.id.id_technical, "field 'technical'", TextView.class);
    target.depart = Utils.findRequiredViewAsType(source, R.id.id_department, "field 'depart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDeptAdapter.ViewHolder target = this.target;
    // Nulling the target makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nmShort = null;
    target.name = null;
    target.ccpFlag = null;
    target.gender = null;
    target.technical = null;
    target.depart = null;
  }
}
