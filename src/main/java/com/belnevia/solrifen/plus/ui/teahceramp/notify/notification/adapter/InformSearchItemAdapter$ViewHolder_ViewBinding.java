/*
 * Binds the three text fields of a search-result row holder to the views with matching ids, and
 * clears them in unbind. Construction throws when an id is missing or its view is not a TextView.
 * unbind works once and throws if called again.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class InformSearchItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InformSearchItemAdapter.ViewHolder target;

  @UiThread
  public InformSearchItemAdapter$ViewHolder_ViewBinding(InformSearchItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tvMatch'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformSearchItemAdapter.ViewHolder target = this.target;
    // A null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMatch = null;
    target.tvTime = null;
  }
}
