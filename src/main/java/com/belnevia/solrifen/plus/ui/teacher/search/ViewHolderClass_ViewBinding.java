/*
 * Looks up four child views of a search result row by id and stores them into the fields of a
 * ViewHolderClass, then sets those fields back to null on unbind. The constructor must run before
 * the holder's fields are used, and unbind may run only once per binding.
 */
package com.belnevia.solrifen.plus.ui.teacher.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ViewHolderClass_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null afterwards marks the binding as cleared.
   */
  private ViewHolderClass viewHolder;

  @UiThread
  public ViewHolderClass_ViewBinding(ViewHolderClass viewHolderClass, View source) {
    this.viewHolder = viewHolderClass;
    viewHolderClass.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    viewHolderClass.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    viewHolderClass.tvClassesCount = Utils.findRequiredViewAsType(source, R.id.tv_classes_count, "field 'tvClassesCount'", TextView.class);
    viewHolderClass.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderClass viewHolderClass = this.viewHolder;
    if (viewHolderClass == null) {
      // A second unbind call fails here, because the first call already set the reference to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolderClass.tvDesc = null;
    viewHolderClass.tvDetail = null;
    viewHolderClass.tvClassesCount = null;
    viewHolderClass.rvResult = null;
  }
}
