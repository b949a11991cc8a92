/*
 * Wires the three text views of a class-list row holder to the views with matching ids in a row
 * layout, and clears them again later. The constructor fills the holder's fields, and unbind
 * empties them.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ClassItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null to mark the binding as cleared.
   */
  private ClassItemAdapter.ViewHolder viewHolder;

  @UiThread
  public ClassItemAdapter$ViewHolder_ViewBinding(ClassItemAdapter.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;
    viewHolder.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    viewHolder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    viewHolder.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassItemAdapter.ViewHolder viewHolder = this.viewHolder;
    // A second unbind finds this null and throws instead of clearing again.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;
    viewHolder.tvSection = null;
    viewHolder.tvName = null;
    viewHolder.tvRoom = null;
  }
}
