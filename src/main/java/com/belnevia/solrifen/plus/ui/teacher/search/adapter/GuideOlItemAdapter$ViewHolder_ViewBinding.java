/*
 * Binds the divider, number and text views of a numbered-list row holder to the views with
 * matching ids in its layout, and releases them on unbind.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class GuideOlItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuideOlItemAdapter.ViewHolder viewHolder;

  @UiThread
  public GuideOlItemAdapter$ViewHolder_ViewBinding(GuideOlItemAdapter.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;
    // The divider is looked up as a plain View with no type check, matching its field type.
    viewHolder.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    viewHolder.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    viewHolder.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideOlItemAdapter.ViewHolder viewHolder = this.viewHolder;
    // Guards against a second unbind after the holder reference was dropped.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;
    viewHolder.divider = null;
    viewHolder.tvNum = null;
    viewHolder.tvText = null;
  }
}
