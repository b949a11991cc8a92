/*
 * Fills the title, type and time text views and the source marker view of
 * TeacherNewsAdapter.ViewHolder from an item view, and nulls all four in unbind; a second unbind
 * throws.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TeacherNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherNewsAdapter.ViewHolder holder;

  @UiThread
  public TeacherNewsAdapter$ViewHolder_ViewBinding(TeacherNewsAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The marker is bound as a plain View because the adapter only changes its background.
    holder.point = Utils.findRequiredView(source, R.id.id_type_point, "field 'point'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherNewsAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail the guard above.
    this.holder = null;

    holder.tvTitle = null;
    holder.tvType = null;
    holder.tvTime = null;
    holder.point = null;
  }
}
