/*
 * Connects the icon image and name text of an app-service search row holder to the views with
 * matching ids, and clears both references on unbind.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class SearchAppServiceItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAppServiceItemAdapter.ViewHolder viewHolder;

  @UiThread
  public SearchAppServiceItemAdapter$ViewHolder_ViewBinding(
      SearchAppServiceItemAdapter.ViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    // A lookup fails with an error naming the field if its id is missing from the source view or
    // the view has another type.
    viewHolder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    viewHolder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAppServiceItemAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the holder first makes any later unbind call throw.
    this.viewHolder = null;
    viewHolder.ivIcon = null;
    viewHolder.tvName = null;
  }
}
