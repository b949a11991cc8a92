/*
 * Fills the name, value and unit text views of TeacherCardAdapter.ViewHolder from an item view by
 * resource id, and nulls them in unbind. Each lookup requires the id to exist as a TextView;
 * otherwise binding fails with the given field description.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TeacherCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherCardAdapter.ViewHolder holder;

  @UiThread
  public TeacherCardAdapter$ViewHolder_ViewBinding(TeacherCardAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    holder.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCardAdapter.ViewHolder holder = this.holder;
    // A second unbind finds the holder already cleared and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvName = null;
    holder.tvValue = null;
    holder.tvUnit = null;
  }
}
