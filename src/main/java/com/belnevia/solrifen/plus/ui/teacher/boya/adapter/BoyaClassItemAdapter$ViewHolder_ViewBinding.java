/*
 * Connects a BoyaClassItemAdapter.ViewHolder to its row views: the constructor fills its section,
 * name and room text fields from the inflated row, and unbind clears them again, after which the
 * binding cannot be used.
 */
package com.belnevia.solrifen.plus.ui.teacher.boya.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class BoyaClassItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BoyaClassItemAdapter.ViewHolder target;

  @UiThread
  public BoyaClassItemAdapter$ViewHolder_ViewBinding(BoyaClassItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing view, or one that is not a TextView, ends in an
    // exception quoting the field name.
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoyaClassItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSection = null;
    target.tvName = null;
    target.tvRoom = null;
  }
}
