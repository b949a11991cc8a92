/*
 * Looks up the name and description text views of a school-news row by id and stores them in the
 * holder. unbind releases both fields and the holder itself, and throws if an earlier call already
 * cleared the bindings.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class SchoolNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolNewsAdapter.ViewHolder viewHolder;

  @UiThread
  public SchoolNewsAdapter$ViewHolder_ViewBinding(SchoolNewsAdapter.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;
    // Each lookup's message names the field, so a missing view reports which binding failed.
    viewHolder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    viewHolder.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolNewsAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.tvName = null;
    viewHolder.tvDesc = null;
  }
}
